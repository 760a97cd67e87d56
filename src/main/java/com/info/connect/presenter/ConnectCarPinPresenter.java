/*
 * Handles two connected-car PIN requests: it checks an entered PIN through
 * verifyConnectedCarPassword and requests a forgotten PIN through forgotPIN, reporting both
 * outcomes to the same view. Both methods parse replies the same way. A response.status of 400 or
 * 500 sends errorDetail's id and message to showToast, and any other status calls that method's
 * own success callback. A failed call shows a fixed busy message with id "404". The two callbacks
 * write the same status, message and errorId fields, so those hold whichever reply arrived last.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ConnectCarPinContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectCarPinPresenter implements ConnectCarPinContractor.ConnectCarPinControllerPresenter {
    int status;
    String message, errorId;
    private APICallHandler apiCallHandler = new APICallHandler();
    private ConnectCarPinContractor.ConnectCarPinControllerView connectCarPinControllerView;

    public ConnectCarPinPresenter(ConnectCarPinContractor.ConnectCarPinControllerView view) {
        this.connectCarPinControllerView = view;
    }
    /**
     * On any status other than 400 or 500 the view gets verifyConnectCarPinSuccess with no
     * arguments; nothing else from the reply is read.
     */
    @Override
    public void verifyConnectCarPin(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.verifyConnectedCarPassword, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    status = responseObj.getJSONObject("response").getInt("status");
                    if (status == 400) {
                        // errorDetail is read only inside the error branches, so a success reply
                        // needs nothing beyond response.status.
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        connectCarPinControllerView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        connectCarPinControllerView.showToast(message, errorId);
                    } else {
                        connectCarPinControllerView.verifyConnectCarPinSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                connectCarPinControllerView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }

    /**
     * Parsing follows verifyConnectCarPin, except that success passes a fixed message to
     * forgotConnectCarPinSuccess instead of anything from the reply.
     */
    @Override
    public void forgotConnectCarPin(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.forgotPIN, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    status = responseObj.getJSONObject("response").getInt("status");
                    if (status == 400) {
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        connectCarPinControllerView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        connectCarPinControllerView.showToast(message, errorId);
                    } else {
                        message = "Pin has been sent to your registered mail id";
                        connectCarPinControllerView.forgotConnectCarPinSuccess(message);
                    }
                } catch (JSONException e) {
                    // A malformed reply, for example one without response.status, lands here and
                    // is only printed; the view gets no call.
                    e.printStackTrace();
                }
            }

            // errorResponse is not read; the view always receives the same busy text and id.
            @Override
            public void onFailure(JSONObject errorResponse) {
                connectCarPinControllerView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
