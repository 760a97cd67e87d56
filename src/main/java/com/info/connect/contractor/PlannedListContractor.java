/*
 * Declares the request for the planned-trip list, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.PlannedTripListModel;

import java.util.List;

import org.json.JSONObject;

public interface PlannedListContractor
{
    interface PlannedListPresenter
    {
        void getPlannedTripList(JSONObject jsonObject,Context mContext);
    }

    interface PlannedListView
    {
        /**
         * Planned trips arrive as PlannedTripListModel items, the type that
         * CompletedTripContractor also uses.
         */
        void getPlannedTripListOnSuccess(List<PlannedTripListModel> plannedTrip);
        void showToast(String message,String errorId);
    }
}
