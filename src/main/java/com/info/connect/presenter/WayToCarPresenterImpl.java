/*
 * Fetches three kinds of vehicle data for a map screen: the car's current location, a route to it,
 * and curfew and geofence events. Each request goes through APICallHandler with a callback that
 * parses the reply into models for WayToCarView. The location and curfew replies are read with opt
 * getters, so absent keys become defaults rather than exceptions. In both, a missing "response"
 * object or a transport failure gives the fixed busy toast with id "404". Status 400 or 500
 * carries an errorDetail id and message. For location, a 400 means no data and calls onNoDataFound
 * instead of a toast. Every callback overwrites the shared status, errorId and message fields.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.WayToCarContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.CurfewAndGeoFenceModel;
import com.info.connect.model.WayToCarResponseModel;
import com.info.connect.sessions.MySessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WayToCarPresenterImpl implements WayToCarContractor.WayToCarPresenter {

    /**
     * One handler serves all three requests for the lifetime of the presenter.
     */
    private APICallHandler apiCallHandler = new APICallHandler();
    private WayToCarContractor.WayToCarView wayToCarView;
    String authToken;
    MySessionManager mySessionManager;
    int status;
    String errorId;
    String message;

    public WayToCarPresenterImpl(WayToCarContractor.WayToCarView wayToCarView) {
        this.wayToCarView = wayToCarView;
    }

    @Override
    public void processWayToCarRequest(JSONObject jsonObject, Context context, int responseFor, boolean isCalledFirst) {
        // This call uses the sendRequest overload that takes the context last. responseFor and
        // isCalledFirst are not sent. They are only handed back to the view on success, so the
        // caller can tell which request a location belongs to.
        apiCallHandler.sendRequest(jsonObject, "getCurrentLocation", new ResponseCallBack() {

            @Override
            public void onSuccess(JSONObject responseJson) {
                mySessionManager = new MySessionManager(context);
                JSONObject response = responseJson.optJSONObject("response");
                if (response != null) {
                    status = response.optInt("status");
                    JSONObject errorDetail = response.optJSONObject("errorDetail");
                    if (status == 400) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        // On 400 the error id and message are stored in the fields but not shown.
                        // The view is only told that no data was found.
                        wayToCarView.onNoDataFound();
                    } else if (status == 500) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        wayToCarView.showToast(message, errorId);

                    } else {
                        // Absent keys fall back to the org.json opt defaults: NaN for optDouble, 0
                        // for optInt and "" for optString. For example, a reply without "altitude"
                        // and "lastVisitedAt" gives altitude 0 and an empty lastVisitedAt.
                        WayToCarResponseModel wayToCarResponseModel = new WayToCarResponseModel();
                        wayToCarResponseModel.setLatitude(response.optDouble("latitude"));
                        wayToCarResponseModel.setLongitude(response.optDouble("longitude"));
                        wayToCarResponseModel.setLastVisitedAt(response.optString("lastVisitedAt"));
                        wayToCarResponseModel.setCurrentSpeed(response.optInt("currentSpeed"));
                        wayToCarResponseModel.setIgnitionStatus(response.optInt("ignitionStatus"));
                        wayToCarResponseModel.setDirection(response.optInt("direction"));
                        wayToCarResponseModel.setAltitude(response.optInt("altitude"));
                        wayToCarView.onResponseSuccess(wayToCarResponseModel, responseFor, isCalledFirst);
                    }
                } else {
                    wayToCarView.showToast("Server is busy. Please try after some time.", "404");

                }

            }

            @Override
            public void onFailure(JSONObject response) {
                wayToCarView.showToast("Server is busy. Please try after some time.", "404");

            }
        }, 1, context
        );
    }

    @Override
    public void processDirectionToCarRequest(String url, Context context, int requestType) {
        // There is no request body and the caller supplies the whole URL. requestType goes in as
        // the last argument, where the other requests pass 1.
        apiCallHandler.sendRequest(null, url, context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject responseJson) {
                        mySessionManager = new MySessionManager(context);
                        // Route replies skip the 400/500 split. Status is stored but not checked,
                        // and only "routes" is read.
                        JSONObject response = responseJson.optJSONObject("response");
                        if (response != null) {
                            status = response.optInt("status");
                            response.optJSONObject("errorDetail");
                            // getJSONArray throws if "routes" is absent or not an array, and the
                            // exception is only printed, so the view gets no callback. A null
                            // "response" also gives no callback here, unlike the other two
                            // requests, which show the busy toast.
                            try {
                                JSONArray jsonArray = response.getJSONArray("routes");
                                wayToCarView.onDirectionResponseSuccess(jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    }

                    @Override
                    public void onFailure(JSONObject response) {
                        // A transport failure on a route request still shows the same busy toast
                        // as the other requests.
                        wayToCarView.showToast("Server is busy. Please try after some time.", "404");
                    }
                }, requestType
        );

    }

    @Override
    public void processCurfewAndGeoFenceRequest(JSONObject jsonObject, Context context, String type) {

        // This call uses the overload with the context before the callback. type is not sent, only
        // passed back to the view with the parsed list.
        apiCallHandler.sendRequest(jsonObject, "getCurfewAndGeofenceDetails", context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject responseJson) {

                mySessionManager = new MySessionManager(context);
                JSONObject response = responseJson.optJSONObject("response");
                if (response != null) {
                    status = response.optInt("status");
                    JSONObject errorDetail = response.optJSONObject("errorDetail");
                    if (status == 400) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        wayToCarView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        wayToCarView.showToast(message, errorId);

                    } else {
                        ArrayList<CurfewAndGeoFenceModel> curfewAndGeoFenceModelsList = new ArrayList<>();
                        // A missing "drivePattern" leaves the list empty, and that empty list is
                        // still delivered as a success.
                        JSONArray jsonArray = response.optJSONArray("drivePattern");

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Elements that are not JSON objects are skipped, so the list can
                                // be shorter than the array. For example, [{..}, 5, {..}] yields
                                // two models.
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                if (jsonObject != null) {
                                    CurfewAndGeoFenceModel curfewAndGeoFenceModels = new CurfewAndGeoFenceModel();
                                    curfewAndGeoFenceModels.setUnitNo(jsonObject.optString("unitNo"));
                                    curfewAndGeoFenceModels.setTrackTime(jsonObject.optString("trackTime"));
                                    // The coordinates and limits become NaN when absent, and the
                                    // integer fields become 0.
                                    curfewAndGeoFenceModels.setLat(jsonObject.optDouble("lat"));
                                    curfewAndGeoFenceModels.setLon(jsonObject.optDouble("lon"));
                                    curfewAndGeoFenceModels.setAreaLimit(jsonObject.optDouble("areaLimit"));
                                    curfewAndGeoFenceModels.setDistanceLimit(jsonObject.optDouble("distanceLimit"));
                                    curfewAndGeoFenceModels.setGeofenceLat(jsonObject.optDouble("geofenceLat"));
                                    curfewAndGeoFenceModels.setGeofenceLon(jsonObject.optDouble("geofenceLon"));
                                    curfewAndGeoFenceModels.setSpeed(jsonObject.optInt("speed"));
                                    curfewAndGeoFenceModels.setAlertType(jsonObject.optInt("alertType"));
                                    curfewAndGeoFenceModels.setLocation(jsonObject.optString("location"));
                                    curfewAndGeoFenceModels.setTrackDateTime(jsonObject.optString("trackDateTime"));
                                    curfewAndGeoFenceModels.setDriveType(jsonObject.optString("driveType"));
                                    curfewAndGeoFenceModels.setEventDate(jsonObject.optString("eventDate"));
                                    curfewAndGeoFenceModels.setTitle(jsonObject.optString("title"));
                                    curfewAndGeoFenceModels.setAlertId(jsonObject.optInt("alertId"));
                                    curfewAndGeoFenceModels.setSiNo(jsonObject.optInt("siNo"));
                                    curfewAndGeoFenceModelsList.add(curfewAndGeoFenceModels);
                                }
                            }
                        }

                        // The list keeps the element order of "drivePattern".
                        wayToCarView.onCurfewAndGeoFenceResponseSuccess(curfewAndGeoFenceModelsList, type);

                    }
                } else {
                    wayToCarView.showToast("Server is busy. Please try after some time.", "404");

                }


            }

            @Override
            public void onFailure(JSONObject response) {
                // The failure payload is ignored, and the view gets the fixed busy message with id
                // "404".
                wayToCarView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }


}
