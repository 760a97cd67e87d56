/*
 * Submits service feedback and tells the feedback view whether the server accepted it. On a reply,
 * status 400 or 500 sends the server's message and id to showToasty, and any other status sends
 * the fixed thank-you text to ServiceFeedbackOnSuccess. A transport failure or a parse failure
 * produces no view call.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceFeedbackContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFeedbackPresenter implements ServiceFeedbackContractor.ServiceFeedbackPresenter {

    private ServiceFeedbackContractor.ServiceFeedbackView serviceFeedbackView;
    private APICallHandler apiCallHandler = new APICallHandler();

    /**
     * Shared fields overwritten by each reply.
     */
    int status;
    String message, errorId;
    JSONObject errorDetails;

    public ServiceFeedbackPresenter(ServiceFeedbackContractor.ServiceFeedbackView serviceFeedbackView){
        this.serviceFeedbackView = serviceFeedbackView;
    }

    @Override
    public void ServiceFeedback(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.serviceFeedback, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    status = response.getJSONObject("response").getInt("status");
                    // errorDetail is read before the status check, so even a successful reply must
                    // carry it, or the catch below runs instead of the success call.
                    errorDetails = response.getJSONObject("response").getJSONObject("errorDetail");
                    // For 400 and 500 the view shows the error message. Every other status calls
                    // the view's success method.
                    if(status == 400){
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceFeedbackView.showToasty(message,errorId);
                    }else if(status == 500){
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceFeedbackView.showToasty(message,errorId);
                    }else {
                        serviceFeedbackView.ServiceFeedbackOnSuccess("Thank you for your feedback.");
                    }
                } catch (JSONException e) {
                }
            }

            // Transport failures are ignored, so in that case the view receives neither of its
            // methods.
            @Override
            public void onFailure(JSONObject response) {
            }
        }, 1);
    }
}
