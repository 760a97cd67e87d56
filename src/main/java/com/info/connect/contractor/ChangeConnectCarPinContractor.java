package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ChangeConnectCarPinContractor
{
    interface ChangeConnectCarPinPresenter {
        void processChangePinRequest(JSONObject jsonObject, Context context);
    }

    interface ChangeConnectCarPinView {
        /**
         * Success passes back one string, named vehicleCount, rather than a message.
         */
        void onChangePinSuccess(String vehicleCount);
        void showToast(String message, String errorId);
    }
}
