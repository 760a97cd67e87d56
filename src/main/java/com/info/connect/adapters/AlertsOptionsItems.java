/*
 * Shows a fixed list of six alert kinds, each with a title and icon from two parallel arrays, and
 * a switch bound to the matching SecurityModel's enabled flag. Row position indexes the arrays and
 * the model list alike, so the list needs at least six models in that order. Toggling a switch
 * updates the model in place and raises the shared AppConstants.hasDataChanged flag.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.info.connect.R;
import com.info.connect.model.SecurityModel;
import com.info.connect.utils.AppConstants;

import java.util.List;

public class AlertsOptionsItems extends BaseAdapter {
    /**
     * Index i of name and img describes the same row, so both arrays must keep the same length and
     * order.
     */
    String[] name = {"Speed Alert", "Towaway Alert Start", "Impact Alert", "Low Battery Alert", "Safety Alert", "Idle Engine Run Time Alert"};
    int[] img = {R.drawable.overspeed_toggle, R.drawable.towaway_toggle, R.drawable.safety_toggle, R.drawable.battery_toggle, R.drawable.safety_toggle,R.drawable.idle_toggle};
    Context context;
    List<SecurityModel> securityModelList;


    public AlertsOptionsItems(Context context, List<SecurityModel> securityModels) {
        this.context = context;
        this.securityModelList = securityModels;
    }

    @Override
    public int getCount() {
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so the ListView only hands back a convertView that was
     * built for that same position.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AlertsOptionsItems.ViewHolder holder = null;
        LayoutInflater mInflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.alerts_options_list_items, parent, false);
            holder = new AlertsOptionsItems.ViewHolder();

            holder.txtAlertTitle = convertView.findViewById(R.id.txtListName);
            holder.imgSecurity = convertView.findViewById(R.id.imgListImage);
            holder.isSettingsEnabled = convertView.findViewById(R.id.swStatusCustom);

            convertView.setTag(holder);

        } else {
            holder = (AlertsOptionsItems.ViewHolder) convertView.getTag();
        }

        final SecurityModel securityModel = securityModelList.get(position);

        holder.txtAlertTitle.setText(name[position]);
        holder.imgSecurity.setImageResource(img[position]);

        // Set on every bind so the switch reflects the model's current flag.
        if (securityModel.getAlertConfigModel().isHasEnabled())
            holder.isSettingsEnabled.setChecked(true);
        else
            holder.isSettingsEnabled.setChecked(false);


        holder.isSettingsEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached to the switch, whose own id is swStatusCustom, so
                // findViewById on it returns the switch itself.
                SwitchCompat chkEnableSettings = v.findViewById(R.id.swStatusCustom);
                if (chkEnableSettings.isChecked()) {
                    // The flag is raised whichever way the switch moves and is never cleared here.
                    AppConstants.hasDataChanged = true;
                    securityModel.getAlertConfigModel().setHasEnabled(true);

                } else {
                    AppConstants.hasDataChanged = true;
                    securityModel.getAlertConfigModel().setHasEnabled(false);
                }

            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView txtAlertTitle;
        public ImageView imgSecurity;
        public SwitchCompat isSettingsEnabled;
    }
}
