/*
 * Sends the given trip JSON to the addAppointment endpoint through APICallHandler and turns the
 * reply into one call on AddNewTripView. Status 400 or 500 shows a toast with the id and message
 * from errorDetail; any other status calls saveTripOnSuccess. The fields message, errorId and
 * status keep the values of the last reply handled by this presenter.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.AddNewTripContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewTripPresenter implements AddNewTripContractor.AddNewTripPresenter {

    private APICallHandler apiCallHandler = new APICallHandler();
    private AddNewTripContractor.AddNewTripView addNewTripView;
    String message;
    String errorId;
    int status;

    public AddNewTripPresenter(AddNewTripContractor.AddNewTripView newTripView) {
        this.addNewTripView = newTripView;

    }

    @Override
    public void saveTrip(JSONObject jsonObject, Context context) {

        apiCallHandler.sendRequest(jsonObject, APIClass.addAppointment, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {

                    status = jsonObject.getJSONObject("response").getInt("status");
                    // errorDetail is read before the status is checked, so a reply without it
                    // throws JSONException here. The catch prints it, and neither view method
                    // runs.
                    JSONObject errorObject = jsonObject.getJSONObject("response").getJSONObject("errorDetail");

                    if (status == 400) {

                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        addNewTripView.showToast(message,errorId);

                    } else if (status == 500) {

                        errorId = errorObject.getString("id");
                        message = errorObject.getString("message");
                        addNewTripView.showToast(message,errorId);
                    }else {

                        // Every status other than 400 or 500 is treated as success. The message
                        // passed here is the value left by the last error reply on this presenter,
                        // or null if none has come yet.
                        addNewTripView.saveTripOnSuccess(message);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        }, 1);
    }
}
