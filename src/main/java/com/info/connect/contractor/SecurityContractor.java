/*
 * Declares a fetch of alerts and settings, sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.SecurityModel;

import java.util.List;

import org.json.JSONObject;

public interface SecurityContractor
{
    interface SecurityPresenter{
        void fetchAlertsAndSettings(JSONObject jsonObject, Context context);

    }
    interface SecurityView {
        /**
         * Results are a list of SecurityModel, the same shape that AlertsContractor uses.
         */
        void fetchAlertsAndSettingsSuccess(List<SecurityModel> alerts);
        void showToast(String message, String errorId);
    }
}
