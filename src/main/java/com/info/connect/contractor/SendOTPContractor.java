package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface SendOTPContractor
{
        interface SendOTPView
        {
            /**
             * Both OTP callbacks return two strings, the otp and then the deviceId.
             */
            void forgotPasswordOTPSuccess(String otp, String deviceId);
            void newDeviceOTPSuccess(String otp, String deviceId);
            void showToast(String message, String errorId);
        }

        interface SendOTPPresenter
        {
            void sendForgotPasswordOTP(JSONObject jsonObject, Context context);
            void sendNewDeviceOTP(JSONObject jsonObject, Context context);

        }
}
