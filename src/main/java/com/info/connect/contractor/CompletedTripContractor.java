/*
 * Declares the request for the completed-trip list, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.PlannedTripListModel;

import java.util.List;

import org.json.JSONObject;

public interface CompletedTripContractor
{
    interface CompletedTripPresenter
    {
        void getCompletedTripList(JSONObject jsonObject,Context mContext);
    }

    interface CompletedTripView
    {
        /**
         * Completed trips reuse PlannedTripListModel, the same item type that the planned-trip
         * list returns.
         */
        void getCompletedTripListOnSuccess(List<PlannedTripListModel> plannedTrip);
        void showToast(String message,String errorId);
    }
}
