/*
 * Declares two requests, one fetching booking data and one placing a booking, each taking JSON and
 * a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.ServiceStationModel;

import org.json.JSONObject;

public interface ServiceBookingContractor
{
    interface ServiceBookingPresenter
    {
        void fetchServiceBooking(JSONObject jsonObject, Context context);
        void serviceBookingRequest(JSONObject jsonObject,Context context);
    }

    interface ServiceBookingView
    {
        /**
         * The fetch returns a single ServiceStationModel.
         */
        void fetchServiceBookingSuccess(ServiceStationModel serviceStationModel);
        /**
         * Placing a booking returns only a message string.
         */
        void onServiceBookingSuccess(String msg);
        void showToast(String message,String errorId);
    }
}
