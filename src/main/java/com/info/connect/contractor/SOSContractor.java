package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface SOSContractor
{
    interface SOSPresenter

    {
        void processRequest(JSONObject jsonObject, Context context);
        void signoutRequest(JSONObject jsonObject, Context context);
    }

    interface SOSView
    {
        /**
         * Success passes one string, the reply's message, back to the view.
         */
        void onResponseSuccess(String message);
        /**
         * The signoutRequest result reports through its own callback, separate from
         * processRequest.
         */
        void signoutRequestSuccess(String response);
        void showToast(String message, String errorId);
    }
}
