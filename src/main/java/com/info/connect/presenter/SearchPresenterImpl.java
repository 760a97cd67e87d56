/*
 * Issues three kinds of location requests for a search view and hands each reply to it.
 * Nearby-place and direction requests take their endpoint name and request type from the caller
 * and send no body. The way-to-car request posts a JSON body to getCurrentLocation and maps the
 * reply into a WayToCarResponseModel. Each success callback starts from the reply's "response"
 * object, and every transport failure ends in the same "404" busy toast. status, message and
 * errorId are shared fields that are rewritten by whichever reply arrives last.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.SearchContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.WayToCarResponseModel;
import com.info.connect.sessions.MySessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenterImpl implements SearchContractor.SearchPresenter
{
    private APICallHandler apiCallHandler = new APICallHandler();
    private SearchContractor.SearchView searchView;

    MySessionManager mySessionManager;

    int status;
    String message;
    String errorId;

    String authToken;

    int typeNo;

    public SearchPresenterImpl(SearchContractor.SearchView searchView)
    {
        this.searchView = searchView;
    }


    @Override
    public void processNearbyPlacesRequest(String apiName, final Context context, int requestType, int typeNo)
    {
        // typeNo is also stored on the instance, but the callback reads this call's own parameter,
        // so each reply reports the typeNo it was requested with.
        this.typeNo = typeNo;
        apiCallHandler.sendRequest(null, apiName, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                mySessionManager = new MySessionManager(context);

                JSONObject jsonObject = jsonResponse.optJSONObject("response");

                if (jsonObject != null)
                {
                    // optJSONArray returns null when "results" is missing or is not an array, so
                    // the view can be handed a null array. A reply with no "response" object
                    // produces no callback at all.
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    searchView.onNearbyPlacesResponseSuccess(jsonArray,typeNo);
                }
            }

            @Override
            public void onFailure(JSONObject jsonResponse)
            {
                searchView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, requestType);
    }

    @Override
    public void processDirectionToPlaceRequest(String apiName, final Context context, int requestType)
    {
        apiCallHandler.sendRequest(null, apiName, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                mySessionManager = new MySessionManager(context);

                JSONObject jsonObject = jsonResponse.optJSONObject("response");

                if (jsonObject != null)
                {
                    // status is stored but does not pick a branch here. Any reply whose response
                    // holds a "routes" array goes to onDirectionResponseSuccess, whatever its
                    // status.
                    status = jsonObject.optInt("status");
                    JSONObject errorDetail=jsonObject.optJSONObject("errorDetail");


                    try
                    {
                        // getJSONArray throws when "routes" is absent. The exception is only
                        // printed, and the view hears nothing.
                        JSONArray jsonArray = jsonObject.getJSONArray("routes");

                        searchView.onDirectionResponseSuccess(jsonArray);

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(JSONObject jsonResponse)
            {
                searchView.showToast("Server is busy. Please try after some time.","404");
            }
        }, requestType);

    }


    @Override
    public void processWayToCarRequest(JSONObject jsonObject, final Context context)
    {

        // The endpoint name is written out here instead of being taken from the caller or
        // APIClass, and the request type is always 1.
        apiCallHandler.sendRequest(jsonObject, "getCurrentLocation", context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                mySessionManager = new MySessionManager(context);
                JSONObject jsonObject = jsonResponse.optJSONObject("response");

                if (jsonObject != null) {
                    status = jsonObject.optInt("status");
                    JSONObject errorDetail = jsonObject.optJSONObject("errorDetail");
                    // 400 and 500 show the server's error text. Every other status is read as a
                    // location, including 0, which optInt returns when "status" is missing.
                    if (status == 400) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        searchView.showToast(message, errorId);

                    } else if (status == 500) {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        searchView.showToast(message, errorId);
                    } else
                    {
                        WayToCarResponseModel wayToCarResponseModel=new WayToCarResponseModel();

                        // Missing fields never throw here: optDouble yields NaN, optInt yields 0
                        // and optString yields an empty string. For example, a reply holding only
                        // latitude 12.5 produces a model with longitude NaN and speed 0.
                        wayToCarResponseModel.setLatitude(jsonObject.optDouble("latitude"));
                        wayToCarResponseModel.setLongitude(jsonObject.optDouble("longitude"));
                        wayToCarResponseModel.setLastVisitedAt(jsonObject.optString("lastVisitedAt"));
                        wayToCarResponseModel.setCurrentSpeed(jsonObject.optInt("currentSpeed"));
                        wayToCarResponseModel.setIgnitionStatus(jsonObject.optInt("ignitionStatus"));
                        wayToCarResponseModel.setDirection(jsonObject.optInt("direction"));
                        wayToCarResponseModel.setAltitude(jsonObject.optInt("altitude"));

                        searchView.onResponseSuccess(wayToCarResponseModel);
                    }
                } else {
                    // Unlike the other two requests, a reply without "response" still reaches the
                    // view, using the same text and code as a transport failure.
                    searchView.showToast("Server is busy. Please try after some time.", "404");
                }

            }

            @Override
            public void onFailure(JSONObject jsonResponse)
            {
                searchView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }

}
