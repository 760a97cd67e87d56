/*
 * Holds two presenter and view pairs. The first fetches and saves the personal profile and loads
 * the city list. The second gets the user id. All requests take a JSON body and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.City;
import com.info.connect.model.PersonalProfile;
import com.info.connect.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

public interface PersonalProfileContractor
{
    interface PersonalProfilePresenter
    {
        void processFetchRequest(JSONObject jsonObject, Context context);

        void processSaveRequest(JSONObject jsonObject, Context context);

        /**
         * The city list has its own request, separate from the profile fetch.
         */
        void fetchCityListRequest(JSONObject jsonObject, Context context);
    }

    interface PersonalProfileView
    {
        void onFetchResponseSuccess(PersonalProfile personalProfile);

        void onSaveResponseSuccess(String responseMessage);

        /**
         * Cities arrive as an ArrayList of City.
         */
        void onCityListResponseSuccess(ArrayList<City> cityListResponse);

        void showToast(String message, String errorId);
    }

    /**
     * A separate pair for looking up the user id.
     */
    interface UserProfilePresenter
    {
        void processGetUserIdRequest(JSONObject jsonObject, Context context);
    }

    interface UerProfileView
    {
        /**
         * The result is a UserProfile, not a PersonalProfile.
         */
        void onGetUserIdResponseSuccess(UserProfile userProfile);

        void showToast(String message, String errorId);
    }
}
