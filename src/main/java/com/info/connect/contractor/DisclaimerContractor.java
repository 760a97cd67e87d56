package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface DisclaimerContractor
{
        interface DisclaimerView
        {
            /**
             * Passes the isAccept flag back to the view with the success.
             */
            void onDisclaimerAcceptSuccess(boolean isAccept);
            void showToast(String message, String errorId);
        }

        interface DisclaimerPresenter
        {
            void processDisclaimerAcceptRequest(JSONObject jsonObject, Context context);

        }
}
