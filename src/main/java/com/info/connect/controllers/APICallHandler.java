package com.info.connect.controllers;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's requests to the vehicle portal. With method 1 (Volley's POST) the JSON body goes
 * to APIClass.base_url + the endpoint name; with method 0 (GET) the full URL is fetched as given.
 * The reply body reaches onSuccess wrapped as {"response": body}; a transport or HTTP error
 * reaches onFailure.
 */
public class APICallHandler {

    String TAG = getClass().getSimpleName();

    public void sendRequest(JSONObject params, String endpoint, Context context, final ResponseCallBack callBack, int method) {
        String url = endpoint.startsWith("http") ? endpoint : APIClass.base_url + endpoint;
        JsonObjectRequest request = new JsonObjectRequest(method, url, method == Request.Method.GET ? null : params,
                response -> {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("response", response);
                    } catch (JSONException e) {
                        Log.e(TAG, "sendRequest: " + e.getMessage());
                    }
                    callBack.onSuccess(result);
                },
                error -> {
                    Log.e(TAG, "sendRequest: " + url + " " + error);
                    JSONObject result = new JSONObject();
                    try {
                        result.put("error", String.valueOf(error));
                    } catch (JSONException e) {
                        Log.e(TAG, "sendRequest: " + e.getMessage());
                    }
                    callBack.onFailure(result);
                });
        // A POST changes the portal's state: a timed-out request is not sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /** The same request with the context last, as the background pollers call it. */
    public void sendRequest(JSONObject params, String endpoint, ResponseCallBack callBack, int method, Context context) {
        sendRequest(params, endpoint, context, callBack, method);
    }
}
