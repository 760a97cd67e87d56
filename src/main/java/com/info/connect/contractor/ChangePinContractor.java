/*
 * Declares a PIN change request that takes a JSON body and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ChangePinContractor
{
    interface ChangePinPresenter {
        void processChangePinRequest(JSONObject jsonObject, Context context);
    }

    interface ChangePinView {
        /**
         * Unlike the connected-car PIN change, success here carries no message.
         */
        void onChangePinSuccess();
        void showToast(String message, String errorId);
    }
}
