/*
 * Declares fetch and save requests for customer enquiries, each sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.CustomerEnquiry;

import org.json.JSONObject;

public interface GeneralEnquiryContractor
{
    interface GeneralEnquiryPresenter
    {
        void processFetchRequest(JSONObject jsonObject, Context context);

        void processSaveRequest(JSONObject jsonObject,Context context);
    }

    interface GeneralEnquiryView {
        /**
         * A fetch returns one CustomerEnquiry.
         */
        void onFetchResponseSuccess(CustomerEnquiry customerEnquiry);
        /**
         * A save returns only a message string.
         */
        void onSaveResponseSuccess(String responseMessage);
        void showToast(String message, String errorId);
    }
}
