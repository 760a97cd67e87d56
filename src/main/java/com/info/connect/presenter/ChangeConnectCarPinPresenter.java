/*
 * Sends a change-PIN request for the connected car and turns the server's JSON reply into calls on
 * the view given to the constructor. processChangePinRequest hands the request body and the
 * connectedCarPassword endpoint to an APICallHandler. The anonymous ResponseCallBack then reads
 * response.status: 400 and 500 pass errorDetail's id and message to showToast, and any other
 * status reports a fixed success message. A failed call shows a fixed busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ChangeConnectCarPinContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeConnectCarPinPresenter implements ChangeConnectCarPinContractor.ChangeConnectCarPinPresenter {
    /**
     * The callback writes these fields on each reply and leaves them set, so they hold the last
     * reply's values.
     */
    int status;
    String message, errorId;
    private APICallHandler apiCallHandler = new APICallHandler();
    private ChangeConnectCarPinContractor.ChangeConnectCarPinView changeConnectCarPinView;

    public ChangeConnectCarPinPresenter(ChangeConnectCarPinContractor.ChangeConnectCarPinView view) {
        this.changeConnectCarPinView = view;
    }
    @Override
    public void processChangePinRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.connectedCarPassword, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    status = responseObj.getJSONObject("response").getInt("status");
                    // errorDetail is read before the status is checked, so every reply must carry
                    // it, including a successful one. A missing errorDetail throws here, the catch
                    // below only prints it, and no view method is called.
                    JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                    if (status == 400) {
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        changeConnectCarPinView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        changeConnectCarPinView.showToast(message, errorId);
                    } else {
                        message = "Pin has been changed successfully and try with new PIN";
                        changeConnectCarPinView.onChangePinSuccess(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject errorResponse) {
                changeConnectCarPinView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
