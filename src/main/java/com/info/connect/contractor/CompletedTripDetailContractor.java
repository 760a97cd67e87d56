/*
 * Declares the request for one completed trip's detail, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.CompletedTripDetailModel;

import org.json.JSONObject;

public interface CompletedTripDetailContractor
{
    interface CompletedTripDetailPresenter
    {
        void loadAppointment(JSONObject json, Context context);
    }

    interface CompletedTripDetailView
    {
        /**
         * The detail comes back as a single CompletedTripDetailModel, not as a list.
         */
        void loadAppointmentOnSuccess(CompletedTripDetailModel completedTripDetail);

        void showToast(String message, String errorId);
    }
}
