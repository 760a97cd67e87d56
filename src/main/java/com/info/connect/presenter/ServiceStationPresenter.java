/*
 * Fetches the list of service stations (pit stops) and passes them to the view as
 * ServiceStationModel objects. The request goes out through APICallHandler, and the reply's
 * "response" status picks the path. Statuses 400 and 500 show the server's error message and id.
 * Any other status parses "pitStopList" into models and hands the whole list over in one call. A
 * JSON error and a transport failure both end in the same busy toast with id "404", so the view
 * gets either a complete list or a message.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceStationContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStationPresenter implements ServiceStationContractor.ServiceStationPresenter
{
    /**
     * These fields are shared by every reply the callback handles, and each reply overwrites them.
     */
    int status;
    JSONObject errorDetails;
    String errorId,message;
    private APICallHandler apiCallHandler = new APICallHandler();

    private ServiceStationContractor.ServiceStationView serviceStationView;

    public ServiceStationPresenter(ServiceStationContractor.ServiceStationView view)
    {
        this.serviceStationView = view;
    }

    @Override
    public void fetchServiceStations(JSONObject serviceStationObject, Context context) {

        // Sends the request to the server...

        apiCallHandler.sendRequest(serviceStationObject, APIClass.fetchPitStopList, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject pitStopListResponse) {

                try
                {
                    // "errorDetail" is read only for 400 and 500, and "pitStopList" only on
                    // success. A reply lacking the part its status needs gets the busy message.
                    status = pitStopListResponse.getJSONObject("response").getInt("status");
                    // The list is built before the status is known, but it is only filled and
                    // passed on in the success branch. An empty "pitStopList" still reaches the
                    // view, as an empty list.
                    List<ServiceStationModel> pitStopListData = new ArrayList<>();

                    if (status == 400) {
                        errorDetails = pitStopListResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceStationView.showToast(message,errorId);
                    } else if (status == 500) {
                        errorDetails = pitStopListResponse.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceStationView.showToast(message,errorId);
                    } else {
                        JSONArray pitStopListArray = pitStopListResponse.getJSONObject("response").getJSONArray("pitStopList");
                        // Entries keep the server's order, and each model is added only after all
                        // its fields are set. Nothing is passed to the view until the loop ends,
                        // so a failing entry also discards the entries parsed before it.
                        for (int i = 0; i < pitStopListArray.length(); i++) {
                            // Get current json object
                            JSONObject pitStopList = pitStopListArray.getJSONObject(i);

                            ServiceStationModel model = new ServiceStationModel();

                            // Every field is required. One entry missing a key, or with a latitude
                            // that is not numeric, aborts the whole list with the busy message.
                            model.setId(pitStopList.getInt("id"));
                            model.setCentreCode(pitStopList.getString("centreCode"));
                            model.setCentreName(pitStopList.getString("centreName"));
                            model.setCentreTypeId(pitStopList.getInt("centreTypeId"));
                            model.setAddress(pitStopList.getString("address"));
                            model.setCityName(pitStopList.getString("cityName"));
                            model.setPinCode(pitStopList.getString("pinCode"));
                            // Latitude and longitude are read as doubles. JSONObject.getDouble
                            // also accepts numeric strings such as "12.5".
                            model.setLatitude(pitStopList.getDouble("latitude"));
                            model.setLongitude(pitStopList.getDouble("longitude"));
                            model.setContactNumber(pitStopList.getString("contactNumber"));
                            model.setEmailId(pitStopList.getString("emailId"));
                            model.setDealerName(pitStopList.getString("dealerName"));

                            pitStopListData.add(model);
                        }
                        serviceStationView.serviceStationsOnSuccess(pitStopListData);
                    }
                } catch (JSONException e) {
                    // This uses the same text and id as onFailure below, so the view cannot tell a
                    // malformed reply from a failed request.
                    serviceStationView.showToast("Server is busy. Please try after some time.", "404");
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                serviceStationView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
