/*
 * Declares the request that shares the user's location, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.WayToCarResponseModel;

import org.json.JSONObject;

public interface ShareMyLocationContractor
{
    interface ShareMyLocationPresenter
    {
        void shareMyLocationRequest(JSONObject jsonObject, Context context);
    }

    interface ShareMyLocationView
    {
        /**
         * The result uses WayToCarResponseModel, the same type as the way-to-car search.
         */
        void onResponseSuccess(WayToCarResponseModel responseModel);

        void showToast(String message, String errorId);
    }
}
