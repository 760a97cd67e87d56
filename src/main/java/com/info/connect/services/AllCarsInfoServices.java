package com.info.connect.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches allCarsInfo for the "authToken" extra and hands the reply to the "receiver" extra:
 * STATUS_FINISHED with the reply body as the String "result", or STATUS_ERROR with the failure as
 * the String "error". Both bundles carry the "requestId" extra back. Volley answers on the main
 * thread, so this is a plain Service that stops itself once the reply is handed over.
 */
public class AllCarsInfoServices extends Service {

    String TAG = getClass().getSimpleName();
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        final int requestId = intent.getIntExtra("requestId", 0);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authToken", intent.getStringExtra("authToken"));
        } catch (JSONException e) {
            Log.e(TAG, "onStartCommand: " + e.getMessage());
        }

        new APICallHandler().sendRequest(jsonObject, APIClass.allCarsInfo, this, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                Bundle bundle = new Bundle();
                bundle.putInt("requestId", requestId);
                bundle.putString("result", String.valueOf(response.opt("response")));
                receiver.send(STATUS_FINISHED, bundle);
                stopSelf(startId);
            }

            @Override
            public void onFailure(JSONObject response) {
                Bundle bundle = new Bundle();
                bundle.putInt("requestId", requestId);
                bundle.putString("error", response.optString("error"));
                receiver.send(STATUS_ERROR, bundle);
                stopSelf(startId);
            }
        }, 1);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
