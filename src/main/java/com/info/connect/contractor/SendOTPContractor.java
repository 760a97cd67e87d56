/*
 * Pairs two OTP sends, one for a forgotten password and one for a new device, each taking JSON and
 * a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface SendOTPContractor
{
        interface SendOTPView
        {
            /**
             * Both OTP callbacks return two strings, the message and then the action type.
             */
            void forgotPasswordOTPSuccess(String message, String actionType);
            /**
             * Takes the same message and action type as the forgot-password callback.
             */
            void newDeviceOTPSuccess(String message, String actionType);
            void showToast(String message, String errorId);
        }

        interface SendOTPPresenter
        {
            /**
             * Its success is forgotPasswordOTPSuccess.
             */
            void sendForgotPasswordOTP(JSONObject jsonObject, Context context);
            /**
             * Its success is newDeviceOTPSuccess.
             */
            void sendNewDeviceOTP(JSONObject jsonObject, Context context);

        }
}
