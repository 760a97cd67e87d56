/*
 * Sends two requests for the SOS screen, an SOS alert and a sign-out, both through one
 * APICallHandler and both reporting to the same SOSView. Each callback reads "response" with opt
 * getters: when it is absent, or the call fails, the view shows a fixed busy message with id
 * "404"; status 400 or 500 shows errorDetail's id and message; any other status, including 0 for a
 * missing "status", counts as success. status, errorId and message are fields shared by both
 * callbacks and keep the values from the last reply.
 */
package com.info.connect.presenter;

import android.content.Context;
import android.util.Log;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.SOSContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONObject;

public class SOSPresenterImpl implements SOSContractor.SOSPresenter {

    String authToken;
    String errorId;
    String message;
    int status;
    SOSContractor.SOSView sosView;
    private APICallHandler apiCallHandler = new APICallHandler();


    public SOSPresenterImpl(SOSContractor.SOSView sosView)
    {
        this.sosView = sosView;
    }

    @Override
    public void processRequest(JSONObject requestInJson,Context context)
    {
        // On success the alert's confirmation text comes from the reply's own "message" key, not
        // from the message field, which only the error branches set.
        apiCallHandler.sendRequest(requestInJson, APIClass.SEND_SOS_ALERT, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                JSONObject response = jsonResponse.optJSONObject("response");
                if(response != null)
                {
                    status = response.optInt("status");
                    JSONObject errorDetail = response.optJSONObject("errorDetail");
                    if(status==400)
                    {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        // Error text is also written to the Android log under tag "com" before the
                        // toast is shown.
                        Log.e("com","SOSinfosmartFail: "+message);
                        sosView.showToast(message,errorId);
                    }
                    else if(status==500)
                    {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        Log.e("com","SOSinfosmartFail: "+message);
                        sosView.showToast(message,errorId);
                    }
                    else
                    {
                        Log.e("com","SOSinfosmartSuccess: "+message);
                        Log.e("com","SOSinfosmartSuccess: "+status);
                        sosView.onResponseSuccess(response.optString("message"));
                    }
                }
                else
                {
                    sosView.showToast("Server is busy. Please try after some time.","404");
                }
            }
            @Override
            public void onFailure(JSONObject jsonObject)
            {
                sosView.showToast("Server is busy. Please try after some time.","404");
            }
        },1);
    }

    @Override
    public void signoutRequest(JSONObject requestInJson,Context context)
    {
        // Sign-out success shows a fixed text; nothing else in the reply is read, and this
        // presenter clears no session state itself.
        apiCallHandler.sendRequest(requestInJson, APIClass.signout, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                JSONObject response = jsonResponse.optJSONObject("response");
                if(response != null)
                {
                    status = response.optInt("status");
                    JSONObject errorDetail = response.optJSONObject("errorDetail");
                    if(status==400)
                    {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        sosView.showToast(message,errorId);
                    }
                    else if(status==500){
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        sosView.showToast(message,errorId);
                    }
                    else
                    {
                        sosView.signoutRequestSuccess("You have logged out successfully.");
                    }
                }
                else
                {
                    sosView.showToast("Server is busy. Please try after some time.","404");
                }
            }
            @Override
            public void onFailure(JSONObject jsonObject)
            {
                // As with the alert, the failure payload is not inspected.
                sosView.showToast("Server is busy. Please try after some time.","404");
            }
        },1);
    }

}
