/*
 * Fills an AdapterView with category types, one text row per element of an untyped list, reusing
 * the service-time row layout and its text view.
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

public class CategoryTypeAdapter extends BaseAdapter {

    Context context;
    /**
     * Raw ArrayList. Elements of any type are shown through string concatenation, so a null
     * element shows as null.
     */
    private ArrayList categoryTypes;
    HashMap<String, String> notification_data = new HashMap<String, String>();

    public CategoryTypeAdapter(Context context, ArrayList categoryTypes) {
        this.context = context;
        this.categoryTypes = categoryTypes;
    }

    @Override
    public int getCount() {
        return categoryTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read the selected category from their
        // own list.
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
        // Inflates and tags a holder only for a new row; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_time_list_items, parent, false);
            holder = new ViewHolder();
            holder.txtCategoryType = convertView.findViewById(R.id.txtServiceTimeSlot);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtCategoryType.setText("" + categoryTypes.get(position));

        return convertView;
    }

    public class ViewHolder {
        public TextView txtCategoryType;
    }
}
