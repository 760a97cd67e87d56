/*
 * Requests an OTP for either the forgot-password flow or the new-device flow and reports the
 * outcome to one view. Both methods handle the reply the same way. They read response.status and
 * response.errorDetail, show the server's error for 400 or 500, and otherwise call the flow's
 * success method with a fixed message and a flow tag. The status, message and errorId fields are
 * shared by both flows and overwritten by each reply.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.SendOTPContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class SendOTPPresenter implements SendOTPContractor.SendOTPPresenter {

    private APICallHandler apiCallHandler = new APICallHandler();
    private SendOTPContractor.SendOTPView sendOTPView;
    int status;
    String message;
    String errorId;

    public SendOTPPresenter(SendOTPContractor.SendOTPView sendOTPView) {
        this.sendOTPView = sendOTPView;
    }

    @Override
    public void sendForgotPasswordOTP(JSONObject jsonObject, final Context context)
    {

        apiCallHandler.sendRequest(jsonObject, APIClass.sendOtp, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {

                try {

                    status = jsonResponse.getJSONObject("response").getInt("status");
                    // errorDetail is fetched with getJSONObject before the status is checked, so
                    // every reply, a success included, must carry it. If it is missing, the
                    // JSONException is printed and the view gets no callback.
                    JSONObject jsonObject = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");

                    if (status == 400) {
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        sendOTPView.showToast(message, errorId);

                    } else if (status == 500) {
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        sendOTPView.showToast(message, errorId);
                    } else {

                        // The "FORGOT_PASSWORD" tag tells the view which flow succeeded. Any
                        // status other than 400 or 500, for example 200, lands here.
                        sendOTPView.forgotPasswordOTPSuccess("OTP has been sent to registered mobile number and Email id.","FORGOT_PASSWORD");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject jsonResponse) {
                sendOTPView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }

    @Override
    public void sendNewDeviceOTP(JSONObject jsonObject, final Context context)
    {
        apiCallHandler.sendRequest(jsonObject, APIClass.sendOtpForNewDevice, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {

                try {

                    status = jsonResponse.getJSONObject("response").getInt("status");
                    // The same precondition as in sendForgotPasswordOTP applies: errorDetail must
                    // be present even when the request succeeds.
                    JSONObject jsonObject = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");

                    if (status == 400) {
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        sendOTPView.showToast(message, errorId);

                    } else if (status == 500) {
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        sendOTPView.showToast(message, errorId);
                    } else {

                        // The message field is set before the call, so after a successful
                        // new-device reply it holds this fixed text and not a server message.
                        message="OTP has been sent to registered mobile number and Email id";
                        sendOTPView.newDeviceOTPSuccess(message,"NEW_DEVICE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject jsonResponse) {
               // Transport failures in either flow end in the same busy text with code "404", so
               // the view cannot tell the two flows apart here.
               sendOTPView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }

}
