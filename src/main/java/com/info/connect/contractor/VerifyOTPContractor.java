/*
 * Pairs an OTP presenter's two checks, one for a new device and one for a forgotten password, with
 * the view callbacks that report each outcome or a message.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface VerifyOTPContractor
{
    interface VerifyOTPPresenter
    {
        void verifyNewDeviceOTP(JSONObject jsonObject, Context context);

        void verifyForgotPasswordOTP(JSONObject jsonObject, Context context);
    }

    interface VerifyOTPView
    {
        void showToast(String message, String errorId);

        void verifyNewDeviceOTPSuccess(String message, String errorId);

        void verifyForgotPasswordOTPSuccess(String message);
    }
}
