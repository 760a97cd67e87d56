package com.info.connect.adapters;

import android.content.Context;

import java.util.Arrays;

/**
 * Shows the service time slots, one per row, in the order given.
 */
public class ServiceTimeAdapter extends TextListAdapter<String> {

    public ServiceTimeAdapter(Context context, String[] times) {
        super(context, Arrays.asList(times));
    }

    @Override
    String textOf(String time) {
        return time;
    }
}
