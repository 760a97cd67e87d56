package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.connect.R;
import com.info.connect.model.Gender;

import java.util.ArrayList;

/**
 * Shows each gender's name, in list order, in the service time row layout. The caller handles the
 * row click by position on the same list.
 */
public class GenderDialogAdapter extends BaseAdapter {

    Context context;
    int id;
    private ArrayList<Gender> genderList;

    public GenderDialogAdapter(Context context, int id, ArrayList<Gender> genderList) {
        this.context = context;
        this.id = id;
        this.genderList = genderList;
    }

    @Override
    public int getCount() {
        return genderList.size();
    }

    @Override
    public Object getItem(int position) {
        return genderList.get(position);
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
        TextView txtName = (TextView) convertView.findViewById(R.id.txtServiceTimeSlot);
        txtName.setText(genderList.get(position).getName());
        return convertView;
    }
}
