/*
 * Declares a vehicle change request that takes a JSON body and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface VehicleChangeContractor
{
        /**
         * The nested names match LoginContractor's, so only the outer interface name tells the two
         * pairs apart.
         */
        interface LoginView
        {
            void onVehicleChangeSuccess();
            void showToast(String message, String errorId);
        }

        interface LoginPresenter
        {
            void processVehicleChangeRequest(JSONObject jsonObject, Context context);
        }
}
