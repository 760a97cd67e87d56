/*
 * Sends a reset-password request and reports the outcome to the view: status 400 or 500 shows the
 * server's errorDetail id and message, any other status calls onResetPasswordSuccess, and a
 * transport failure shows a fixed busy message with id "404". Strict get* calls mean a reply
 * without "response" or "status", or an error reply lacking id or message, throws JSONException,
 * which is printed and leaves the view without any callback.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResetPasswordContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordPresenter implements ResetPasswordContractor.ResetPasswordPresenter
{

    String authToken;
    String errorId;
    String message;
    int status;
    ResetPasswordContractor.ResetPasswordView resetPasswordView;
    private APICallHandler apiCallHandler = new APICallHandler();


    public ResetPasswordPresenter(ResetPasswordContractor.ResetPasswordView resetPasswordView)
    {
        this.resetPasswordView = resetPasswordView;
    }

    @Override
    public void processResetPassRequest(JSONObject requestInJson,Context context)
    {
        // The caller's JSON goes to resetPassword as given; nothing from a successful reply is
        // read, so onResetPasswordSuccess takes no arguments.
        apiCallHandler.sendRequest(requestInJson, APIClass.resetPassword, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                try {
                    status = jsonResponse.getJSONObject("response").getInt("status");
                    // "errorDetail" is read only for an error status, so a success reply needs none.
                    if(status==400)
                    {
                        JSONObject errorDetail = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetail.getString("id");
                        message = errorDetail.getString("message");
                        resetPasswordView.showToast(message,errorId);
                    }
                    else if(status==500){
                        JSONObject errorDetail = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetail.getString("id");
                        message = errorDetail.getString("message");
                        resetPasswordView.showToast(message,errorId);
                    }
                    else
                    {
                        resetPasswordView.onResetPasswordSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(JSONObject jsonObject)
            {
                // The failure payload is ignored.
                resetPasswordView.showToast("Server is busy. Please try after some time.","404");
            }
        },1);
    }

}
