/*
 * Shows alert settings in a list, one row per SecurityModel, each with a title, optional start and
 * end times, four channel icons and an enable checkbox. The alertType given to the constructor
 * picks one style for the whole list. "CURFEW", in any case, shows the times with the curfew icon;
 * "VALET" hides them and shows the valet icon; any other value hides them and shows the geofence
 * icon. Ticking the checkbox writes the new state into the row's AlertConfigModel and sets
 * AppConstants.hasDataChanged, so other code can tell that an edit was made. getView recycles rows
 * through a ViewHolder kept in the view's tag.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.info.connect.R;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.sessions.DBHelper;
import com.info.connect.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class SecurityListAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list; getCount calls size on it,
     * so the list passed in must not be null.
     */
    List<SecurityModel> securityModelList = new ArrayList<>();
    DBHelper db;
    /**
     * Compared with equalsIgnoreCase in every getView call, so it must be non-null.
     */
    String alertType;

    public SecurityListAdapter(Context context, List<SecurityModel> securityModelList, String alertType) {
        this.context = context;
        this.securityModelList = securityModelList;
        db = new DBHelper(context);
        this.alertType = alertType;
    }

    @Override
    public int getCount() {
        return securityModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the SecurityModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.security_settings_list, parent, false);
            holder = new ViewHolder();
            holder.txtAlertTitle = view.findViewById(R.id.txtAlertTitle);
            holder.txtLstStartTime = view.findViewById(R.id.txtLstStartTime);
            holder.txtLstEndTime = view.findViewById(R.id.txtLstEndTime);
            holder.imgSecurity = view.findViewById(R.id.imgSecurity);
            holder.imgLstEmail = view.findViewById(R.id.imgLstEmail);
            holder.imgLstSMS = view.findViewById(R.id.imgLstSMS);
            holder.imgLstVoice = view.findViewById(R.id.imgLstVoice);
            holder.imgLstPopUp = view.findViewById(R.id.imgLstPopUp);
            holder.isSettingsEnabled = view.findViewById(R.id.isSettingsEnabled);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SecurityModel securityModel = securityModelList.get(position);
        final AlertConfigModel alertConfigModel = securityModel.getAlertConfigModel();

        // Only the curfew style shows times. Visibility is never reset, which works because
        // alertType is fixed for the adapter's life, so every recycled row takes the same branch.
        if (alertType.equalsIgnoreCase("CURFEW")) {
            holder.imgSecurity.setImageResource(R.drawable.curfew_toggle_icon);
            holder.txtAlertTitle.setText("" + securityModel.getAlertConfigModel().getAlertTitle());
            // The label is joined straight to the value, so a start time T shows as "Start Time
            // :T".
            holder.txtLstStartTime.setText("Start Time :" + alertConfigModel.getStartTime());
            holder.txtLstEndTime.setText("End Time   :" + alertConfigModel.getEndTime());
        }else if(alertType.equalsIgnoreCase("VALET")) {
            holder.imgSecurity.setImageResource(R.drawable.valet_toggle);
            holder.txtAlertTitle.setText("" + securityModel.getAlertConfigModel().getAlertTitle());
            holder.txtLstStartTime.setVisibility(View.INVISIBLE);
            holder.txtLstEndTime.setVisibility(View.INVISIBLE);
        }
        else {
            holder.imgSecurity.setImageResource(R.drawable.geofence_toggle);
            holder.txtAlertTitle.setText("" + securityModel.getAlertConfigModel().getAlertTitle());
            holder.txtLstStartTime.setVisibility(View.INVISIBLE);
            holder.txtLstEndTime.setVisibility(View.INVISIBLE);
        }

        // Each channel gets either its coloured or its grey icon; setting one in both branches
        // keeps a recycled row from showing the previous row's icon.
        if (securityModel.getAlertConfigModel().isSmsAlert()) {
            holder.imgLstSMS.setImageResource(R.drawable.sms);
        } else {
            holder.imgLstSMS.setImageResource(R.drawable.sms_grey);
        }
        if (securityModel.getAlertConfigModel().isEmailAlert()) {
            holder.imgLstEmail.setImageResource(R.drawable.mail);
        } else {
            holder.imgLstEmail.setImageResource(R.drawable.mail_grey);
        }
        if (securityModel.getAlertConfigModel().isPopupAlert()) {
            holder.imgLstPopUp.setImageResource(R.drawable.popup);
        } else {
            holder.imgLstPopUp.setImageResource(R.drawable.popup_grey);
        }
        if (securityModel.getAlertConfigModel().isVoiceAlert()) {
            holder.imgLstVoice.setImageResource(R.drawable.voice);
        } else {
            holder.imgLstVoice.setImageResource(R.drawable.voice_grey);
        }
        // The checked state is restored before the new listener is attached. Because the listener
        // reacts to clicks, not to checked-state changes, this restore does not set
        // hasDataChanged.
        holder.isSettingsEnabled.setChecked(alertConfigModel.isHasEnabled());
        // Each bind replaces the previous listener with one that captures this row's
        // alertConfigModel, so a recycled checkbox edits the model it currently shows.
        holder.isSettingsEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    // Both branches raise the shared flag, and only the enabled value differs; the
                    // change stays in the model object and this adapter does not save it.
                    AppConstants.hasDataChanged = true;
                    alertConfigModel.setHasEnabled(true);
                } else {
                    AppConstants.hasDataChanged = true;
                    alertConfigModel.setHasEnabled(false);
                }
            }
        });


        return view;
    }

    /**
     * As a static nested class, the holder keeps no hidden reference to the adapter.
     */
    private static class ViewHolder {
        public ImageView imgLstSMS, imgLstEmail, imgLstVoice, imgLstPopUp, imgSecurity;
        public AppCompatCheckBox isSettingsEnabled;
        public TextView txtLstStartTime, txtLstEndTime, txtAlertTitle;

    }
}
