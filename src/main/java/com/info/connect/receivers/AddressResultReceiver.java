package com.info.connect.receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class AddressResultReceiver extends ResultReceiver {

    private AddressReceiver mReceiver;

    /**
     * Results are delivered on this handler's thread. With a null handler they run on the sending
     * thread.
     */
    public AddressResultReceiver(Handler handler) {
        super(handler);

    }

    public void setReceiver(AddressReceiver receiver) {
        mReceiver = receiver;
    }

    /**
     * Passes non-null results on to the registered AddressReceiver.
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

        if (resultData == null) {
            return;
        }

        // Results sent before setReceiver is called are dropped.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }


    }

    /**
     * Callback that handles the result data delivered to this receiver.
     */
    public interface AddressReceiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
