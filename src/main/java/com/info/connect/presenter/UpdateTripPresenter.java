/*
 * Sends trip update and trip cancel requests to two different endpoints and reports each outcome
 * to one shared view. Both methods read the nested "response" status the same way. Status 400 or
 * 500 shows the "errorDetail" message and id. Any other status calls updateTripOnSuccess with a
 * fixed text that tells the view which action succeeded. Both callbacks share the status, id and
 * message fields, so each reply overwrites what the previous one left.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.UpdateTripContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTripPresenter implements UpdateTripContractor.UpdateTripPresenter {

    int status;
    String errorId;
    String message;

    private APICallHandler apiCallHandler = new APICallHandler();

    private UpdateTripContractor.UpdateTripView updateTripView;

    public UpdateTripPresenter(UpdateTripContractor.UpdateTripView updateTripView) {
        this.updateTripView = updateTripView;
    }

    @Override
    public void updateTrip(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.updateAppointment, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject updateTripResponse) {

                try {
                    status = updateTripResponse.getJSONObject("response").getInt("status");
                    // "errorDetail" is required in every reply, even on success. Without it, a
                    // JSONException is thrown here, the trace is printed and the view gets no
                    // callback.
                    JSONObject errorDetails = updateTripResponse.getJSONObject("response").getJSONObject("errorDetail");

                    if (status == 400) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        updateTripView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        updateTripView.showToast(message, errorId);
                    } else {
                        // The view can tell an update from a cancel only by this text; cancelTrip
                        // passes "Trip has been cancelled." instead.
                        updateTripView.updateTripOnSuccess("Trip has been updated.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject object) {

            }
        }, 1);
    }

    @Override
    public void cancelTrip(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.cancelAppointment, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject cancelTripResponse) {

                try {
                    status = cancelTripResponse.getJSONObject("response").getInt("status");
                    // The same rule holds as in updateTrip: a reply missing "response", "status"
                    // or "errorDetail" ends in the catch with no view call.
                    JSONObject errorDetails = cancelTripResponse.getJSONObject("response").getJSONObject("errorDetail");

                    // For example, status 200 skips both error branches and reports the cancel as
                    // done, and so does any status other than 400 and 500.
                    if (status == 400) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        updateTripView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        updateTripView.showToast(message, errorId);
                    } else {
                        updateTripView.updateTripOnSuccess("Trip has been cancelled.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject object) {

            }
        }, 1);
    }
}
