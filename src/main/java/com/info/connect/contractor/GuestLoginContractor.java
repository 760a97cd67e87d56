/*
 * Declares a guest login request that takes a JSON body and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface GuestLoginContractor
{
    interface GuestLoginView
    {
        /**
         * Success carries no data.
         */
        void onSuccess();
        void showToast(String message, String errorId);
    }

    interface GuestLoginPresenter
    {
        void processGuestLoginRequest(JSONObject jsonObject, Context context);
    }
}
