/*
 * Declares one request, sent as JSON with a Context, and the receiver of its outcome.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface FirebaseContractor
{
    public interface FirebasePresenter
    {
        void processRequest(JSONObject jsonObject, Context context);
    }
    /**
     * The receiving side is named as a receiver, not as a view.
     */
    public interface FirebaseResponseReceiver
    {
        void onResponseSuccess(String message);
        void showToast(String message, String errorId);
    }
}
