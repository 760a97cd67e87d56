/*
 * Forwards each result sent through this ResultReceiver to the Receiver currently set on it.
 */
package com.info.connect.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries AllCarsInfoServices' results back to the screen that started it.
 */
public class AllCarsInfoResultReceiver extends ResultReceiver {

    private Receiver mReceiver;

    /**
     * Results are posted to this handler's thread, or run on the sender's thread when the handler
     * is null.
     */
    public AllCarsInfoResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // A result sent while no Receiver is set is dropped, not kept for later.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
