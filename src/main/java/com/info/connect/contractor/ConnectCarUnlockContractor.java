/*
 * Pairs two unlock-PIN requests, send and verify, each taking a JSON body and a Context.
 */
package com.info.connect.contractor;

import android.content.Context;

import org.json.JSONObject;

public interface ConnectCarUnlockContractor
{
        interface ConnectCarUnlockControllerPresenter
        {
            void sendConnectCarUnLockPin(JSONObject jsonObject, Context context);
            void verifyConnectCarUnLockPin(JSONObject jsonObject, Context context);

        }
        interface ConnectCarUnlockControllerView
        {
            /**
             * The send step returns a message string.
             */
            void connectCarUnLockPinSendSuccess(String message);
            /**
             * The verify step's success has no payload.
             */
            void connectCarUnLockPinVerifySuccess();
            void showToast(String message, String errorId);

        }
}
