/*
 * Declares the change request for the connected-car PIN, which takes a JSON body and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ChangeConnectCarPinContractor
{
    interface ChangeConnectCarPinPresenter {
        /**
         * The method name is shared with ChangePinContractor; the enclosing interface tells the
         * two apart.
         */
        void processChangePinRequest(JSONObject jsonObject, Context context);
    }

    interface ChangeConnectCarPinView {
        /**
         * Success passes back one string, the message to show.
         */
        void onChangePinSuccess(String message);
        void showToast(String message, String errorId);
    }
}
