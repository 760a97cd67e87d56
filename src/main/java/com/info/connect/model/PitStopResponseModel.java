/*
 * Pairs a list of pit stops with one WayToCarResponseModel, so both results can be passed around
 * as a single object. Both fields stay null until their setters are called.
 */
package com.info.connect.model;

import java.util.ArrayList;

public class PitStopResponseModel {
    private ArrayList<PitStopModel> pitStopModelList;
    private WayToCarResponseModel wayToCarResponseModel;

    public ArrayList<PitStopModel> getPitStopModelList() {
        return pitStopModelList;
    }

    public void setPitStopModelList(ArrayList<PitStopModel> pitStopModelList) {
        this.pitStopModelList = pitStopModelList;
    }

    public WayToCarResponseModel getWayToCarResponseModel() {
        return wayToCarResponseModel;
    }

    public void setWayToCarResponseModel(WayToCarResponseModel wayToCarResponseModel) {
        this.wayToCarResponseModel = wayToCarResponseModel;
    }
}
