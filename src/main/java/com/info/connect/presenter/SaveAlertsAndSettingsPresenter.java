/*
 * Sends an alert-settings JSON object to the saveAlertsAndSettings endpoint and turns the reply
 * into a view callback. APICallHandler calls either onSuccess with the parsed reply or onFailure.
 * onSuccess reads response.status, sends 400 and 500 to showToast with the server's errorDetail id
 * and message, and treats every other status as success. The status, message and errorId fields
 * are overwritten by each reply.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.SaveAlertsAndSettingsContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.sessions.DBHelper;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAlertsAndSettingsPresenter implements SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsPresenter {

    private APICallHandler apiCallHandler = new APICallHandler();
    private SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsView saveAlertsAndSettingsView;
    MySessionManager mySessionManager;
    SecurityModel securityModel;
    AlertConfigModel alertConfigModel;
    DBHelper dbHelper;

    private List<SecurityModel> securityModelList;
    int status;
    String message;
    String errorId;

    public SaveAlertsAndSettingsPresenter(SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsView saveAlertsAndSettingsView) {
        this.saveAlertsAndSettingsView = saveAlertsAndSettingsView;
    }

    @Override
    public void saveAlertsAndSettings(JSONObject jsonObject, final Context context)
    {

        // The caller's jsonObject is handed to sendRequest as it is, together with request type 1,
        // and the anonymous callback below handles the reply.
        apiCallHandler.sendRequest(jsonObject, APIClass.saveAlertsAndSettings, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {

                try {
                    mySessionManager = new MySessionManager(context);
                    dbHelper = new DBHelper(context);

                    securityModelList = new ArrayList<>();

                    // "response", "status" and, on an error status, "errorDetail" are read with
                    // get* calls, so a missing one throws JSONException. That exception is only
                    // printed, and the view then gets no callback at all.
                    status = jsonResponse.getJSONObject("response").getInt("status");


                    // 400 and 500 take identical paths. Any other value, for example 200 or 204,
                    // falls through to the fixed success text with code "1".
                    if (status == 400) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        saveAlertsAndSettingsView.showToast(message, errorId);

                    } else if (status == 500) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = jsonObject.getString("id");
                        message = jsonObject.getString("message");
                        saveAlertsAndSettingsView.showToast(message, errorId);
                    } else {

                        saveAlertsAndSettingsView.saveAlertsAndSettingsOnSuccess("Alerts has been shared", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject jsonResponse) {
                // A transport failure never looks at the reply body, so the view always gets the
                // same busy message with code "404", whatever went wrong.
                saveAlertsAndSettingsView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }
}
