/*
 * Sends the user's acceptance of the disclaimer to the server and reports the outcome to the view.
 * The callback reads response.status. For 400 or 500 it shows the errorDetail id and message. For
 * any other status it passes the reply's showResetPasswordTemplate flag to
 * onDisclaimerAcceptSuccess.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.DisclaimerContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class DisclaimerPresenter  implements DisclaimerContractor.DisclaimerPresenter {

    private   DisclaimerContractor.DisclaimerView disclaimerView;
    private APICallHandler apiCallHandler;
    int status;
    String errorId, message;
    /**
     * Starts false, but the success branch replaces it with the reply's value before every call to
     * the view, so the initial false is never what the view receives.
     */
    boolean showResetPasswordTemplate=false;

    public DisclaimerPresenter(DisclaimerContractor.DisclaimerView disclaimerView) {
        this.apiCallHandler = new APICallHandler();
        this.disclaimerView=disclaimerView;
    }

    @Override
    public void processDisclaimerAcceptRequest(JSONObject requestObject, Context context) {

        apiCallHandler.sendRequest(requestObject, APIClass.updateDisclaimer, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                try {

                    status=response.getJSONObject("response").getInt("status");

                    // errorDetail is required even on success: getJSONObject throws when it is
                    // absent, and the catch only prints the trace.
                    JSONObject errorDetailJson =response.getJSONObject("response").getJSONObject("errorDetail");

                    if(status==400){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        disclaimerView.showToast(message,errorId);

                    }else if(status==500){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        disclaimerView.showToast(message,errorId);

                    }else{

                        // getBoolean also accepts the strings "true" and "false". A missing or
                        // non-boolean value throws, and the success call is skipped.
                        showResetPasswordTemplate=response.getJSONObject("response").getBoolean("showResetPasswordTemplate");

                        disclaimerView.onDisclaimerAcceptSuccess(showResetPasswordTemplate);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject response) {
                // Sent with "404" as the error id regardless of what the failure response holds.
                disclaimerView.showToast("Server is busy. Please try after some time.", "404");


            }
        },1);

    }
}
