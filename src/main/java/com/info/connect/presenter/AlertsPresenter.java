/*
 * Requests the alert list with its settings, maps each element of response.alertDetails into a
 * SecurityModel holding an AlertConfigModel, and hands the list to AlertsView. Server errors with
 * status 400 or 500 surface as a toast with errorDetail's id and message. A failed request shows a
 * fixed busy message. The current item, its config and the list are kept in fields that each reply
 * replaces.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.AlertsContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.sessions.DBHelper;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertsPresenter implements AlertsContractor.AlertsPresenter {

    DBHelper dbHelper;
    MySessionManager mySessionManager;
    AlertConfigModel alertConfigModel;
    SecurityModel securityModel;
    /**
     * Reassigned to a new ArrayList at the start of every reply, so a list already handed to the
     * view is not appended to by a later fetch.
     */
    private List<SecurityModel> securityModelList;
    private APICallHandler apiCallHandler = new APICallHandler();
    private AlertsContractor.AlertsView alertsView;
    String message, errorId;
    int status;

    public AlertsPresenter(AlertsContractor.AlertsView alertsView) {
        this.alertsView = alertsView;
    }

    @Override
    public void fetchAlertsAndSettings(JSONObject jsonObject, Context context) {

        apiCallHandler.sendRequest(jsonObject, APIClass.fetchAlertsAndSettings, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    mySessionManager = new MySessionManager(context);
                    dbHelper = new DBHelper(context);
                    securityModelList = new ArrayList<>();
                    // status is read before errorDetail, so a successful reply need not contain
                    // errorDetail.
                    status = jsonObject.getJSONObject("response").getInt("status");

                    if (status == 400) {
                        JSONObject errorObject = jsonObject.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        alertsView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorObject = jsonObject.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        alertsView.showToast(message, errorId);
                    } else {
                        // alertDetails is read only on success, so a 400 or 500 without it still
                        // shows its message.
                        JSONArray alertArray = jsonObject.getJSONObject("response").getJSONArray("alertDetails");

                        // Each element needs an alertConfig object with all nineteen keys below,
                        // plus alertId and alertDisplayName. Any missing or mistyped key throws,
                        // and the view gets no list for the whole reply.
                        for (int i = 0; i < alertArray.length(); i++) {
                            JSONObject alertArrayObject = alertArray.getJSONObject(i);
                            // securityModel and alertConfigModel are fields, but fresh objects are
                            // created on each pass, so each list entry owns its own config.
                            securityModel = new SecurityModel();
                            alertConfigModel = new AlertConfigModel();

                            alertConfigModel.setAlertConfigId(alertArrayObject.getJSONObject("alertConfig").getInt("alertConfigId"));
                            // getBoolean throws JSONException for a value it cannot read as a
                            // boolean, such as the number 1, which ends the whole parse.
                            alertConfigModel.setNotificationAlert(alertArrayObject.getJSONObject("alertConfig").getBoolean("notificationAlert"));
                            alertConfigModel.setVoiceAlert(alertArrayObject.getJSONObject("alertConfig").getBoolean("voiceAlert"));
                            alertConfigModel.setSmsAlert(alertArrayObject.getJSONObject("alertConfig").getBoolean("smsAlert"));
                            alertConfigModel.setEmailAlert(alertArrayObject.getJSONObject("alertConfig").getBoolean("emailAlert"));
                            alertConfigModel.setPopupAlert(alertArrayObject.getJSONObject("alertConfig").getBoolean("popupAlert"));
                            alertConfigModel.setHasEnabled(alertArrayObject.getJSONObject("alertConfig").getBoolean("hasEnabled"));
                            alertConfigModel.setMobileNo(alertArrayObject.getJSONObject("alertConfig").getString("mobileNo"));
                            alertConfigModel.setEmailId(alertArrayObject.getJSONObject("alertConfig").getString("emailId"));
                            alertConfigModel.setAlertConfigDetailId(alertArrayObject.getJSONObject("alertConfig").getInt("alertConfigDetailId"));
                            alertConfigModel.setStartTime(alertArrayObject.getJSONObject("alertConfig").getString("startTime"));
                            alertConfigModel.setEndTime(alertArrayObject.getJSONObject("alertConfig").getString("endTime"));
                            // The limits mix types: idleTimeLimit, distanceLimit and speedLimit
                            // are read as ints, truncating any fraction, while areaLimit, latitude
                            // and longitude keep their decimals.
                            alertConfigModel.setIdleTimeLimit(alertArrayObject.getJSONObject("alertConfig").getInt("idleTimeLimit"));
                            alertConfigModel.setAreaLimit(alertArrayObject.getJSONObject("alertConfig").getDouble("areaLimit"));
                            alertConfigModel.setDistanceLimit(alertArrayObject.getJSONObject("alertConfig").getInt("distanceLimit"));
                            alertConfigModel.setSpeedLimit(alertArrayObject.getJSONObject("alertConfig").getInt("speedLimit"));
                            alertConfigModel.setLatitude(alertArrayObject.getJSONObject("alertConfig").getDouble("latitude"));
                            alertConfigModel.setLongitude(alertArrayObject.getJSONObject("alertConfig").getDouble("longitude"));
                            alertConfigModel.setAlertTitle(alertArrayObject.getJSONObject("alertConfig").getString("alertTitle"));

                            // alertId and alertDisplayName come from the element itself, not from
                            // alertConfig.
                            securityModel.setAlertId(alertArrayObject.getInt("alertId"));
                            securityModel.setAlertDisplayName(alertArrayObject.getString("alertDisplayName"));
                            securityModel.setAlertConfigModel(alertConfigModel);

                            securityModelList.add(securityModel);

                        }

                        // Reached only after every element has parsed; an empty alertDetails array
                        // still arrives here with an empty list.
                        alertsView.fetchAlertsAndSettingsSuccess(securityModelList);
                    }
                } catch (JSONException e) {
                    // A JSONException anywhere after the status is read is only printed; the view
                    // then gets neither a list nor a toast.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                // Connection failures get this fixed message with the id "404", separate from
                // server error ids.
                alertsView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
