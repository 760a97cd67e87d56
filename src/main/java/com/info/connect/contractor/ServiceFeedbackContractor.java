package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ServiceFeedbackContractor {
    interface ServiceFeedbackPresenter
    {
        void ServiceFeedback(JSONObject jsonObject, Context context);
    }

    interface ServiceFeedbackView
    {
        void ServiceFeedbackOnSuccess(String msg);
        /**
         * Text for the user arrives through showToasty, with a message and an error id.
         */
        void showToasty(String message,String errorId);
    }
}
