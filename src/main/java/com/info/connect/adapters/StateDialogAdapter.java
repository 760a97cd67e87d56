package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.connect.R;
import com.info.connect.model.State;

import java.util.ArrayList;

/**
 * Shows each state's name, in list order, in the service time row layout. The caller handles the
 * row click by position on the same list.
 */
public class StateDialogAdapter extends BaseAdapter {

    Context context;
    int id;
    private ArrayList<State> stateList;

    public StateDialogAdapter(Context context, int id, ArrayList<State> stateList) {
        this.context = context;
        this.id = id;
        this.stateList = stateList;
    }

    @Override
    public int getCount() {
        return stateList.size();
    }

    @Override
    public Object getItem(int position) {
        return stateList.get(position);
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
        txtName.setText(stateList.get(position).getName());
        return convertView;
    }
}
