/*
 * Runs the two server calls of password recovery and reports to the ForgetPasswordView. sendOTP
 * asks for a one-time code and hands the code and user id to onOTPSuccess, where getString turns a
 * numeric value such as 42 into "42". processForgetPasswordRequest submits the request and calls
 * onForgetPasswordSuccess. These callbacks use throwing getters, so a reply lacking response,
 * status or errorDetail raises JSONException, which is printed and leaves the view without any
 * callback. Status 400 and 500 show the errorDetail id and message; a failed call shows the busy
 * text with code "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ForgetPasswordContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordPresenterImpl implements ForgetPasswordContractor.ForgetPasswordPresenter {

    ForgetPasswordContractor.ForgetPasswordView forgetPasswordView;
    private APICallHandler apiCallHandler = new APICallHandler();

    String authToken;
    int status;
    String errorId;
    String message;

    public ForgetPasswordPresenterImpl(ForgetPasswordContractor.ForgetPasswordView forgetPasswordView) {
        this.forgetPasswordView = forgetPasswordView;
    }

    @Override
    public void sendOTP(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.FORGET_PASSWORD_OTP,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        try {
                            // getInt accepts a numeric string such as "200" as well as a number,
                            // but throws when status is absent.
                            status  = outObject.getJSONObject("response").getInt("status");
                            // Read before the status test, so even a success reply must contain an
                            // errorDetail object, or nothing reaches the view.
                            JSONObject errorDetail = outObject.getJSONObject("response").getJSONObject("errorDetail");
                            if (status == 400) {
                                errorId = errorDetail.getString("id");
                                message=errorDetail.getString("message");
                                forgetPasswordView.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.getString("id");
                                message=errorDetail.getString("message");
                                forgetPasswordView.showToast(message,errorId);

                            }else{
                                // success
                                forgetPasswordView.onOTPSuccess(""+outObject.getJSONObject("response").getString("otp"), ""+outObject.getJSONObject("response").getString("userId"));
                            }

                        } catch (JSONException e) {
                            // Catching here means a malformed reply ends with no toast and no
                            // success callback; only the stack trace is printed.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        forgetPasswordView.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);
    }

    @Override
    public void processForgetPasswordRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.FORGET_PASSWORD,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        try {
                            status  = outObject.getJSONObject("response").getInt("status");
                            // As in sendOTP, errorDetail is required on every reply, success
                            // included, because it is fetched before the status is checked.
                            JSONObject errorDetail = outObject.getJSONObject("response").getJSONObject("errorDetail");

                            if (status == 400) {
                                errorId = errorDetail.getString("id");
                                message=errorDetail.getString("message");
                                forgetPasswordView.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.getString("id");
                                message=errorDetail.getString("message");
                                forgetPasswordView.showToast(message,errorId);

                            }else{
                                //success
                                forgetPasswordView.onForgetPasswordSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        // The failure payload is not read; the text and code are fixed.
                        forgetPasswordView.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);
    }
}
