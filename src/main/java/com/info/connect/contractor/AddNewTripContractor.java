/*
 * Declares the contract for saving a new trip: a presenter takes the trip as JSON plus a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface AddNewTripContractor {
    interface AddNewTripPresenter{
        void saveTrip(JSONObject jsonObject, Context context);

    }

    interface AddNewTripView{
        /**
         * Success returns the reply's message as a string.
         */
        void saveTripOnSuccess(String responseMessage);
        void showToast(String message, String errorId);
    }
}
