/*
 * Lists notifications in a RecyclerView; each row shows a title, a short note, a compact date and
 * a background that marks the notification as read or unread. onBindViewHolder takes the
 * NotificationDetails at the position from the list given to the constructor and fills the
 * holder's views. It builds the date text from the dash-separated event date. The stored context
 * loads the read and unread drawables at bind time.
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
import com.info.connect.model.NotificationDetails;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Reassigned on every bind and shared by all rows, so it only holds the item bound most
     * recently.
     */
    NotificationDetails notificationDetails;
    List<NotificationDetails> notificationDetailsList;
    public NotificationListAdapter(Context context, List<NotificationDetails> notificationDetailsList){
        this.context = context;
        this.notificationDetailsList   = notificationDetailsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        notificationDetails = notificationDetailsList.get(position);
        holder.txtLstHeader.setText(notificationDetails.getNotificationTitle());
        holder.txtLstFooter.setText(notificationDetails.getShortNote());
        // Stays null when there is no event date, and setText(null) then blanks the date on a
        // recycled row instead of leaving the previous row's date.
        String formatDate = null;

        if (notificationDetails.getEventDate()!=null) {
            // Keeps the first dash-separated part and the first three characters of the second
            // part; for "07-August" the text is "07" above "Aug". The date needs at least one
            // dash, and a second part of at least three characters, or an exception is thrown.
            String[] date = notificationDetails.getEventDate().split("-");
            formatDate = date[0] + "\n" + date[1].substring(0, 3);
        }
        // Both branches set a background, so a recycled row never keeps the read or unread look of
        // the row it showed before.
        if (notificationDetails.isReadFlag())
        {
            holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.notification_layout_bg));
        }else {
            holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.notification_unreaad_layout_bg));
        }
        holder.txtLstDate.setText(formatDate);
    }

    @Override
    public int getItemCount() {
        return notificationDetailsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLstDate, txtLstHeader, txtLstFooter;
        public LinearLayout linearNotiBackground, statusColor;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtLstDate = itemView.findViewById(R.id.txtLstDate);
            txtLstHeader = itemView.findViewById(R.id.txtLstHeader);
            txtLstFooter = itemView.findViewById(R.id.txtLstFooter);
            linearNotiBackground = itemView.findViewById(R.id.linear_noti_background);
            statusColor = itemView.findViewById(R.id.statusColor);
        }
    }
}
