/*
 * Declares the request that saves alerts and settings, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface SaveAlertsAndSettingsContractor
{
    interface SaveAlertsAndSettingsPresenter
    {
        void saveAlertsAndSettings(JSONObject jsonObject, Context context);
    }

    interface SaveAlertsAndSettingsView {
        /**
         * Success passes two strings: the message first, then a from value.
         */
        void saveAlertsAndSettingsOnSuccess(String Successmsg, String from);
        void showToast(String message, String errorId);
    }
}
