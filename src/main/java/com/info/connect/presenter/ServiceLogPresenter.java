/*
 * Fetches the user's service history and turns each entry of response.serviceHistoryList into a
 * ServiceLogModel for the log view. For status 400 or 500 the server's error id and message are
 * stored in fields, but no view method is called. Any other status delivers the built list. Parse
 * failures and transport failures also reach the view with no call.
 */
package com.info.connect.presenter;

import android.content.Context;
import android.util.Log;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceLogContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.ServiceLogModel;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLogPresenter implements ServiceLogContractor.ServiceLogPresenter {

    private ServiceLogContractor.ServiceLogView serviceLogView;
    private APICallHandler apiCallHandler = new APICallHandler();
    /**
     * Logging tag, equal to the class's simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Overwritten by each reply. errorId and message hold a 400 or 500 reply's details, and the
     * view is not told of them.
     */
    int status;
    String message, errorId;
    JSONObject errorDetails;

    public ServiceLogPresenter(ServiceLogContractor.ServiceLogView serviceLogView){
        this.serviceLogView = serviceLogView;
    }

    @Override
    public void fetchViewHistory(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.viewHistory, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    status = response.getJSONObject("response").getInt("status");
                    // errorDetail and serviceHistoryList are both read before the status check, so
                    // each reply must carry both whatever its status.
                    errorDetails = response.getJSONObject("response").getJSONObject("errorDetail");
                    JSONArray serviceHistoryList = response.getJSONObject("response").getJSONArray("serviceHistoryList");
                    // Built before branching but filled and delivered only on success.
                    List<ServiceLogModel> serviceLogModelList = new ArrayList<>();
                    if(status == 400){
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                    }else if(status == 500){
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                    }else {
                        // An empty array gives an empty list, which is still delivered.
                        for (int i=0; i<serviceHistoryList.length(); i++){
                            ServiceLogModel servicelogDetail = new ServiceLogModel();
                            JSONObject serviceHistory = serviceHistoryList.getJSONObject(i);
                            // Each raw entry is logged at error level before its fields are read.
                            Log.e(TAG, "onSuccess: "+serviceHistory.toString() );
                            servicelogDetail.setSerialNo(serviceHistory.getInt("serialNo"));
                            servicelogDetail.setId(serviceHistory.getInt("id"));
                            servicelogDetail.setServiceRequestDate(serviceHistory.getString("serviceRequestDate"));
                            servicelogDetail.setDeliveryDate(serviceHistory.getString("deliveryDate"));
                            servicelogDetail.setReferenceNo(serviceHistory.getString("referenceNo"));
                            servicelogDetail.setStatusId(serviceHistory.getInt("statusId"));
                            servicelogDetail.setStatus(serviceHistory.getString("status"));
                            // getBoolean also accepts the strings "true" and "false" in any case,
                            // and other values throw.
                            servicelogDetail.setFeedbackGiven(serviceHistory.getBoolean("feedbackGiven"));
                            // A missing key in any entry throws, which drops the whole list, and
                            // the view gets no call.
                            serviceLogModelList.add(servicelogDetail);
                        }

                        serviceLogView.viewHistoryOnSuccess(serviceLogModelList);
                    }
                } catch (JSONException e) {
                }
            }

            // Transport failures are ignored, so the view gets no call.
            @Override
            public void onFailure(JSONObject response) {
            }
        }, 1);
    }
}
