/*
 * Declares the request for service stations, taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.ServiceStationModel;

import java.util.List;

import org.json.JSONObject;

public interface ServiceStationContractor
{
    interface ServiceStationPresenter
    {
        void fetchServiceStations(JSONObject jsonObject, Context context);
    }

    interface ServiceStationView
    {
        /**
         * Stations arrive as a list of ServiceStationModel, whereas the booking fetch returns a
         * single one.
         */
        void serviceStationsOnSuccess(List<ServiceStationModel> listModel);
        void showToast(String message,String errorId);
    }
}
