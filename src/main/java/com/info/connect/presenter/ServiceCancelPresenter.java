/*
 * Sends a cancel-booking request and reports the outcome to the cancel view. The reply's status
 * picks the path: 400 or 500 show the server's error message and id, and anything else reports the
 * fixed cancelled text. Transport failures show a fixed busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceCancelContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCancelPresenter implements ServiceCancelContractor.ServiceCancelPresenter {

    private ServiceCancelContractor.ServiceCancelView serviceCancelView;
    private APICallHandler apiCallHandler = new APICallHandler();

    /**
     * Overwritten by each reply. They only carry values between the parse and the view call.
     */
    String message, errorId;
    int status;
    JSONObject errorDetails;


    public ServiceCancelPresenter(ServiceCancelContractor.ServiceCancelView serviceCancelView){
        this.serviceCancelView = serviceCancelView;
    }

    @Override
    public void cancelBooking(JSONObject jsonObject, Context context) {
        // This method returns nothing, and the view learns the result only from the callback.
        apiCallHandler.sendRequest(jsonObject, APIClass.cancelBooking, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A reply without a status, or a 400 or 500 reply without the error id or
                    // message, goes to the empty catch below, and the view gets no call.
                    status = response.getJSONObject("response").getInt("status");
                    // errorDetail is read only for 400 and 500, whose message the view shows. Any
                    // other status counts as a successful cancellation.
                    if(status == 400){
                        errorDetails = response.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceCancelView.showToast(message, errorId);
                    }else if(status == 500){
                        errorDetails = response.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceCancelView.showToast(message, errorId);
                    }else {
                        serviceCancelView.cancelBookingOnSuccess("Service has been cancelled.");
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                // The failure body is not read.
                serviceCancelView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
