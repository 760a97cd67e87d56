/*
 * Declares fetch and save requests for emergency contacts, each sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.EmergencyContacts;

import org.json.JSONObject;

public interface EmergencyContactContractor
{
    interface EmergencyContactPresenter
    {
        void processFetchRequest(JSONObject jsonObject, Context context);

        void processSaveRequest(JSONObject jsonObject, Context context);
    }

    interface EmergencyContactView {
        /**
         * A fetch returns the contacts as one EmergencyContacts object.
         */
        void onFetchResponseSuccess(EmergencyContacts emergencyContacts);

        /**
         * A save returns only a message string.
         */
        void onSaveResponseSuccess(String responseMessage);

        void showToast(String message, String errorId);
    }
}
