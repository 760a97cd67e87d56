/*
 * Contracts for the way-to-car screen: the presenter sends three kinds of request, a JSON body, a
 * direction URL and a restricted-hour or geofence query. The view gets one success callback per
 * kind, plus onNoDataFound and showToast.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.CurfewAndGeoFenceModel;
import com.info.connect.model.WayToCarResponseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface WayToCarContractor
{
    interface WayToCarPresenter
    {
        /**
         * responseFor and isCalledFirst come back unchanged in onResponseSuccess.
         */
        void processWayToCarRequest(JSONObject jsonObject, Context context, int responseFor, boolean isCalledFirst);

        void processDirectionToCarRequest(String url, Context context, int requestType);

        void processCurfewAndGeoFenceRequest(JSONObject jsonObject, Context context, String type);
    }

    interface WayToCarView
    {
        void onNoDataFound();

        void showToast(String message, String errorId);

        void onResponseSuccess(WayToCarResponseModel wayToCarResponseModel, int responseFor, boolean isCalledFirst);

        /**
         * Receives the routes as a raw JSONArray, which the view parses itself.
         */
        void onDirectionResponseSuccess(JSONArray routes);

        void onCurfewAndGeoFenceResponseSuccess(ArrayList<CurfewAndGeoFenceModel> dataList, String type);
    }
}
