/*
 * Sends a PIN change request to the CHANGE_PIN endpoint and reports the outcome to the
 * ChangePinView it was built with. The callback branches on response.status: 400 or 500 send
 * errorDetail's id and message to showToast, and anything else calls onChangePinSuccess. A failed
 * call shows a fixed busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ChangePinContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePinPresenterImpl implements ChangePinContractor.ChangePinPresenter {
    /**
     * These fields are reused across replies; each handled reply overwrites status, and the error
     * paths also overwrite message and errorId.
     */
    int status;
    String authToken, message, errorId;
    private APICallHandler apiCallHandler = new APICallHandler();
    ChangePinContractor.ChangePinView changePinView;

    public ChangePinPresenterImpl(ChangePinContractor.ChangePinView view) {
        this.changePinView = view;
    }
    @Override
    public void processChangePinRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.CHANGE_PIN, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    status = responseObj.getJSONObject("response").getInt("status");
                    // errorDetail is fetched before branching, so a reply that lacks it throws
                    // even when its status signals success, and the catch leaves the view without
                    // any call.
                    JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                    if (status == 400) {
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        changePinView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        changePinView.showToast(message, errorId);
                    } else {
                        changePinView.onChangePinSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The errorResponse body is not read; every failure gets the same message and the id
            // "404".
            @Override
            public void onFailure(JSONObject errorResponse) {
                changePinView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
