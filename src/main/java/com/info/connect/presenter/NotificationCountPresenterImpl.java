/*
 * Requests the notification count and related status values, and hands them to the view as a
 * NotificationCount. The callback reads the reply's "response" object with opt* accessors, so
 * missing keys become 0 or empty strings instead of throwing. Statuses 400 and 500 send the
 * errorDetail id and message to the view as a toast. Any other status builds the model. A reply
 * without "response" shows a busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.NotificationCountContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.NotificationCount;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import org.json.JSONObject;

public class NotificationCountPresenterImpl implements NotificationCountContractor.NotificationCountPresenter {

    NotificationCountContractor.NotificationCountView notificationCountView;
    private APICallHandler apiCallHandler = new APICallHandler();
    MySessionManager mySessionManager;
    /**
     * Each reply overwrites errorId, message and status, so they reflect whichever reply was
     * handled last.
     */
    String authToken, errorId, message;
    int status;

    public NotificationCountPresenterImpl(NotificationCountContractor.NotificationCountView notificationCountView) {
        this.notificationCountView = notificationCountView;
    }

    @Override
    public void processRequest(JSONObject paramsObject, Context context) {
        // In this call the context is passed as the last argument, after the request mode, not
        // before the callback as in the other presenters.
        apiCallHandler.sendRequest(paramsObject, APIClass.GET_NOTIFICATION_COUNT, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                mySessionManager = new MySessionManager(context);

                JSONObject responseOBJ = result.optJSONObject("response");

                if (responseOBJ != null) {

                    // optInt gives 0 when status is absent, and 0 falls through to the success
                    // branch below.
                    status = responseOBJ.optInt("status");

                    JSONObject errorDetail = responseOBJ.optJSONObject("errorDetail");
                    // Statuses 400 and 500 are handled the same way. Every other status is treated
                    // as success.
                    if (status == 400){
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        notificationCountView.showToast(message, errorId);

                    } else if (status == 500){

                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        notificationCountView.showToast(message, errorId);
                    } else {

                        NotificationCount notificationCount = new NotificationCount();
                        // For a missing key, the int fields default to 0 and the text fields to an
                        // empty string.
                        notificationCount.setCount(responseOBJ.optInt("count"));
                        notificationCount.setMainPowerStatus(responseOBJ.optString("mainPowerStatus"));
                        notificationCount.setMembershipStatus(responseOBJ.optString("membershipStatus"));
                        notificationCount.setPanicButtonNo(responseOBJ.optString("panicButtonNo"));
                        notificationCount.setFwmVersion(responseOBJ.optInt("fwmVersion"));

                        // haCount, hbCount and htCount are copied as plain ints, with the same 0
                        // default when absent.
                        notificationCount.setHaCount(responseOBJ.optInt("haCount"));
                        notificationCount.setHbCount(responseOBJ.optInt("hbCount"));
                        notificationCount.setHtCount(responseOBJ.optInt("htCount"));


                        notificationCountView.onResponseSuccess(notificationCount);
                    }
                } else {
                    // A reply that parses but has no "response" object gets the same busy message
                    // and "404" id that the other presenters use for transport failures.
                    notificationCountView.showToast("Server is busy. Please try after some time.","404");

                }
            }

            @Override
            public void onFailure(JSONObject result) {

            }
        }, 1,context);
    }
}
