/*
 * Fetches the user's planned trips and turns each entry of the reply's "tripList" into a
 * PlannedTripListModel for the view. It uses strict get* calls: any missing key or wrong type,
 * including a missing "response" or "status", throws JSONException, which is caught and printed,
 * and the view then gets no call at all. Status 400 or 500 shows the server's error id and
 * message; any other status is parsed as a trip list. status, errorId and message are instance
 * fields that each reply overwrites.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.PlannedListContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlannedListPresenter implements PlannedListContractor.PlannedListPresenter {

    int status;
    String errorId;
    String message;
    private PlannedListContractor.PlannedListView plannedListView;

    private APICallHandler apiCallHandler = new APICallHandler();

    public PlannedListPresenter(PlannedListContractor.PlannedListView plannedListView) {
        this.plannedListView = plannedListView;
    }

    @Override
    public void getPlannedTripList(JSONObject jsonObject, Context context) {
        // The caller's JSON is sent to mytriplist, and the result reaches the view only through
        // this callback.
        apiCallHandler.sendRequest(jsonObject, APIClass.mytriplist, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    status = response.getJSONObject("response").getInt("status");
                    // errorDetail is read only by the error branches and tripList only by the
                    // success branch, so a reply needs only the part that its status uses.
                    if(status == 400)
                    {
                        JSONObject errorDetail = response.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetail.getString("id");
                        message = errorDetail.getString("message");
                        plannedListView.showToast(message,errorId);
                    }
                    else if (status == 500) {
                        JSONObject errorDetail = response.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetail.getString("id");
                        message = errorDetail.getString("message");
                        plannedListView.showToast(message,errorId);
                    }else{
                        JSONArray jsonArray = response.getJSONObject("response").getJSONArray("tripList");
                        List<PlannedTripListModel> list = new ArrayList<>();
                        // Trips keep reply order; one malformed entry throws before
                        // getPlannedTripListOnSuccess, so the view gets no trips at all rather
                        // than a partial list.
                        for (int i=0; i<jsonArray.length();i++){
                            PlannedTripListModel tripListModel= new PlannedTripListModel();
                            JSONObject tripJson = jsonArray.getJSONObject(i);
                            tripListModel.setEventId(tripJson.getInt("eventId"));
                            tripListModel.setEventName(tripJson.getString("eventName"));
                            tripListModel.setStartDate(tripJson.getString("startDate"));
                            tripListModel.setEndDate(tripJson.getString("endDate"));
                            tripListModel.setEventTypeId(tripJson.getInt("eventTypeId"));
                            tripListModel.setEventTagId(tripJson.getInt("eventTagId"));
                            tripListModel.setEventTagName(tripJson.getString("eventTagName"));
                            tripListModel.setEventTagName(tripJson.getString("eventTagName"));
                            tripListModel.setDescription(tripJson.getString("description"));
                            tripListModel.setStartPoint(tripJson.getString("startPoint"));
                            tripListModel.setDestination(tripJson.getString("destination"));
                            // getDouble accepts a number or a numeric string such as "12.5", but
                            // throws for null or non-numeric text.
                            tripListModel.setStartLatitude(tripJson.getDouble("startLatitude"));
                            tripListModel.setStartLongitude(tripJson.getDouble("startLongitude"));
                            tripListModel.setEndLatitude(tripJson.getDouble("endLatitude"));
                            tripListModel.setEndLongitude(tripJson.getDouble("endLongitude"));
                            // This per-trip "status" is separate from the reply-level status read
                            // above.
                            tripListModel.setStatus(tripJson.getInt("status"));
                            list.add(tripListModel);
                        }
                        plannedListView.getPlannedTripListOnSuccess(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject response) {
                // The failure payload is ignored and a fixed busy message with id "404" is shown.
                plannedListView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
