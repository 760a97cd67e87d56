/*
 * Pairs two connected-car PIN requests, forgot and verify, each sent as JSON with a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ConnectCarPinContractor
{
        interface ConnectCarPinControllerView
        {
            /**
             * Only the forgot path returns a message string.
             */
            void forgotConnectCarPinSuccess(String message);
            /**
             * Verification success carries nothing.
             */
            void verifyConnectCarPinSuccess();
            void showToast(String message, String errorId);
        }

        interface ConnectCarPinControllerPresenter
        {
            void forgotConnectCarPin(JSONObject jsonObject, Context context);
            void verifyConnectCarPin(JSONObject jsonObject, Context context);
        }
}
