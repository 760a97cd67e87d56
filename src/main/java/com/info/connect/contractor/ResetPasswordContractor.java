package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ResetPasswordContractor
{
        interface ResetPasswordView
        {
            /**
             * Carries no payload; only showToast, with a title and a message, carries text.
             */
            void onResetPasswordSuccess();
            void showToast(String title, String responseMessage);
        }

        interface ResetPasswordPresenter
        {
            void processResetPassRequest(JSONObject jsonObject, Context context);

        }
}
