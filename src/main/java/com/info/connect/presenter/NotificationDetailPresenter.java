/*
 * Sends several notification and drive-pattern requests through one shared APICallHandler, and
 * turns each JSON reply into model objects or messages for a single view. Every callback follows
 * the same pattern. A missing "response" object or a transport failure shows a fixed busy toast.
 * Statuses 400 and 500 copy errorDetail's id and message into the shared fields. Any other status
 * is parsed as success and passed to a view method specific to the request. Only
 * updateNotificationCount also shows the 400/500 message to the user; the other callbacks keep it
 * in the fields.
 */
package com.info.connect.presenter;

import android.content.Context;
import android.util.Log;

import com.info.connect.contractor.NotificationDetailContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.ChaufferDriverPatternModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.EventDetailsModel;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailPresenter implements NotificationDetailContractor.NotificationDetailPresenter {

    private NotificationDetailContractor.NotificationDetailView notificationDetailView;
    /**
     * One handler instance serves every request this presenter makes.
     */
    private APICallHandler apiCallHandler = new APICallHandler();
    MySessionManager mySessionManager;
    /**
     * All six callbacks share these fields. Each reply overwrites status, errorId and message, so
     * when requests overlap they hold the values of whichever reply was handled last.
     */
    String authToken, errorId, message;
    int status;

    public NotificationDetailPresenter(NotificationDetailContractor.NotificationDetailView notificationDetailView){
        this.notificationDetailView = notificationDetailView;
    }

    /**
     * Fetches one event's details. On success, the top-level id, dealerName, notificationTitle,
     * shortNote and venue of "response" are copied into an EventDetailsModel for
     * vehicleTrackingOnSuccess.
     */
    @Override
    public void vehicleTrackingOnRequest(JSONObject paramsObject, Context context , String type) {
        apiCallHandler.sendRequest(paramsObject, APIClass.vehicleTracking, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject responseOBj = result.optJSONObject("response");
                try {
                    if (responseOBj != null) {
                        // optInt gives 0 when status is absent, and 0 is treated as success.
                        status = responseOBj.optInt("status");
                        JSONObject errorDetail = responseOBj.optJSONObject("errorDetail");
                        // This is the same object as responseOBj, read again with the throwing
                        // getter. The getInt and getString calls below throw if a key is missing
                        // or has the wrong type, and the catch then leaves the view without a
                        // callback.
                        JSONObject responseOBJ = result.getJSONObject("response");
                        if (status == 400) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");
                        } else if (status == 500) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");
                        } else {
                            EventDetailsModel notificationDetailsEntity = new EventDetailsModel();
                            notificationDetailsEntity.setId(responseOBJ.getInt("id"));
                            notificationDetailsEntity.setDealerName(responseOBJ.getString("dealerName"));
                            notificationDetailsEntity.setNotificationTitle(responseOBJ.getString("notificationTitle"));
                            notificationDetailsEntity.setShortNote(responseOBJ.getString("shortNote"));
                            notificationDetailsEntity.setVenue(responseOBJ.getString("venue"));
                            notificationDetailView.vehicleTrackingOnSuccess(notificationDetailsEntity);


                        }
                    }else {
                        // This branch runs when the reply parsed but has no "response" object.
                        notificationDetailView.showToast("Server is busy. Please try after some time." );
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(JSONObject result) {

                notificationDetailView.showToast("Server is busy. Please try after some time." );
            }
        }, 1);
    }

    /**
     * Builds one ChaufferDriverPatternModel per element of "drivePattern", keeping the array
     * order, and passes the whole list to the view. An empty array gives an empty list, which
     * still reaches getChaufferDrivePatternOnSuccess.
     */
    @Override
    public void getChaufferDrivePatternOnRequest(JSONObject paramsObject, Context context, String type) {
        apiCallHandler.sendRequest(paramsObject, APIClass.getChaufferDrivePattern, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject responseOBj = result.optJSONObject("response");
                try {
                    if (responseOBj != null) {
                        status = responseOBj.optInt("status");
                        JSONObject errorDetail = responseOBj.optJSONObject("errorDetail");


                        // getJSONArray throws JSONException when "drivePattern" is absent or is
                        // not an array. The exception is caught below, and no view method is
                        // called.
                        JSONArray jsonArray = result.getJSONObject("response").getJSONArray("drivePattern");

                        // A new list is created for each reply, so results from earlier calls
                        // never carry over.
                        List<ChaufferDriverPatternModel> chaufferDriverPatternModelList = new ArrayList<>();
                        if (status == 400) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");
                        } else if (status == 500) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ChaufferDriverPatternModel chaufferDriverPatternModel = new ChaufferDriverPatternModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The server keys lat, lon and areaLimit map to latitude,
                                // longitude and areaLimit. A missing or non-numeric value throws
                                // and ends the loop through the catch, so the view gets no partial
                                // list.
                                chaufferDriverPatternModel.setLatitude(jsonObject.getDouble("lat"));
                                chaufferDriverPatternModel.setLongitude(jsonObject.getDouble("lon"));
                                chaufferDriverPatternModel.setAreaLimit(jsonObject.getDouble("areaLimit"));
                                chaufferDriverPatternModelList.add(chaufferDriverPatternModel);
                            }

                            notificationDetailView.getChaufferDrivePatternOnSuccess(chaufferDriverPatternModelList);


                        }
                    }else {
                        notificationDetailView.showToast("Server is busy. Please try after some time." );
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(JSONObject result) {

                notificationDetailView.showToast("Server is busy. Please try after some time." );
            }
        }, 1);
    }

    /**
     * Unlike vehicleTrackingOnRequest, this reads the fields from the nested
     * "notificationsDetailsEntity" object rather than from "response" itself, then fills an
     * EventDetailsModel the same way.
     */
    @Override
    public void viewNotificationsOnRequest(JSONObject paramsObject, Context context, String type) {
        apiCallHandler.sendRequest(paramsObject, APIClass.viewNotifications, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject responseOBj = result.optJSONObject("response");
                if (responseOBj != null) {
                    try {
                        status = responseOBj.optInt("status");
                        JSONObject errorDetail = responseOBj.optJSONObject("errorDetail");
                        JSONObject responseOBJ = result.getJSONObject("response");
                        // The nested object is required. Without it getJSONObject throws before
                        // the status is checked, and the catch below ends the callback with no
                        // view call.
                        JSONObject jsonObject = responseOBJ.getJSONObject("notificationsDetailsEntity");
                        if (status == 400) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");
                        } else if (status == 500) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");
                        } else {
                            EventDetailsModel notificationDetailsEntity = new EventDetailsModel();
                            notificationDetailsEntity.setId(jsonObject.getInt("id"));
                            notificationDetailsEntity.setDealerName(jsonObject.getString("dealerName"));
                            notificationDetailsEntity.setNotificationTitle(jsonObject.getString("notificationTitle"));
                            notificationDetailsEntity.setShortNote(jsonObject.getString("shortNote"));
                            notificationDetailsEntity.setVenue(jsonObject.getString("venue"));
                            notificationDetailView.viewNotificationsOnSuccess(notificationDetailsEntity);

                        }

                    } catch (Exception e) {
                    }
                }else {
                    notificationDetailView.showToast("Server is busy. Please try after some time." );
                }

            }

            @Override
            public void onFailure(JSONObject result) {

                notificationDetailView.showToast("Server is busy. Please try after some time." );
            }
        }, 1);
    }

    /**
     * Reads the "drivePattern" entries into a DrivePatternEntity and hands it to
     * getSOSDrivePatternOnSuccess.
     */
    @Override
    public void getSOSDrivePatternOnRequest(JSONObject paramsObject, Context context, String type) {
        apiCallHandler.sendRequest(paramsObject, APIClass.getSOSDrivePattern, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject responseOBj = result.optJSONObject("response");
                if (responseOBj != null) {
                    try {
                        status = responseOBj.optInt("status");
                        JSONObject errorDetail = responseOBj.optJSONObject("errorDetail");


                        // As in the chauffeur callback, the array is read before the status is
                        // checked, so it must be present for the reply to be handled at all.
                        JSONArray jsonArray = result.getJSONObject("response").getJSONArray("drivePattern");
                        DrivePatternEntity drivePatternEntity = new DrivePatternEntity();

                        if (status == 400) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");

                        } else if (status == 500) {
                            errorId = errorDetail.optString("id");
                            message = errorDetail.optString("message");
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                drivePatternEntity.setUnitNo(jsonObject.getString("unitNo"));
                                drivePatternEntity.setTrackTime(jsonObject.getString("trackTime"));
                                drivePatternEntity.setLatitude(jsonObject.getDouble("lat"));
                                drivePatternEntity.setLongitude(jsonObject.getDouble("lon"));
                                drivePatternEntity.setSpeed(jsonObject.getInt("speed"));
                            }

                            notificationDetailView.getSOSDrivePatternOnSuccess(drivePatternEntity);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    notificationDetailView.showToast("Server is busy. Please try after some time." );
                }
            }
            @Override
            public void onFailure(JSONObject result) {
                notificationDetailView.showToast("Server is busy. Please try after some time." );
            }
        }, 1);

    }

    /**
     * Deletes notifications and, on success, passes the reply's own message text to the view
     * instead of any model.
     */
    @Override
    public void deleteNotificationOnRequest(JSONObject paramsObject, Context context, String type) {
        apiCallHandler.sendRequest(paramsObject, APIClass.deleteMyNotifications, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject responseOBj = result.optJSONObject("response");

                if (responseOBj != null) {

                    status = responseOBj.optInt("status");
                    JSONObject errorDetail = responseOBj.optJSONObject("errorDetail");
                    if (status == 400) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");

                    } else if (status == 500) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                    } else {
                        // optString returns an empty string when the reply has no message, so the
                        // view may receive "" on success.
                        notificationDetailView.deleteNotificationOnSuccess(responseOBj.optString("message"));

                    }
                }else {
                    notificationDetailView.showToast("Server is busy. Please try after some time." );

                }
            }


            @Override
            public void onFailure(JSONObject result) {
                notificationDetailView.showToast("Server is busy. Please try after some time." );
            }
        }, 1);

    }

    /**
     * Reports the result only as toasts: the server's message for statuses 400 and 500, and a
     * fixed confirmation for any other status.
     */
    @Override
    public void updateNotificationCount(JSONObject paramsObject, Context context) {

        apiCallHandler.sendRequest(paramsObject, APIClass.UPDATE_NOTIFICATION_COUNT, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                mySessionManager = new MySessionManager(context);

                JSONObject responseOBJ = result.optJSONObject("response");

                if (responseOBJ != null) {

                    // A missing status reads as 0, which shows the success confirmation.
                    status = responseOBJ.optInt("status");

                    JSONObject errorDetail = responseOBJ.optJSONObject("errorDetail");
                    if (status == 400){
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        // Only the message goes to the view. This view's showToast takes no id, so
                        // errorId is kept only in the field.
                        notificationDetailView.showToast(message);

                    } else if (status == 500){

                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        notificationDetailView.showToast(message);
                    } else {
                        Log.e("com", "infosmartParams: Success"+responseOBJ );
                        notificationDetailView.showToast("Successfully Updated");
                    }
                } else {
                    notificationDetailView.showToast("Server is busy. Please try after some time." );
                }
            }

            @Override
            public void onFailure(JSONObject result) {
                // Transport failures show the same busy message as a reply without "response".
                notificationDetailView.showToast("Server is busy. Please try after some time." );

            }
        }, 1);

    }
}
