/*
 * Sends OTP checks for two flows, verifying a new device and verifying a forgotten-password code,
 * through APICallHandler, and passes each reply on to VerifyOTPView. Both methods follow the same
 * path. The callback reads the "response" object and turns status 400 or 500 into showToast with
 * the server's errorDetail id and message. Any other status counts as success and carries a fixed
 * message. A transport failure shows a fixed busy message with id "404". Both callbacks write to
 * the same status, errorId and message fields, so each reply overwrites what the previous one
 * left.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.VerifyOTPContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOTPPresenter implements VerifyOTPContractor.VerifyOTPPresenter {


    /**
     * One handler is created per presenter and reused for every request it sends.
     */
    private APICallHandler apiCallHandler = new APICallHandler();
    private VerifyOTPContractor.VerifyOTPView verifyOTPView;
    /**
     * These fields are written only inside the callbacks and always reflect the most recent reply
     * handled by either method.
     */
    int status;
    String errorId;
    String message;


    public VerifyOTPPresenter(VerifyOTPContractor.VerifyOTPView verifyOTPView) {
        this.verifyOTPView = verifyOTPView;
    }

    @Override
    public void verifyNewDeviceOTP(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.verifyOtpForNewDevice, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseJson) {

                // The view gets no callback when getJSONObject or getInt throws. This happens if
                // "response" or "status" is missing, or if a 400 or 500 reply has no errorDetail.
                // The JSONException is only printed.
                try {
                    JSONObject jsoonresponse = responseJson.getJSONObject("response");
                    status = jsoonresponse.getInt("status");
                    // errorDetail is read only for an error status, so a success reply needs none.
                    if (status == 400) {
                        JSONObject errorDetailData = jsoonresponse.getJSONObject("errorDetail");
                        errorId = errorDetailData.getString("id");
                        message = errorDetailData.getString("message");
                        verifyOTPView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorDetailData = jsoonresponse.getJSONObject("errorDetail");
                        errorId = errorDetailData.getString("id");
                        message = errorDetailData.getString("message");
                        verifyOTPView.showToast(message, errorId);

                    } else {
                        // Any status other than 400 or 500 reaches this branch, for example 200.
                        // errorId still holds whatever an earlier error reply stored, or null if
                        // there was none.
                        message = "New registration successful.Please login again";
                        verifyOTPView.verifyNewDeviceOTPSuccess(message, errorId);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(JSONObject response) {
                // The failure payload is not read, and "404" is a fixed id handed to the view.
                verifyOTPView.showToast("Server is busy. Please try after some time.", "404");

            }
        }, 1);



    }

    @Override
    public void verifyForgotPasswordOTP(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.otpVerification, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseJson) {

                try {
                    JSONObject jsoonresponse = responseJson.getJSONObject("response");
                    status = jsoonresponse.getInt("status");
                    if (status == 400) {
                        JSONObject errorDetailData = jsoonresponse.getJSONObject("errorDetail");
                        errorId = errorDetailData.getString("id");
                        message = errorDetailData.getString("message");
                        verifyOTPView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorDetailData = jsoonresponse.getJSONObject("errorDetail");
                        errorId = errorDetailData.getString("id");
                        message = errorDetailData.getString("message");
                        verifyOTPView.showToast(message, errorId);

                    } else {
                        // The status split matches verifyNewDeviceOTP, but on success only the
                        // message reaches the view.
                        message = "OTP verified successfully.";
                        verifyOTPView.verifyForgotPasswordOTPSuccess(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(JSONObject response) {
                // Same fixed busy message as the new-device flow, whatever the failure payload
                // holds.
                verifyOTPView.showToast("Server is busy. Please try after some time.", "404");

            }
        }, 1);
    }

}
