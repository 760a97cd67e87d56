/*
 * Declares the request that cancels a booking, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ServiceCancelContractor
{

    interface ServiceCancelPresenter
    {
        void cancelBooking(JSONObject jsonObject, Context context);
    }

    interface ServiceCancelView
    {
        /**
         * Success returns the response as a string.
         */
        void cancelBookingOnSuccess(String response);
        void showToast(String message, String errorId);
    }
}
