/*
 * Pairs a vehicle list presenter, fed a JSON request and a Context, with a view told of success or
 * shown a message.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface VehicleListContractor
{
    interface VehicleListPresenter
    {
        void processVehicleListRequest(JSONObject jsonObject, Context context);
    }

    interface VehicleListView
    {
        void onVehicleListSuccess();

        void showToast(String message, String errorId);
    }
}
