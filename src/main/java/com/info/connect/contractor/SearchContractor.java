/*
 * Gathers the search requests: the way to the car as JSON, plus the direction and nearby-place
 * lookups, which take a URL string and an int request type.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.WayToCarResponseModel;

import org.json.JSONArray;
import org.json.JSONObject;

public interface SearchContractor
{
    interface SearchPresenter
    {
        void processWayToCarRequest(JSONObject jsonObject, Context context);

        /**
         * This request takes a URL and an int requestType instead of a JSON body.
         */
        void processDirectionToPlaceRequest(String url, Context context, int requestType);

        /**
         * typeNo is echoed back in onNearbyPlacesResponseSuccess, so results can be matched to the
         * place type that was requested.
         */
        void processNearbyPlacesRequest(String url, Context context, int requestType, int typeNo);
    }

    interface SearchView
    {
        /**
         * The way-to-car result is one WayToCarResponseModel.
         */
        void onResponseSuccess(WayToCarResponseModel responseModel);

        /**
         * Directions come back as a raw JSONArray of legs, not as a model.
         */
        void onDirectionResponseSuccess(JSONArray jsonArrayLegs);

        /**
         * Places also arrive as a raw JSONArray.
         */
        void onNearbyPlacesResponseSuccess(JSONArray jsonArrayPlaces, int typeNo);

        void showToast(String message, String errorId);
    }
}
