/*
 * Declares a single fetch of alerts and settings, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.SecurityModel;

import java.util.List;

import org.json.JSONObject;

public interface AlertsContractor {
    interface AlertsPresenter{
        void fetchAlertsAndSettings(JSONObject jsonObject, Context context);

    }
    interface AlertsView {
        /**
         * Results come back as a list of SecurityModel, the same type SecurityContractor uses.
         */
        void fetchAlertsAndSettingsSuccess(List<SecurityModel> alerts);

        void showToast(String message, String errorId);
    }
}
