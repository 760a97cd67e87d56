/*
 * Sends a change-password request to the CHANGE_PASSWORD endpoint and maps the server's reply onto
 * the ChangePasswordView passed in. The callback reads response.status: 400 and 500 pass
 * errorDetail's id and message to showToast, and any other value calls onChangePasswordSuccess
 * with no arguments. A failed request shows a fixed busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ChangePasswordContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordPresenterImpl implements ChangePasswordContractor.ChangePasswordPresenter {
    /**
     * status, message and errorId are overwritten by each reply the callback handles.
     */
    int status;
    String authToken, message, errorId;
    private APICallHandler apiCallHandler = new APICallHandler();
    ChangePasswordContractor.ChangePasswordView changePasswordView;

    public ChangePasswordPresenterImpl(ChangePasswordContractor.ChangePasswordView view) {
        this.changePasswordView = view;
    }
    @Override
    public void processChangePassRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.CHANGE_PASSWORD, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    // Only 400 and 500 count as errors; a status of 200, 201 or any other value
                    // reaches onChangePasswordSuccess.
                    status = responseObj.getJSONObject("response").getInt("status");
                    // This runs ahead of the status check, so every reply needs an errorDetail
                    // object, including one that succeeds. A missing one throws JSONException,
                    // which is only printed, and the view hears nothing.
                    JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                    if (status == 400) {
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        changePasswordView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        changePasswordView.showToast(message, errorId);
                    } else {
                        changePasswordView.onChangePasswordSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                changePasswordView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
