/*
 * Feeds a ListView of security alert settings, one row per SecurityModel, each described by its
 * AlertConfigModel. The alert type given at construction fixes how every row is titled: curfew
 * rows show start and end times, and any other type is labelled geo-fence with the time views
 * hidden. Four channel icons switch between a coloured and a grey drawable by the config's SMS,
 * email, pop-up and voice flags. The row checkbox writes its state straight back into the config
 * object in the list, so the caller reads changes from that same list.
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

import java.util.ArrayList;
import java.util.List;

public class AlertOptionsListAdapter extends BaseAdapter {

    /**
     * Replaced by the list passed to the constructor; rows read and mutate the models in that
     * list.
     */
    List<SecurityModel> securityModelList = new ArrayList<>();
    DBHelper db;
    Context context;
    /**
     * Compared case-insensitively with CURFEW in getView, so it must be non-null.
     */
    String alertType = null;

    /**
     * Caches row views in the inflated view's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public TextView txtAlertTitle, txtLstStartTime, txtLstEndTime;
        public ImageView imgSecurity, imgLstEmail, imgLstSMS, imgLstVoice, imgLstPopUp;
        public AppCompatCheckBox isSettingsEnabled;
    }

    public AlertOptionsListAdapter(Context context, List<SecurityModel> securityModelList, String alertType) {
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
        // Returns the position itself, not the SecurityModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.security_settings_list, parent, false);
            holder = new ViewHolder();

            holder.txtAlertTitle = convertView.findViewById(R.id.txtAlertTitle);
            holder.txtLstStartTime = convertView.findViewById(R.id.txtLstStartTime);
            holder.txtLstEndTime = convertView.findViewById(R.id.txtLstEndTime);
            holder.imgSecurity = convertView.findViewById(R.id.imgSecurity);
            holder.imgLstEmail = convertView.findViewById(R.id.imgLstEmail);
            holder.imgLstSMS = convertView.findViewById(R.id.imgLstSMS);
            holder.imgLstVoice = convertView.findViewById(R.id.imgLstVoice);
            holder.imgLstPopUp = convertView.findViewById(R.id.imgLstPopUp);
            holder.isSettingsEnabled = convertView.findViewById(R.id.isSettingsEnabled);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SecurityModel securityModel = securityModelList.get(position);
        AlertConfigModel alertConfigModel = securityModel.getAlertConfigModel();

        // alertType is the same for every row, so all rows take one branch, and time views hidden
        // here are never reached by the curfew branch.
        if (alertType.equalsIgnoreCase("CURFEW")) {
            holder.txtAlertTitle.setText(securityModel.getAlertConfigModel().getAlertTitle() + "-Curfew");
            holder.txtLstStartTime.setText("Start Time :" + alertConfigModel.getStartTime());
            holder.txtLstEndTime.setText("End Time   :" + alertConfigModel.getEndTime());
        } else {
            holder.txtAlertTitle.setText(securityModel.getAlertConfigModel().getAlertTitle() + "-Geo-fence");
            holder.txtLstStartTime.setVisibility(View.INVISIBLE);
            holder.txtLstEndTime.setVisibility(View.INVISIBLE);
        }

        // Each channel icon is set in both branches so a recycled row never keeps an icon from its
        // previous model.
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

        // The checkbox is set from the model first. The click listener below is replaced on each
        // bind so a recycled view updates the model of the row it now shows.
        holder.isSettingsEnabled.setChecked(alertConfigModel.isHasEnabled());
        holder.isSettingsEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chkEnableSettings = (CheckBox) v;
                if (chkEnableSettings.isChecked()) {
                    securityModel.getAlertConfigModel().setHasEnabled(true);
                } else {
                    securityModel.getAlertConfigModel().setHasEnabled(false);
                }
            }
        });
        return convertView;
    }
}
