/*
 * Sends a reschedule-booking request through APICallHandler and turns the reply into a single call
 * on the view. When the nested "response" status is 400 or 500, the view shows the "errorDetail"
 * message and id as a toast; any other status counts as success. A transport failure shows a fixed
 * busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceRescheduledContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceReschedulePresenter implements ServiceRescheduledContractor.ServiceRescheduledPresenter {

    private ServiceRescheduledContractor.ServiceRescheduledView serviceRescheduledView;

    public ServiceReschedulePresenter(ServiceRescheduledContractor.ServiceRescheduledView serviceRescheduledView){
        this.serviceRescheduledView = serviceRescheduledView;
    }

    private APICallHandler apiCallHandler = new APICallHandler();

    /**
     * These fields are overwritten by each reply the callback handles, so they hold the values of
     * the most recent one.
     */
    int status;
    JSONObject errorDetails;
    String message,errorId;
    JSONArray subEventListArray;
    JSONObject  mainEventList,subEventList ;

    @Override
    public void fetchServiceRescheduled(JSONObject serviceRescheduledJSONObject, Context context) {

        // Sends the request to the server...

        apiCallHandler.sendRequest(serviceRescheduledJSONObject, APIClass.rescheduleBooking, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject rescheduledResponseObject) {

                try {
                    status = rescheduledResponseObject.getJSONObject("response").getInt("status");
                    // "errorDetail" is read before the status is checked, so a success reply
                    // without it throws here. The catch below only prints the trace, and the view
                    // gets no callback.
                    errorDetails = rescheduledResponseObject.getJSONObject("response").getJSONObject("errorDetail");

                    // Statuses 400 and 500 are handled alike. For example, 200, or any other
                    // value, takes the success branch.
                    if (status == 400) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceRescheduledView.showToasty(message,errorId);
                    } else if (status == 500) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceRescheduledView.showToasty(message,errorId);
                    } else {
                        // success
                        serviceRescheduledView.fetchServiceRescheduledOnSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                serviceRescheduledView.showToasty("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }
}
