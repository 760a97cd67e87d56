/*
 * Fetches alert history and maps each JSON reply into model lists handed to AlertHistoryView.
 * fetchAlertHistory picks the endpoint from the type string: IDLE posts to the idle engine
 * run-time endpoint and parses idle entries, while SPEED hands the whole request to speedReport,
 * which parses drive pattern points instead. Both paths show the server's error message as a toast
 * for status 400 or 500, and a fixed connection message from onFailure. status, message, errorId
 * and apiMethod are fields shared by both methods and overwritten on each reply.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.AlertHistoryContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.AlertHistoryModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertHistoryPresenter implements AlertHistoryContractor.AlertHistoryPresenter {

    private APICallHandler apiCallHandler = new APICallHandler();
    private AlertHistoryContractor.AlertHistoryView alertHistoryView;
    int status;
    /**
     * apiMethod persists across calls; fetchAlertHistory assigns it only when the type is IDLE.
     */
    String message, errorId,apiMethod;

    public AlertHistoryPresenter(AlertHistoryContractor.AlertHistoryView alertHistoryView) {
        this.alertHistoryView = alertHistoryView;
    }

    @Override
    public void fetchAlertHistory(JSONObject jsonObject, Context context, String type) {

        // The type is matched case-insensitively, so "idle" and "Idle" both select the idle
        // endpoint; a null type throws NullPointerException here.
        if(type.equalsIgnoreCase("IDLE")){
            apiMethod = APIClass.idleEngineRunTimeHistory;
        }else if (type.equalsIgnoreCase("SPEED")){
            apiMethod = APIClass.speedReport;
            // The speed reply lists drivePattern entries, which speedReport reads.
            speedReport(jsonObject, context, type);
            // Returning here stops the generic request below from also being sent, so a SPEED call
            // makes exactly one request.
            return;
        }


        // Inside onSuccess the outcome is still decided by response.status, so error replies
        // arrive in this callback too.
        apiCallHandler.sendRequest(jsonObject, apiMethod, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A fresh list is built per reply, so each success hands the view only this
                    // reply's entries, and an empty idle array yields an empty list rather than no
                    // call.
                    List<AlertHistoryModel> alertHistoryModelList = new ArrayList<>();
                    status = jsonObject.getJSONObject("response").getInt("status");

                    if (status == 400) {
                        // errorDetail is read only inside the error branches, so a successful
                        // reply need not carry it.
                        JSONObject errorObject = jsonObject.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        alertHistoryView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorObject = jsonObject.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        alertHistoryView.showToast(message, errorId);

                    } else {
                        // The idle list is read only on success, so a 400 or 500 without it still
                        // shows its message.
                        JSONArray alertHistoryJsonArray = jsonObject.getJSONObject("response").getJSONArray("idleEngineRunTimeEntityList");

                        for (int i = 0; i < alertHistoryJsonArray.length(); i++) {
                            JSONObject alertHistoryJsonDataObject = alertHistoryJsonArray.getJSONObject(i);
                            AlertHistoryModel alertHistoryModel = new AlertHistoryModel();
                            alertHistoryModel.setTrackTime(alertHistoryJsonDataObject.getString("trackTime"));
                            alertHistoryModel.setStartTrackTime(alertHistoryJsonDataObject.getString("startTrackTime"));
                            alertHistoryModel.setEndTrackTime(alertHistoryJsonDataObject.getString("endTrackTime"));
                            alertHistoryModel.setTotalRecordCount(alertHistoryJsonDataObject.getInt("totalRecordCount"));
                            alertHistoryModel.setMinutes(alertHistoryJsonDataObject.getString("minutes"));
                            // A missing or non-numeric lat or lon throws JSONException, which ends
                            // the loop, so the view gets no list at all for that reply.
                            alertHistoryModel.setLat(alertHistoryJsonDataObject.getDouble("lat"));
                            alertHistoryModel.setLon(alertHistoryJsonDataObject.getDouble("lon"));
                            alertHistoryModel.setAddress(alertHistoryJsonDataObject.getString("address"));

                            alertHistoryModelList.add(alertHistoryModel);
                        }
                        alertHistoryView.fetchAlertsHistorySuccess(alertHistoryModelList);
                    }

                } catch (JSONException e) {
                    // Parse failures are only printed; the view then receives neither a toast nor
                    // a list.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                // A transport failure is reported with the fixed id "404" rather than an id taken
                // from errorDetail.
                alertHistoryView.showToast("Unable to connect please try again", "404");

            }
        }, 1);
    }

    /**
     * The type argument is not read here; this method always posts to the speed report endpoint.
     */
    @Override
    public void speedReport(JSONObject jsonObject, Context context, String type) {

        apiCallHandler.sendRequest(jsonObject, APIClass.speedReport, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {

                    List<DrivePatternEntity> drivePatternModelList = new ArrayList<>();

                    // Unlike the idle path, errorDetail is read before anything else, so a speed
                    // reply without it throws and is only printed.
                    JSONObject errorObject = jsonObject.getJSONObject("response").getJSONObject("errorDetail");

                    errorId = errorObject.getString("id");
                    // Three error ids, E4011, E4006 and E4012, are checked before the status, and
                    // each shows the same fixed no-data text instead of the server's message. For
                    // example, an E4006 reply shows "No Records/Data available" whatever its
                    // status.
                    if (errorId.equalsIgnoreCase("E4011")) {
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        alertHistoryView.showToast("No Records/Data available", errorId);

                    } else if (errorId.equalsIgnoreCase("E4006")) {
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        alertHistoryView.showToast("No Records/Data available", errorId);

                    } else if (errorId.equalsIgnoreCase("E4012")) {
                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        alertHistoryView.showToast("No Records/Data available", errorId);

                    } else {

                        // The status is consulted only when the id is none of those three, so
                        // those ids take precedence even over a success status.
                        status = jsonObject.getJSONObject("response").getInt("status");



                        if (status == 400) {
                            errorId = errorObject.getString("id");
                            message = errorObject.getString("message");
                            alertHistoryView.showToast(message, errorId);
                        } else if (status == 500) {
                            errorId = errorObject.getString("id");
                            message = errorObject.getString("message");
                            alertHistoryView.showToast(message, errorId);

                        } else {
                            // drivePattern is read only on success, so a 400 or 500 without it
                            // still shows its message.
                            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("drivePattern");

                            // Each array element becomes one DrivePatternEntity. speed is read
                            // with getInt, so a fractional speed such as 42.9 is stored as 42.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DrivePatternEntity drivePatternModel = new DrivePatternEntity();
                                JSONObject mJsonObject = jsonArray.getJSONObject(i);
                                drivePatternModel.setUnitNo(mJsonObject.getString("unitNo"));
                                drivePatternModel.setTrackTime(mJsonObject.getString("trackTime"));
                                drivePatternModel.setLatitude(mJsonObject.getDouble("lat"));
                                drivePatternModel.setLongitude(mJsonObject.getDouble("lon"));
                                drivePatternModel.setSpeed(mJsonObject.getInt("speed"));

                                drivePatternModelList.add(drivePatternModel);

                            }
                            alertHistoryView.speedReportSuccess(drivePatternModelList);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                alertHistoryView.showToast("Unable to connect please try again", "404");

            }
        }, 1);
    }

}
