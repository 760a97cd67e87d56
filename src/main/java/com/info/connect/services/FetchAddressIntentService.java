/*
 * Runs as an IntentService, so requests are handled one at a time on a background worker thread.
 * This keeps the blocking Geocoder lookup off the main thread, and the service stops itself once
 * its queue is empty. A lookup that throws and one that finds nothing both end in a FAILURE_RESULT
 * send.
 */
package com.info.connect.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.info.connect.R;
import com.info.connect.utils.AppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes the "latitude" and "longitude" extras and sends the street address to the
 * AppConstants.RECEIVER extra under AppConstants.RESULT_DATA_KEY: SUCCESS_RESULT with the address
 * lines joined, or FAILURE_RESULT with R.string.no_geocoder_available when none is found.
 */
public class FetchAddressIntentService extends IntentService {

    String TAG = getClass().getSimpleName();

    /**
     * IntentService needs a name for its worker thread, and this passes the class name.
     */
    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(AppConstants.RECEIVER);
        // A missing coordinate extra defaults to 0, so the lookup would run for 0,0 instead of
        // failing.
        double latitude = intent.getDoubleExtra(AppConstants.LATITUDE, 0);
        double longitude = intent.getDoubleExtra(AppConstants.LONGITUDE, 0);

        List<Address> addresses = null;
        try {
            // Asks for at most one match. IOException covers a network or service failure.
            // IllegalArgumentException covers a latitude outside -90 to 90 or a longitude outside
            // -180 to 180.
            addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
        } catch (IOException | IllegalArgumentException e) {
            // After a caught exception, addresses stays null, and the check below turns that into
            // a failure reply.
            Log.e(TAG, "onHandleIntent: " + e.getMessage());
        }

        Bundle bundle = new Bundle();
        if (addresses == null || addresses.isEmpty()) {
            bundle.putString(AppConstants.RESULT_DATA_KEY, getString(R.string.no_geocoder_available));
            receiver.send(AppConstants.FAILURE_RESULT, bundle);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressLines = new ArrayList<>();
            // getMaxAddressLineIndex returns the last valid index, hence the <=. An address with
            // two lines has a maximum index of 1, so the loop runs for i = 0 and 1. When it
            // returns -1, the loop adds nothing and the success reply carries an empty string.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressLines.add(address.getAddressLine(i));
            }
            // For example, the lines "Main Road" and "City Centre" become "Main Road, City
            // Centre".
            bundle.putString(AppConstants.RESULT_DATA_KEY, TextUtils.join(", ", addressLines));
            receiver.send(AppConstants.SUCCESS_RESULT, bundle);
        }
    }
}
