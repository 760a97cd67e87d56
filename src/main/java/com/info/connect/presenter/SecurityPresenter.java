/*
 * Fetches the alert settings, rebuilds the local alert table from them and then notifies the view.
 * onSuccess resets the three AppConstants.hasEnabled flags and checks response.status. For
 * statuses other than 400 and 500 it deletes the stored alerts, parses each alertDetails entry
 * into a SecurityModel holding an AlertConfigModel, and inserts it through DBHelper. While parsing
 * it raises a hasEnabled flag whenever an enabled alert belongs to that flag's alertId group. A
 * JSONException stops processing where it happens and is only printed.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.SecurityContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.sessions.DBHelper;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;
import com.info.connect.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityPresenter implements SecurityContractor.SecurityPresenter {

    private APICallHandler apiCallHandler = new APICallHandler();
    private SecurityContractor.SecurityView securityView;
    MySessionManager mySessionManager;
    SecurityModel securityModel;
    AlertConfigModel alertConfigModel;
    DBHelper dbHelper;

    private List<SecurityModel> securityModelList;
    int status;
    String message;
    String errorId;

    public SecurityPresenter(SecurityContractor.SecurityView securityView) {
        this.securityView = securityView;
    }

    @Override
    public void fetchAlertsAndSettings(JSONObject jsonObject, final Context context) {

        apiCallHandler.sendRequest(jsonObject, APIClass.fetchAlertsAndSettings, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {

                try {
                    mySessionManager = new MySessionManager(context);
                    dbHelper = new DBHelper(context);
                    // The flags are reset before the status is read, so an error reply also leaves
                    // all three false until a later successful fetch sets them.
                    AppConstants.hasEnabled=new boolean[]{false,false,false};
                    securityModelList = new ArrayList<>();

                    status = jsonResponse.getJSONObject("response").getInt("status");

                    if (status == 400) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        securityView.showToast(message, errorId);

                    } else if (status == 500) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        securityView.showToast(message, errorId);
                    } else {
                        // "alertDetails" is read only on success, so a 400 or 500 without it still
                        // reaches showToast.
                        JSONArray jsonArray = jsonResponse.getJSONObject("response").getJSONArray("alertDetails");
                        // The fetched alerts replace the stored ones, so a refetch does not double them.
                        dbHelper.deleteSecurityAlertConfig();

                        // The delete runs before this loop. So a JSONException on the third entry
                        // leaves the first two stored and the rest missing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject alertJson = jsonArray.getJSONObject(i);

                            securityModel = new SecurityModel();
                            alertConfigModel = new AlertConfigModel();


                            // alertId is kept in a local because it both goes into the model and
                            // selects the hasEnabled slot below.
                            int alertId=alertJson.getInt("alertId");

                            securityModel.setAlertId(alertId);
                            securityModel.setAlertDisplayName(alertJson.getString("alertDisplayName"));
                            // Every alertConfig field is read with a get call, so a single missing
                            // key in any entry ends the whole loop.
                            alertConfigModel.setAlertConfigId(alertJson.getJSONObject("alertConfig").getInt("alertConfigId"));
                            alertConfigModel.setNotificationAlert(alertJson.getJSONObject("alertConfig").getBoolean("notificationAlert"));
                            alertConfigModel.setVoiceAlert(alertJson.getJSONObject("alertConfig").getBoolean("voiceAlert"));
                            alertConfigModel.setSmsAlert(alertJson.getJSONObject("alertConfig").getBoolean("smsAlert"));
                            alertConfigModel.setEmailAlert(alertJson.getJSONObject("alertConfig").getBoolean("emailAlert"));
                            alertConfigModel.setPopupAlert(alertJson.getJSONObject("alertConfig").getBoolean("popupAlert"));
                            alertConfigModel.setHasEnabled(alertJson.getJSONObject("alertConfig").getBoolean("hasEnabled"));

                            // Each slot is an OR over its group: ids 5, 24 and 25 feed slot 0, ids
                            // 6, 26 and 27 feed slot 1, and id 8 feeds slot 2. With alert 24
                            // enabled and alert 5 disabled, slot 0 ends true, because a disabled
                            // alert never clears a slot.
                            if(alertId==5||alertId==24||alertId==25)
                            {
                                if( alertConfigModel.isHasEnabled())
                                    AppConstants.hasEnabled[0] =true;
                            }
                            if(alertId==6||alertId==26||alertId==27)
                            {
                                if( alertConfigModel.isHasEnabled())
                                    AppConstants.hasEnabled[1] =true;
                            }

                            if(alertId==8)
                            {
                                if( alertConfigModel.isHasEnabled())
                                    AppConstants.hasEnabled[2] =true;
                            }

                            // These fields are read after the flags are updated. So an entry
                            // missing, say, emailId has already changed hasEnabled before the
                            // exception stops the loop.
                            alertConfigModel.setMobileNo(alertJson.getJSONObject("alertConfig").getString("mobileNo"));
                            alertConfigModel.setEmailId(alertJson.getJSONObject("alertConfig").getString("emailId"));
                            alertConfigModel.setAlertConfigDetailId(alertJson.getJSONObject("alertConfig").getInt("alertConfigDetailId"));
                            alertConfigModel.setStartTime(alertJson.getJSONObject("alertConfig").getString("startTime"));
                            alertConfigModel.setEndTime(alertJson.getJSONObject("alertConfig").getString("endTime"));
                            alertConfigModel.setIdleTimeLimit(alertJson.getJSONObject("alertConfig").getInt("idleTimeLimit"));
                            alertConfigModel.setAreaLimit(alertJson.getJSONObject("alertConfig").getDouble("areaLimit"));
                            alertConfigModel.setDistanceLimit(alertJson.getJSONObject("alertConfig").getInt("distanceLimit"));
                            alertConfigModel.setSpeedLimit(alertJson.getJSONObject("alertConfig").getInt("speedLimit"));
                            alertConfigModel.setLatitude(alertJson.getJSONObject("alertConfig").getDouble("latitude"));
                            alertConfigModel.setLongitude(alertJson.getJSONObject("alertConfig").getDouble("longitude"));
                            alertConfigModel.setAlertTitle(alertJson.getJSONObject("alertConfig").getString("alertTitle"));

                            securityModel.setAlertConfigModel(alertConfigModel);

                            // Each entry is written to the database as soon as it is built, so
                            // entries that were inserted stay stored even if a later entry fails.
                            dbHelper.insertSecurityAlert(securityModel);

                        }

                        // The view receives securityModelList as it was created at the start of
                        // this callback, while the parsed alerts are passed only to
                        // DBHelper.insertSecurityAlert.
                        securityView.fetchAlertsAndSettingsSuccess(securityModelList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject jsonResponse) {
                // A transport failure leaves the flags and the stored alerts as they were, because
                // only onSuccess touches them.
                securityView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }
}
