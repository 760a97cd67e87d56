/*
 * Binds one of two row sources into the same notification list layout for a RecyclerView:
 * idle-time alert history records or drive-pattern records. The source is chosen by whether the
 * alert list is null. getItemCount and onBindViewHolder both make that same test, so they always
 * agree on which list is in use. Each row shows a location header, a detail footer and a two-line
 * date badge built from the record's track time.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.model.AlertHistoryModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.utils.MyLibrary;

import java.util.List;

public class AlertHistoryAdapter extends RecyclerView.Adapter<AlertHistoryAdapter.MyViewHolder> {

    /**
     * Hold the record most recently bound. They are reassigned on every bind and carry nothing
     * between rows.
     */
    AlertHistoryModel alertHistoryModel;
    DrivePatternEntity drivePatternEntity;
    List<AlertHistoryModel> alertHistoryModelList;
    List<DrivePatternEntity> drivePatternEntityList;

    private Context context;

    /**
     * Pass null for the alert list to make the adapter show drive-pattern records; the drive list
     * then has to be non-null.
     */
    public AlertHistoryAdapter(Context context, List<AlertHistoryModel> alertHistoryModelList, List<DrivePatternEntity> drivePatternEntityList) {
        this.context = context;
        this.alertHistoryModelList = alertHistoryModelList;
        this.drivePatternEntityList = drivePatternEntityList;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String txtDate = null;
        if (alertHistoryModelList != null) {
            alertHistoryModel = alertHistoryModelList.get(position);

            String address = alertHistoryModel.getAddress();
            // Keeps at most the first 40 characters and always appends an ellipsis, so a
            // 10-character address shows as those 10 characters followed by three dots.
            address = address.substring(0, Math.min(40, address.length()));
            address = address + "...";
            holder.txtLstHeader.setText("Location :" + address);
            holder.txtLstFooter.setText("Idle Time:" + alertHistoryModel.getMinutes() + " minutes" +
                    "\nDate Time :" + alertHistoryModel.getTrackTime());
            if (alertHistoryModel.getTrackTime() != null) {
                // The formatted track time is split on spaces and its first two tokens are stacked
                // on two lines, so the formatted string needs at least one space.
                String[] EventDate = MyLibrary.getMonthString(alertHistoryModel.getTrackTime()).split(" ");
                txtDate = EventDate[0] + "\n" + EventDate[1];
            }
            // When track time is null, null is set, clearing any date a recycled holder kept from
            // its previous row.
            holder.txtLstDate.setText(txtDate);
        } else {
            drivePatternEntity = drivePatternEntityList.get(position);
            holder.txtLstHeader.setText("Location :" + drivePatternEntity.getLocation()
                    + "\nDate Time:" + drivePatternEntity.getTrackTime());
            holder.txtLstFooter.setText("Speed: " + drivePatternEntity.getSpeed());
            if (drivePatternEntity.getTrackTime() != null) {
                String[] EventDate = MyLibrary.getMonthString(drivePatternEntity.getTrackTime()).split(" ");
                txtDate = EventDate[0] + "\n" + EventDate[1];
            }
            holder.txtLstDate.setText(txtDate);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (alertHistoryModelList == null) {
            return drivePatternEntityList.size();
        }
        return alertHistoryModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLstHeader, txtLstFooter, txtLstDate;
        public LinearLayout statusColor;

        public MyViewHolder(View view) {
            super(view);
            txtLstDate = view.findViewById(R.id.txtLstDate);
            txtLstHeader = view.findViewById(R.id.txtLstHeader);
            txtLstFooter = view.findViewById(R.id.txtLstFooter);
        }
    }
}
