/*
 * Declares one request for the notification list, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.NotificationDetails;

import java.util.ArrayList;

import org.json.JSONObject;

public interface NotificationContractor
{

    interface NotificationPresenter
    {
        void processRequest(JSONObject jsonObject,Context context);
    }

    interface NotificationView
    {
        /**
         * This view takes a concrete ArrayList of NotificationDetails rather than a List.
         */
        void onResponseSuccess(ArrayList<NotificationDetails> notificationListModels);

        void showToast(String message,String errorId);
    }
}
