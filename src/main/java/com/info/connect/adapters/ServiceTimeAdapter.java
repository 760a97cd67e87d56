package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.connect.R;

/**
 * Shows the service time slots, one per row, in the order given.
 */
public class ServiceTimeAdapter extends BaseAdapter {

    Context context;
    private String[] times;

    public ServiceTimeAdapter(Context context, String[] times) {
        this.context = context;
        this.times = times;
    }

    @Override
    public int getCount() {
        return times.length;
    }

    @Override
    public Object getItem(int position) {
        return times[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_time_list_items, parent, false);
        }
        TextView txtServiceTimeSlot = (TextView) convertView.findViewById(R.id.txtServiceTimeSlot);
        txtServiceTimeSlot.setText(times[position]);
        return convertView;
    }
}
