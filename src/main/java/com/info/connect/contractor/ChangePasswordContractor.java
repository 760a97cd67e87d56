package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ChangePasswordContractor
{
    interface ChangePasswordPresenter {
        void processChangePassRequest(JSONObject jsonObject, Context context);
    }

    interface ChangePasswordView {
        /**
         * Carries no payload, unlike showToast, which takes a message and an error id.
         */
        void onChangePasswordSuccess();
        void showToast(String message, String errorId);
    }
}
