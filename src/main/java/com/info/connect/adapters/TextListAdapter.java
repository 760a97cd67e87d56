package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.connect.R;

import java.util.List;

/**
 * Shows one text per item, in list order, in the service time row layout. The caller handles the
 * row click by position on the same list.
 */
public abstract class TextListAdapter<T> extends BaseAdapter {

    Context context;
    private List<T> items;

    TextListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The text shown for the item.
     */
    abstract String textOf(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
        TextView txtServiceTimeSlot = convertView.findViewById(R.id.txtServiceTimeSlot);
        txtServiceTimeSlot.setText(textOf(items.get(position)));
        return convertView;
    }
}
