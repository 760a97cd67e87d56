package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface DisclaimerContractor
{
        interface DisclaimerView
        {
            /**
             * Passes the showResetPasswordTemplate flag back to the view with the success.
             */
            void onDisclaimerAcceptSuccess(boolean showResetPasswordTemplate);
            void showToast(String message, String errorId);
        }

        interface DisclaimerPresenter
        {
            void processDisclaimerAcceptRequest(JSONObject jsonObject, Context context);

        }
}
