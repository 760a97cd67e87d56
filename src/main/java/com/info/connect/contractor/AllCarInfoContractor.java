/*
 * Declares a request for information on all cars, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface AllCarInfoContractor
{
    interface AllCarInfoPresenter {
        void processAllCarsInfo(JSONObject jsonObject, Context context);
    }

    interface AllCarInfoView {
        /**
         * Success carries no data.
         */
        void onAllCarsInfoSuccess();
        void showToast(String message, String errorId);
    }
}
