/*
 * Sends the guest login request through APICallHandler and reports to a GuestLoginView. On success
 * it copies firstName, userId and imageURI from the reply's response object into fields of this
 * presenter and calls onSuccess with no arguments, so the view receives none of those values from
 * this call. Status 400 or 500 shows the errorDetail id and message, and a failed call shows the
 * busy text with code "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.GuestLoginContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestLoginPresenter implements GuestLoginContractor.GuestLoginPresenter {

    private GuestLoginContractor.GuestLoginView guestLoginView;

    private APICallHandler apiCallHandler = new APICallHandler();

    MySessionManager mySessionManager;
    int status;
    String errorId;
    String message;
    /**
     * Hold the values from the most recent successful reply; each success overwrites them.
     */
    String firstName;
    int userId;
    String imageURI;

    public GuestLoginPresenter(GuestLoginContractor.GuestLoginView guestLoginView) {
        this.guestLoginView = guestLoginView;
    }
    @Override
    public void processGuestLoginRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.guestLogin,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        try {
                            mySessionManager = new MySessionManager(context);
                            status  = outObject.getJSONObject("response").getInt("status");
                            // getJSONObject throws when errorDetail is absent, so every reply,
                            // success included, must carry it; the JSONException is caught below
                            // and no view method runs.
                            JSONObject errorDetail = outObject.getJSONObject("response").getJSONObject("errorDetail");

                            if (status == 400) {
                                errorId = errorDetail.getString("id");
                                message=errorDetail.getString("message");
                                guestLoginView.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.getString("id");
                                message=errorDetail.getString("message");
                                guestLoginView.showToast(message,errorId);

                            }else{
                                // All three keys are required: if one is missing, the getter
                                // throws before onSuccess, and any field set before the failing
                                // key keeps its new value.
                                firstName = outObject.getJSONObject("response").getString("firstName");
                                userId = outObject.getJSONObject("response").getInt("userId");
                                imageURI = outObject.getJSONObject("response").getString("imageURI");
                                guestLoginView.onSuccess();
                            }
                        } catch (JSONException e) {
                            // A malformed reply ends here with only a printed stack trace; the
                            // view gets neither a toast nor onSuccess.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        guestLoginView.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);

    }
}
