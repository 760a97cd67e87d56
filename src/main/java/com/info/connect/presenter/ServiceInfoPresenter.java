/*
 * Requests one service booking's full details and maps them into a ServiceInfoModel for the info
 * view. The reply's status decides the path. Status 400 and 500 show the server's message and id,
 * and any other status builds the model from response.serviceBooking and passes it to
 * viewServiceDetailOnSuccess. A JSON parse failure and a transport failure both end in the same
 * busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceInfoContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.ServiceInfoModel;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfoPresenter implements ServiceInfoContractor.ServiceInfoPresenter {

    /**
     * Set once in the constructor. Every outcome of viewServiceDetail is delivered to this view.
     */
    private ServiceInfoContractor.ServiceInfoView serviceInfoView;
    private APICallHandler apiCallHandler = new APICallHandler();

    /**
     * Scratch fields overwritten by each reply.
     */
    int status;
    String message, errorId;
    JSONObject errorDetails;

    public ServiceInfoPresenter(ServiceInfoContractor.ServiceInfoView serviceInfoView){
        this.serviceInfoView = serviceInfoView;
    }

    @Override
    public void viewServiceDetail(JSONObject jsonObject, Context context) {
        // The view hears back only through this callback.
        apiCallHandler.sendRequest(jsonObject, APIClass.viewServiceDetail, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    status = response.getJSONObject("response").getInt("status");
                    // errorDetail is read only for 400 and 500, whose message the view shows, and
                    // serviceBooking only on success.
                    if(status == 400){
                        errorDetails = response.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceInfoView.showToast(message, errorId);
                    }else if(status == 500){
                        errorDetails = response.getJSONObject("response").getJSONObject("errorDetail");
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceInfoView.showToast(message, errorId);
                    }else {
                        // Any status other than 400 or 500, such as 200, is taken as success.
                        JSONObject serviceInfo = response.getJSONObject("response").getJSONObject("serviceBooking");
                        // Every key below is required. One absent key throws JSONException, and
                        // the view gets the busy message instead of a model. The amounts are read
                        // as double, and id, statusId and serviceRating as int.
                        ServiceInfoModel serviceInfoModel = new ServiceInfoModel();
                        serviceInfoModel.setId(serviceInfo.getInt("id"));
                        serviceInfoModel.setDateOfService(serviceInfo.getString("dateOfService"));
                        serviceInfoModel.setServiceRequestDate(serviceInfo.getString("serviceRequestDate"));
                        serviceInfoModel.setDeliveryDate(serviceInfo.getString("deliveryDate"));
                        serviceInfoModel.setReasonForDelay(serviceInfo.getString("reasonForDelay"));
                        serviceInfoModel.setServiceComments(serviceInfo.getString("serviceComments"));
                        serviceInfoModel.setStatus(serviceInfo.getString("status"));
                        serviceInfoModel.setStatusId(serviceInfo.getInt("statusId"));
                        serviceInfoModel.setInvoiceNumber(serviceInfo.getString("invoiceNumber"));
                        serviceInfoModel.setInvoiceDate(serviceInfo.getString("invoiceDate"));
                        // getDouble and getInt also accept numbers sent as strings, as in
                        // org.json, so "120.5" gives 120.5, while a non-numeric string throws.
                        serviceInfoModel.setInvoiceAmount(serviceInfo.getDouble("invoiceAmount"));
                        // getString turns any JSON value into text, so a boolean true is stored as
                        // "true" and a number as its decimal form.
                        serviceInfoModel.setHasInsuranceClaimed(serviceInfo.getString("hasInsuranceClaimed"));
                        serviceInfoModel.setClaimNumber(serviceInfo.getString("claimNumber"));
                        serviceInfoModel.setClaimAmount(serviceInfo.getDouble("claimAmount"));
                        serviceInfoModel.setReferenceNo(serviceInfo.getString("referenceNo"));
                        serviceInfoModel.setServiceDate(serviceInfo.getString("serviceDate"));
                        serviceInfoModel.setCustomerId(serviceInfo.getString("customerId"));
                        serviceInfoModel.setPrimaryDealer(serviceInfo.getString("primaryDealer"));
                        serviceInfoModel.setServiceDealer(serviceInfo.getString("serviceDealer"));
                        serviceInfoModel.setDiscountAmount(serviceInfo.getDouble("discountAmount"));
                        serviceInfoModel.setServiceRequests(serviceInfo.getString("serviceRequests"));
                        serviceInfoModel.setServiceStation(serviceInfo.getString("serviceStation"));
                        serviceInfoModel.setServiceType(serviceInfo.getString("serviceType"));
                        serviceInfoModel.setRescheduledDate(serviceInfo.getString("rescheduledDate"));
                        serviceInfoModel.setServiceFeedback(serviceInfo.getString("serviceFeedback"));
                        // getInt truncates a fractional rating. For example, 4.7 becomes 4.
                        serviceInfoModel.setServiceRating(serviceInfo.getInt("serviceRating"));

                        // The model is a local built for each reply, so each call to the view gets
                        // its own object.
                        serviceInfoView.viewServiceDetailOnSuccess(serviceInfoModel);
                    }
                } catch (JSONException e) {
                    serviceInfoView.showToast("Server is busy. Please try after some time.", "404");
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                // The failure body is not read. The text matches the parse-failure path.
                serviceInfoView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
