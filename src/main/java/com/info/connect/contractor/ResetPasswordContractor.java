package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ResetPasswordContractor
{
        interface ResetPasswordView
        {
            /**
             * Carries no payload; only showToast, with a message and an error id, carries text.
             */
            void onResetPasswordSuccess();
            void showToast(String message, String errorId);
        }

        interface ResetPasswordPresenter
        {
            void processResetPassRequest(JSONObject jsonObject, Context context);

        }
}
