/*
 * Declares one request for the notification count, taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.NotificationCount;

import org.json.JSONObject;

public interface NotificationCountContractor
{

    interface NotificationCountPresenter
    {
        void processRequest(JSONObject jsonObject, Context context);
    }

    interface NotificationCountView
    {
        /**
         * The count comes back wrapped in a NotificationCount object, not as a bare number.
         */
        void onResponseSuccess(NotificationCount notificationCount);

        void showToast(String message, String errorId);
    }
}
