/*
 * Requests the details of one trip from the loadAppointment endpoint and builds a
 * CompletedTripDetailModel for the view. When response.status is neither 400 nor 500, it copies
 * the eventDetails fields into the model and converts each drivePatternList entry into a
 * DrivePatternEntity. It then attaches that list and passes the model to loadAppointmentOnSuccess.
 * Error statuses send errorDetail's id and message to showToast, and a failed call shows a fixed
 * busy message. A JSONException from any missing or mistyped field is only printed, and the view
 * then gets no call at all.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.CompletedTripDetailContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.CompletedTripDetailModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedTripDetailPresenter implements CompletedTripDetailContractor.CompletedTripDetailPresenter {
    /**
     * Each reply overwrites status; message and errorId are set only on the 400 and 500 paths.
     */
    int status;
    String message, errorId;
    private APICallHandler apiCallHandler = new APICallHandler();
    private CompletedTripDetailContractor.CompletedTripDetailView completedTripDetailView;

    public CompletedTripDetailPresenter(CompletedTripDetailContractor.CompletedTripDetailView view) {
        this.completedTripDetailView = view;
    }
    @Override
    public void loadAppointment(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.loadAppointment, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                try {
                    // The list is created before the status check but is filled and used only on
                    // the success path.
                    List<DrivePatternEntity> drivePatternEntityList = new ArrayList<>();
                    status = responseObj.getJSONObject("response").getInt("status");
                    // errorDetail is read only by the error branches, eventDetails and
                    // drivePatternList only by the success branch, so a 400 or 500 reply needs
                    // only errorDetail for its toast.
                    if (status == 400) {
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        completedTripDetailView.showToast(message, errorId);
                    } else if (status == 500) {
                        JSONObject errorObj = responseObj.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorObj.getString("id");
                        message = errorObj.getString("message");
                        completedTripDetailView.showToast(message, errorId);
                    } else {
                        // eventDetails is looked up here and again on the next line to reach
                        // drivePatternList; both lookups return the same object.
                        JSONObject eventDetailObj = responseObj.getJSONObject("response").getJSONObject("eventDetails");
                        JSONArray drivePatternArray = responseObj.getJSONObject("response").getJSONObject("eventDetails").getJSONArray("drivePatternList");
                        CompletedTripDetailModel model = new CompletedTripDetailModel();
                        // Each getInt, getDouble or getString throws JSONException when its key is
                        // absent or its value can't be converted. All eighteen fields must
                        // therefore be present before the model reaches the view.
                        model.setEventId(eventDetailObj.getInt("eventId"));
                        model.setEventName(eventDetailObj.getString("eventName"));
                        model.setStartDate(eventDetailObj.getString("startDate"));
                        model.setEndDate(eventDetailObj.getString("endDate"));
                        model.setEventTypeId(eventDetailObj.getInt("eventTypeId"));
                        model.setEventTagId(eventDetailObj.getInt("eventTagId"));
                        model.setEventTagName(eventDetailObj.getString("eventTagName"));
                        model.setDescription(eventDetailObj.getString("description"));
                        model.setStartPoint(eventDetailObj.getString("startPoint"));
                        model.setDestination(eventDetailObj.getString("destination"));
                        model.setStartLatitude(eventDetailObj.getDouble("startLatitude"));
                        model.setStartLongitude(eventDetailObj.getDouble("startLongitude"));
                        model.setEndLatitude(eventDetailObj.getDouble("endLatitude"));
                        model.setEndLongitude(eventDetailObj.getDouble("endLongitude"));
                        model.setTripDuration(eventDetailObj.getString("tripDuration"));
                        model.setTotalDistance(eventDetailObj.getString("totalDistance"));
                        model.setSpeedExceededCount(eventDetailObj.getInt("speedExceededCount"));
                        model.setStatus(eventDetailObj.getInt("status"));

                        // An empty drivePatternList leaves the list empty, and the model is still
                        // delivered. Entries keep the array's order, so index 0 becomes the first
                        // DrivePatternEntity.
                        for (int i=0; i<drivePatternArray.length(); i++) {
                            DrivePatternEntity entity = new DrivePatternEntity();
                            JSONObject object = drivePatternArray.getJSONObject(i);
                            entity.setUnitNo(object.getString("unitNo"));
                            entity.setTrackTime(object.getString("trackTime"));
                            entity.setLatitude(object.getDouble("latitude"));
                            entity.setLongitude(object.getDouble("longitude"));
                            // getInt truncates a fractional number, so a speed of 42.7 is stored
                            // as 42.
                            entity.setSpeed(object.getInt("speed"));
                            drivePatternEntityList.add(entity);
                        }
                        // The model gets its list only after the loop finishes. A bad entry
                        // partway through therefore drops the whole reply rather than delivering
                        // part of it.
                        model.setDrivePatternEntityList(drivePatternEntityList);
                        completedTripDetailView.loadAppointmentOnSuccess(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // errorResponse is ignored; the view gets the fixed text and the id "404".
            @Override
            public void onFailure(JSONObject errorResponse) {
                completedTripDetailView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
