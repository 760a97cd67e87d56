/*
 * Pairs a forgotten-password request with a send-OTP request, each taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ForgetPasswordContractor
{
        interface ForgetPasswordView
        {
            /**
             * Password success carries nothing.
             */
            void onForgetPasswordSuccess();
            /**
             * OTP success passes two strings, the otp first and then the userId.
             */
            void onOTPSuccess(String otp,String userId);
            void showToast(String message, String errorId);
        }
        
        interface ForgetPasswordPresenter
        {
            void processForgetPasswordRequest(JSONObject jsonObject, Context context);
            void sendOTP(JSONObject jsonObject, Context context);
        }
}
