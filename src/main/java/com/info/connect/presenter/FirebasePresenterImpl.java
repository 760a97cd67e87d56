/*
 * Sends the device profile update request through APICallHandler and reports the outcome to a
 * FirebaseResponseReceiver. The callback reads the "response" object: status 400 or 500 passes the
 * id and message from errorDetail to showToast, and any other status reports the fixed text "Token
 * updated" through onResponseSuccess. A missing response or a failed call shows the busy text with
 * code "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.FirebaseContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONObject;

public class FirebasePresenterImpl implements FirebaseContractor.FirebasePresenter {

    FirebaseContractor.FirebaseResponseReceiver firebaseResponseReceiver;
    private APICallHandler apiCallHandler = new APICallHandler();

    String authToken;
    /**
     * Overwritten on each reply and read only inside the callback that set them.
     */
    int status;
    String errorId;
    String message;

    public FirebasePresenterImpl(FirebaseContractor.FirebaseResponseReceiver firebaseResponseReceiver) {
        this.firebaseResponseReceiver = firebaseResponseReceiver;
    }


    @Override
    public void processRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.UPDATE_DEVICE_PROFILE,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        JSONObject responseObj = outObject.optJSONObject("response");
                        if(responseObj !=null){
                            // A missing or non-numeric status reads as 0 through optInt and counts
                            // as success; the 400 and 500 branches read errorDetail directly, so
                            // those replies are expected to carry it.
                            status  = responseObj.optInt("status");
                            JSONObject errorDetail = responseObj.optJSONObject("errorDetail");

                            if (status == 400) {
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                firebaseResponseReceiver.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                firebaseResponseReceiver.showToast(message,errorId);

                            }else{
                                //success
                                firebaseResponseReceiver.onResponseSuccess("Token updated");
                            }
                        }else {
                            firebaseResponseReceiver.showToast("Server is busy. Please try after some time.","404");
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        // The failure payload is not read; every failure gives the same text and
                        // code.
                        firebaseResponseReceiver.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);

    }
}
