/*
 * Fetches the user's booked services and flattens them into a list of ServiceCalenderModel entries
 * for the calendar view. The reply's eventList is an object whose every key holds an array of
 * bookings. Each booking becomes one entry, tagged with a dot drawable chosen from how many
 * bookings share its key and from its bookingStatus. Status 400 and 500 send the server's message
 * to showToast instead, and transport failures show a fixed busy message.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.R;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.contractor.ServiceCalenderContractor;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.ServiceCalenderModel;
import com.info.connect.utils.APIClass;
import com.info.connect.utils.MyLibrary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCalenderPresenter implements ServiceCalenderContractor.ServiceCalenderPresenter {

    private ServiceCalenderContractor.ServiceCalenderView serviceCalenderView;
    private APICallHandler apiCallHandler = new APICallHandler();
    String message, errorId;
    int status;
    /**
     * Parsing state kept as fields, which each reply overwrites while walking the bookings.
     */
    JSONObject errorDetails, mainEventList, subEventList;
    JSONArray subEventListArray;

    public ServiceCalenderPresenter(ServiceCalenderContractor.ServiceCalenderView serviceCalenderView){
        this.serviceCalenderView = serviceCalenderView;
    }

    @Override
    public void fetchBookedService(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.fetchBookedService, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    status = response.getJSONObject("response").getInt("status");
                    errorDetails = response.getJSONObject("response").getJSONObject("errorDetail");
                    // eventList is read before the status check, so it must be present even on an
                    // error reply.
                    mainEventList = response.getJSONObject("response").getJSONObject("eventList");
                    if(status == 400){
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceCalenderView.showToast(message, errorId);
                    }else if(status == 500){
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        serviceCalenderView.showToast(message, errorId);
                    }else {
                        Iterator subEventsIterator = mainEventList.keys();
                        List<ServiceCalenderModel> calenderModelList = new ArrayList<ServiceCalenderModel>();
                        // Declared outside both loops. An entry whose status matches none of the
                        // branches below therefore keeps the drawable of the previous entry, or 0
                        // if it is the first.
                        int imageResource = 0;
                        //Get the all keys of JSONObject and iterate through them to get Key/Value
                        while(subEventsIterator.hasNext()){
                            final String key = (String) subEventsIterator.next();
                            subEventListArray = mainEventList.getJSONArray(key);
                            // Entries are added in the order keys() yields them and, within a key,
                            // in array order.
                            for (int i=0; i <subEventListArray.length(); i++){
                                subEventList = subEventListArray.getJSONObject(i);
                                final String bookingStatus = subEventList.getString("bookingStatus");
                                // A key holding more than one booking marks every one of them with
                                // more_dot, whatever their status. For example, two bookings under
                                // one key, one Cancelled and one Pending, both get more_dot, while
                                // a lone Cancelled booking gets cancelled_dot.
                                if (subEventListArray.length() > 1){
                                    imageResource = R.drawable.more_dot;
                                }else if (bookingStatus.equalsIgnoreCase("Cancelled") || bookingStatus.equalsIgnoreCase("Rescheduled")){
                                    imageResource = R.drawable.cancelled_dot;
                                }else if(bookingStatus.equalsIgnoreCase("Pending")){
                                    imageResource = R.drawable.pending_dot;
                                }else if(bookingStatus.equalsIgnoreCase("Delivered") || bookingStatus.equalsIgnoreCase("Approved") || bookingStatus.equalsIgnoreCase("Completed")){
                                    imageResource = R.drawable.delivered_dot;
                                }
                                // dateOfService goes in twice, once parsed to a calendar by
                                // MyLibrary and once as the raw string. Every key read here is
                                // required, so one missing field drops the whole list.
                                calenderModelList.add(new ServiceCalenderModel(subEventList.getInt("id"), imageResource, subEventList.getString("bookedDate"), MyLibrary.convertStringToCalender(subEventList.getString("dateOfService")),  subEventList.getString("dateOfService"), bookingStatus, subEventList.getString("referenceNo"), subEventList.getString("dateOfDelivery"), subEventList.getString("bookingType"), subEventList.getString("eventDescription"), subEventList.getInt("referenceId")));
                            }
                        }
                        // An eventList with no keys yields an empty list, which is still passed to
                        // the view.
                        serviceCalenderView.fetchBookedServiceOnSuccess(calenderModelList);
                    }
                } catch (JSONException e) {
                    // On a parse failure the stack trace is printed and the view is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                serviceCalenderView.showToast("Server is busy. Please try after some time.","404");
            }
        }, 1);
    }
}
