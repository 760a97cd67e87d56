/*
 * Fetches a list of trips from the mytriplist endpoint and converts it into PlannedTripListModel
 * objects for the CompletedTripView. When response.status is not 400 or 500, each tripList entry
 * is mapped in array order, and the whole list goes to getCompletedTripListOnSuccess. Error
 * statuses route errorDetail's id and message to showToast. A failed request shows a fixed busy
 * message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.CompletedTripContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedTripPresenter implements CompletedTripContractor.CompletedTripPresenter {
    /**
     * These fields are shared by all replies this presenter handles; each reply overwrites status,
     * and only error replies set message and errorId.
     */
    int status;
    String message, errorId;
    private APICallHandler apiCallHandler = new APICallHandler();
    private CompletedTripContractor.CompletedTripView completedTripView;

    public CompletedTripPresenter(CompletedTripContractor.CompletedTripView view) {
        this.completedTripView = view;
    }
    @Override
    public void getCompletedTripList(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.mytriplist, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    status = responseObj.getJSONObject("response").getInt("status");
                    // errorDetail is read only by the error branches and tripList only by the
                    // success branch, so an error reply without tripList still shows its toast.
                    if (status == 400) {
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        completedTripView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        completedTripView.showToast(message, errorId);
                    } else {
                        // A missing tripList throws JSONException, which the catch only prints, so
                        // no view method runs for that reply.
                        JSONArray tripArray = responseObj.getJSONObject("response").getJSONArray("tripList");
                        // An empty tripList still produces a success call, with a list of zero
                        // items.
                        List<PlannedTripListModel> completedTripListModels = new ArrayList<>();
                        for (int i=0; i<tripArray.length(); i++) {
                            PlannedTripListModel model = new PlannedTripListModel();
                            JSONObject object = tripArray.getJSONObject(i);
                            // Every key read below must be present in each entry. One missing key
                            // in, say, the third entry throws out of the loop, and the first two
                            // models are discarded with it.
                            model.setEventId(object.getInt("eventId"));
                            model.setEventName(object.getString("eventName"));
                            model.setStartDate(object.getString("startDate"));
                            model.setEndDate(object.getString("endDate"));
                            model.setEventTypeId(object.getInt("eventTypeId"));
                            model.setEventTagId(object.getInt("eventTagId"));
                            model.setEventTagName(object.getString("eventTagName"));
                            model.setEventTagName(object.getString("eventTagName"));
                            model.setDescription(object.getString("description"));
                            model.setStartPoint(object.getString("startPoint"));
                            model.setDestination(object.getString("destination"));
                            model.setStartLatitude(object.getDouble("startLatitude"));
                            model.setStartLongitude(object.getDouble("startLongitude"));
                            model.setEndLatitude(object.getDouble("endLatitude"));
                            model.setEndLongitude(object.getDouble("endLongitude"));
                            // This is the per-trip status taken from the entry, separate from the
                            // response.status checked above.
                            model.setStatus(object.getInt("status"));
                            completedTripListModels.add(model);
                        }
                        completedTripView.getCompletedTripListOnSuccess(completedTripListModels);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // errorResponse is not inspected; every failed request gives the same text and id.
            @Override
            public void onFailure(JSONObject errorResponse) {
                completedTripView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
