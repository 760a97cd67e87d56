/*
 * Sends the current vehicle profile request and tells the view whether it succeeded, without
 * passing any vehicle data on. Statuses 400, 500 and 600 in the reply's "response" object count as
 * errors and show the "errorDetail" message and id. Every other status calls onVehicleListSuccess.
 * Each reply is logged in full once its status is read, before the branch is chosen.
 */
package com.info.connect.presenter;

import android.content.Context;
import android.util.Log;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.VehicleListContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleListPresenter implements VehicleListContractor.VehicleListPresenter {
    /**
     * The log tag is the runtime class's simple name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private VehicleListContractor.VehicleListView vehicleListView;

    public VehicleListPresenter(VehicleListContractor.VehicleListView vehicleListView) {
        this.vehicleListView = vehicleListView;
    }

    private APICallHandler apiCallHandler = new APICallHandler();
    int status;
    String message, errorId, authToken;
    MySessionManager mySessionManager;

    @Override
    public void processVehicleListRequest(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.currentVehicleProfile, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    mySessionManager = new MySessionManager(context);
                    status = jsonObject.getJSONObject("response").getInt("status");

                    Log.e(TAG, "************ onSuccess ************ : " + jsonObject);

                    // Unlike the other presenters here, this one also treats 600 as an error.
                    // "errorDetail" is read only inside this branch, so a success reply may omit
                    // it.
                    if (status == 400 || status == 500 || status == 600) {
                        JSONObject errorDetails = jsonObject.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        vehicleListView.showToast(message, errorId);
                    } else {
                        vehicleListView.onVehicleListSuccess();
                    }
                } catch (JSONException e) {
                    // A reply missing "response" or "status", or an error status without
                    // "errorDetail", is only logged, and the view gets no callback.
                    Log.e(TAG, "onSuccess: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                // Any transport failure shows the busy text with id "404"; the object passed in is
                // not read.
                vehicleListView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
