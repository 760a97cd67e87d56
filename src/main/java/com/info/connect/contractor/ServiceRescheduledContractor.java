/*
 * Declares the request to reschedule a service, taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ServiceRescheduledContractor
{
    interface ServiceRescheduledPresenter
    {
        void fetchServiceRescheduled(JSONObject jsonObject, Context context);
    }

    interface ServiceRescheduledView
    {
        /**
         * Success carries no data.
         */
        void fetchServiceRescheduledOnSuccess();
        /**
         * Messages arrive through showToasty rather than showToast.
         */
        void showToasty(String message,String errorId);
    }
}
