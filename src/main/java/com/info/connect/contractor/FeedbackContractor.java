/*
 * Declares fetch and save requests for the feedback form, each taking JSON and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import com.info.connect.model.FeedbackForm;

import org.json.JSONObject;

public interface FeedbackContractor
{
    interface FeedbackPresenter
    {
        void processFetchRequest(JSONObject jsonObject, Context context);

        void processSaveRequest(JSONObject jsonObject, Context context);
    }

    interface FeedbackView
    {
        /**
         * A fetch returns the whole FeedbackForm.
         */
        void onFetchResponseSuccess(FeedbackForm feedbackForm);
        /**
         * A save returns only a message string.
         */
        void onSaveResponseSuccess(String responseMessage);
        void showToast(String message, String errorId);
    }
}
