/*
 * Declares update and cancel requests for a trip, each taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface UpdateTripContractor
{
    interface UpdateTripPresenter{
        void updateTrip(JSONObject jsonObject, Context context);

        void cancelTrip(JSONObject jsonObject,Context mContext);
    }

    interface UpdateTripView
    {
        /**
         * Update and cancel success each return a message string.
         */
        void updateTripOnSuccess(String responseMessage);
        void cancelTripOnSuccess(String responseMessage);
        void showToast(String message,String errorId);
    }
}
