/*
 * Requests the user's notification list and gives the view either a list of NotificationDetails or
 * an error toast. The reply's "response" object is read entirely with opt* accessors, and a
 * missing errorDetail is replaced with an empty object, so missing keys produce defaults instead
 * of exceptions. Statuses 400 and 500 show the server's message and id. Any other status builds
 * the list. A missing "response" object or a transport failure shows a busy toast with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.NotificationContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.NotificationDetails;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationPresenterImpl implements NotificationContractor.NotificationPresenter {


    NotificationContractor.NotificationView notificationView;
    private APICallHandler apiCallHandler = new APICallHandler();
    MySessionManager mySessionManager;
    /**
     * Each reply overwrites errorId, message and status, so they hold the values of the last reply
     * handled.
     */
    String authToken, errorId, message;
    int status;
    public NotificationPresenterImpl(NotificationContractor.NotificationView notificationView) {
        this.notificationView = notificationView;
    }

    @Override
    public void processRequest(JSONObject paramsObject, Context context) {
        apiCallHandler.sendRequest(paramsObject, APIClass.MY_NOTIFICATIONS, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                mySessionManager = new MySessionManager(context);

                JSONObject responseOBj = result.optJSONObject("response");

                if (responseOBj != null) {

                    // optInt gives 0 when status is absent, and 0 lands in the success branch.
                    status = responseOBj.optInt("status");

                    JSONObject errorDetail = responseOBj.optJSONObject("errorDetail");
                    if (errorDetail == null) {
                        errorDetail = new JSONObject();
                    }
                    // Statuses 400 and 500 are handled the same way. The toast gets the server's
                    // message and id, or empty ones when the reply has no errorDetail.
                    if (status == 400){
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        notificationView.showToast(message, errorId);

                    } else if (status == 500){

                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        notificationView.showToast(message, errorId);
                    } else {

                        // A fresh list is built for each reply and handed to the view, so the view
                        // does not share it with later replies.
                        ArrayList<NotificationDetails> notificationDetailsList = new ArrayList<>();
                        JSONArray jsonArray = responseOBj.optJSONArray("notificationsDetailsList");
                        // A missing or empty "notificationsDetailsList" skips the loop. The view
                        // still gets onResponseSuccess with an empty list, not an error.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject notificationJson = jsonArray.optJSONObject(i);
                                // optJSONObject returns null for elements that are not objects,
                                // and those are skipped. An array of three entries where one is a
                                // plain string therefore yields a list of two.
                                if (notificationJson != null) {
                                    NotificationDetails notificationDetails = new NotificationDetails();
                                    // When a key is missing, int fields default to 0, readFlag to
                                    // false and text fields to an empty string.
                                    notificationDetails.setId(notificationJson.optInt("id"));
                                    notificationDetails.setEventDate(notificationJson.optString("eventDate"));
                                    notificationDetails.setDateofPublish(notificationJson.optString("dateofPublish"));
                                    notificationDetails.setNotificationTitle(notificationJson.optString("notificationTitle"));
                                    notificationDetails.setShortNote(notificationJson.optString("shortNote"));
                                    notificationDetails.setReadFlag(notificationJson.optBoolean("readFlag"));
                                    notificationDetails.setVenue(notificationJson.optString("venue"));
                                    notificationDetails.setDealerName(notificationJson.optString("dealerName"));

                                    notificationDetails.setReferenceTypeId(notificationJson.optInt("referenceTypeId"));
                                    notificationDetails.setAlertId(notificationJson.optInt("alertId"));
                                    notificationDetails.setNotificationId(notificationJson.optInt("notificationId"));
                                    notificationDetails.setDetailedRTFNote(notificationJson.optString("detailedRTFNote"));

                                    notificationDetailsList.add(notificationDetails);
                                }
                            }
                        }
                        // This call is reached for every non-error status, whether or not any
                        // entries were parsed.
                        notificationView.onResponseSuccess(notificationDetailsList);
                    }
                } else {
                    notificationView.showToast("Server is busy. Please try after some time.","404");

                }
            }

            @Override
            public void onFailure(JSONObject object) {
                // The id "404" is fixed here, as in the branch for a reply without "response".
                notificationView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }
}
