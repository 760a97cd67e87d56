/*
 * Supplies contact type strings to an AdapterView, one row per list element, using the
 * service-time row layout and its single text view.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.connect.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactTypeAdapter extends BaseAdapter {

    Context context;
    int id;
    private ArrayList<String> contactTypes;
    HashMap<String, String> notification_data = new HashMap<String, String>();

    public ContactTypeAdapter(Context context, int id, ArrayList<String> contactTypes) {
        this.context = context;
        this.id = id;
        this.contactTypes = contactTypes;
    }

    @Override
    public int getCount() {
        return contactTypes.size();
    }

    /**
     * Returns null for every position; the selected type has to be read from the caller's list by
     * index.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        LayoutInflater mInflater = LayoutInflater.from(context);

        // A new row gets a holder stored in its tag; a recycled row takes the holder back from the
        // tag, skipping findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_time_list_items, parent, false);
            holder = new ViewHolder();
            holder.txtContactType = convertView.findViewById(R.id.txtServiceTimeSlot);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String.valueOf turns a null element into the text null instead of throwing.
        holder.txtContactType.setText(String.valueOf(contactTypes.get(position)));

        return convertView;
    }

    public class ViewHolder {
        public TextView txtContactType;
    }
}
