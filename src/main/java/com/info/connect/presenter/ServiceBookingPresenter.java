/*
 * Sends two booking requests through APICallHandler and turns each JSON reply into a call on the
 * booking view. serviceBookingRequest only reports success or the server's error, while
 * fetchServiceBooking also copies the booking's station details into a ServiceStationModel. Both
 * callbacks read response.status. Status 400 or 500 goes to showToast with the server's message
 * and id, any other status takes the success path, and a transport failure shows a fixed busy
 * message. The status, errorId and message fields are shared by both callbacks and hold whatever
 * the most recent reply set.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceBookingContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBookingPresenter implements ServiceBookingContractor.ServiceBookingPresenter {

    /**
     * Set once in the constructor. Every result of both requests is delivered to this view.
     */
    private ServiceBookingContractor.ServiceBookingView serviceBookingView;
    /**
     * One handler per presenter, used by both requests.
     */
    private APICallHandler apiCallHandler = new APICallHandler();

    /**
     * Written by each reply before branching, so a later reply of either request overwrites it.
     */
    int status;
    String errorId;
    String message;


    /**
     * Constructor for Service Booking Presenter
     * @param serviceBookingView instance of the View through which this class will interact with MVP architecture
     */
    public ServiceBookingPresenter(ServiceBookingContractor.ServiceBookingView serviceBookingView){
        this.serviceBookingView = serviceBookingView;
    }


    /**
     * Method to parse JSON response to service booking request
     * @param jsonObject required JSON object for service booking request
     * @param context context in which this method is called
     */
    @Override
    public void serviceBookingRequest(JSONObject jsonObject, Context context) {
        // This method returns nothing, and the view learns the outcome only through this callback.
        apiCallHandler.sendRequest(jsonObject, APIClass.serviceBooking, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    status = response.getJSONObject("response").getInt("status");
                    // errorDetail is read before the status check, so a reply that lacks it throws
                    // JSONException even when the booking succeeded, and the view then gets no
                    // call.
                    JSONObject errorDetal = response.getJSONObject("response").getJSONObject("errorDetail");
                    // 400 and 500 are handled the same way. For example, a reply with status 500
                    // and an errorDetail holding an id and a message shows that message with that
                    // id.
                    if(status == 400){
                        errorId = errorDetal.getString("id");
                        message = errorDetal.getString("message");
                        serviceBookingView.showToast(message, errorId);
                    }else if(status == 500){
                        errorId = errorDetal.getString("id");
                        message = errorDetal.getString("message");
                        serviceBookingView.showToast(message, errorId);
                    }else {
                        // Any status other than 400 or 500, such as 200 or 0, counts as booked.
                        serviceBookingView.onServiceBookingSuccess("Service has been booked.");
                    }
                } catch (JSONException e) {
                    // On a parse failure only the stack trace is printed, and neither view method
                    // runs.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(JSONObject response) {
                // Transport failures do not read the response body and show the same busy text
                // with id "404".
                serviceBookingView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }


    /**
     * Method to parse JSON response to fetch service booking request
     * @param jsonObject required JSON object for fetching service booking request
     * @param context context in which this method is called
     */
    @Override
    public void fetchServiceBooking(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.fetchServiceBooking, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    status = response.getJSONObject("response").getInt("status");
                    JSONObject errorDetal = response.getJSONObject("response").getJSONObject("errorDetail");
                    // Like errorDetail, serviceBooking is read before branching, so it must be
                    // present whatever the status or the catch below runs.
                    JSONObject serviceBooking = response.getJSONObject("response").getJSONObject("serviceBooking");
                    if(status == 400){
                        errorId = errorDetal.getString("id");
                        message = errorDetal.getString("message");
                        serviceBookingView.showToast(message, errorId);
                    }else if(status == 500){
                        errorId = errorDetal.getString("id");
                        message = errorDetal.getString("message");
                        serviceBookingView.showToast(message, errorId);
                    }else {
                        ServiceStationModel serviceStationModel = new ServiceStationModel();
                        // centreId is stored as the centre type id and serviceStation as the
                        // centre name. All five keys are required.
                        serviceStationModel.setCentreTypeId(serviceBooking.getInt("centreId"));
                        serviceStationModel.setCityName(serviceBooking.getString("city"));
                        serviceStationModel.setDealerName(serviceBooking.getString("dealerName"));
                        serviceStationModel.setDealerCode(serviceBooking.getString("dealerCode"));
                        serviceStationModel.setCentreName(serviceBooking.getString("serviceStation"));

                        // A new model is built per reply and handed to the view only on the
                        // success path.
                        serviceBookingView.fetchServiceBookingSuccess(serviceStationModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                serviceBookingView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }
}
