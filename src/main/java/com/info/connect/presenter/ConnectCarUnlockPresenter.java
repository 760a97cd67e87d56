/*
 * Sends and verifies the PIN that unlocks the connected car, and passes each server reply on to
 * the view. Both methods hand a request to one APICallHandler with a callback. The callback reads
 * response.status, shows the errorDetail id and message for 400 or 500, and otherwise calls the
 * matching success method on the view. Both callbacks share the status, errorId and message
 * fields, which hold whatever the latest reply wrote.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ConnectCarUnlockContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectCarUnlockPresenter implements ConnectCarUnlockContractor.ConnectCarUnlockControllerPresenter {


    private ConnectCarUnlockContractor.ConnectCarUnlockControllerView connectCarUnlockControllerView;
    private APICallHandler apiCallHandler;
    /**
     * Every callback in this presenter overwrites these fields, so only the most recent reply's
     * values remain.
     */
    int status;
    String errorId, message;

    /**
     * The view is kept for the callbacks to report to, and each presenter gets its own
     * APICallHandler.
     */
    public ConnectCarUnlockPresenter(ConnectCarUnlockContractor.ConnectCarUnlockControllerView connectCarUnlockControllerView) {
        this.connectCarUnlockControllerView=connectCarUnlockControllerView;
        apiCallHandler= new APICallHandler();
    }

    @Override
    public void verifyConnectCarUnLockPin(JSONObject requestObject, Context context) {
        apiCallHandler.sendRequest(requestObject, APIClass.verifyUnlockCode, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {

                    // These keys are read before the status branch, so a reply missing response,
                    // status or errorDetail throws JSONException. It then lands in the catch and
                    // the view receives no call at all.
                    status=response.getJSONObject("response").getInt("status");

                    JSONObject errorDetailJson =response.getJSONObject("response").getJSONObject("errorDetail");

                    // Only 400 and 500 count as errors; any other status, such as 200 or 401,
                    // falls through to the success branch.
                    if(status==400){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        connectCarUnlockControllerView.showToast(message,errorId);

                    }else if(status==500){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        connectCarUnlockControllerView.showToast(message,errorId);

                    }else{

                        // Nothing in the reply body is read for a verify; reaching this branch is
                        // itself the success signal.
                        connectCarUnlockControllerView.connectCarUnLockPinVerifySuccess();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                // A transport failure always gets this fixed text with "404" as the error id,
                // whatever the failure response contains.
                connectCarUnlockControllerView.showToast("Server is busy. Please try after some time.", "404");

            }
        },1);


    }

    @Override
    public void sendConnectCarUnLockPin(JSONObject requestObject, Context context) {

        apiCallHandler.sendRequest(requestObject, APIClass.sendUnlockCode, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {

                    status=response.getJSONObject("response").getInt("status");

                    JSONObject errorDetailJson =response.getJSONObject("response").getJSONObject("errorDetail");

                    if(status==400){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        connectCarUnlockControllerView.showToast(message,errorId);

                    }else if(status==500){
                        errorId= errorDetailJson.getString("id");
                        message = errorDetailJson.getString("message");
                        connectCarUnlockControllerView.showToast(message,errorId);

                    }else{
                        // The confirmation text is fixed here rather than taken from the reply.
                        message="Pin has been sent to your registered mail id";
                        connectCarUnlockControllerView.connectCarUnLockPinSendSuccess(message);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                connectCarUnlockControllerView.showToast("Server is busy. Please try after some time.", "404");

            }
        },1);


    }
}
