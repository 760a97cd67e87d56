/*
 * Declares the request for booked services, taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.ServiceCalenderModel;

import java.util.List;

import org.json.JSONObject;

public interface ServiceCalenderContractor
{
    interface ServiceCalenderPresenter {
        void fetchBookedService(JSONObject jsonObject, Context context);
    }

    interface ServiceCalenderView {
        /**
         * Booked services arrive as a list of ServiceCalenderModel, even though the parameter name
         * is singular.
         */
        void fetchBookedServiceOnSuccess(List<ServiceCalenderModel> serviceCalenderModel);
        void showToast(String message, String errorId);
    }
}
