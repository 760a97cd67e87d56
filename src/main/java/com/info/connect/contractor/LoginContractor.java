/*
 * Declares a login request that takes a JSON body and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface LoginContractor
{
        interface LoginView
        {
            /**
             * Success carries no data.
             */
            void onLoginSuccess();
            void showToast(String message, String errorId);
        }

        interface LoginPresenter
        {
            void processLoginRequest(JSONObject jsonObject, Context context);
        }
}
