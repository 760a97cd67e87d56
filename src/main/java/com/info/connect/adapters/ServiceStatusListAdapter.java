/*
 * Lists booking statuses from ServiceCalenderModel items. Each row shows the status text beside a
 * coloured LinearLayout marker. The marker colour is chosen from the status name without regard to
 * case, and the row count is the list size.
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
import com.info.connect.model.ServiceCalenderModel;

import java.util.List;

public class ServiceStatusListAdapter extends RecyclerView.Adapter<ServiceStatusListAdapter.MyViewHolder> {

    private Context context;
    List<ServiceCalenderModel> serviceCalenderModelList;
    /**
     * Reassigned on each bind, so it only ever refers to the last item bound.
     */
    ServiceCalenderModel serviceCalenderModel;

    public ServiceStatusListAdapter(Context context, List<ServiceCalenderModel> serviceCalenderModelList) {

        this.context = context;
        this.serviceCalenderModelList = serviceCalenderModelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLstServiceStatus;
        public LinearLayout statusColor;

        public MyViewHolder(View view) {
            super(view);


            txtLstServiceStatus = view.findViewById(R.id.txtLstServiceStatus);
            statusColor = view.findViewById(R.id.statusColor);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_status_list_items, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // getBookingStatus must be non-null, because each comparison below calls equalsIgnoreCase
        // on it.
        serviceCalenderModel = serviceCalenderModelList.get(position);

        // Cancelled or Rescheduled take cancelled_dot and Pending takes pending_dot. Delivered,
        // Approved, Completed and every unlisted status all take delivered_dot; for example, "In
        // Progress" falls through to the final branch and still shows delivered_dot. Every branch
        // sets a colour, so a recycled holder never keeps the previous row's marker.
        if (serviceCalenderModel.getBookingStatus().equalsIgnoreCase("Cancelled") || serviceCalenderModel.getBookingStatus().equalsIgnoreCase("Rescheduled")) {
            holder.statusColor.setBackgroundColor(context.getResources().getColor(R.color.cancelled_dot));
        } else if (serviceCalenderModel.getBookingStatus().equalsIgnoreCase("Pending")) {
            holder.statusColor.setBackgroundColor(context.getResources().getColor(R.color.pending_dot));
        } else if (serviceCalenderModel.getBookingStatus().equalsIgnoreCase("Delivered") || serviceCalenderModel.getBookingStatus().equalsIgnoreCase("Approved") || serviceCalenderModel.getBookingStatus().equalsIgnoreCase("Completed")) {
            holder.statusColor.setBackgroundColor(context.getResources().getColor(R.color.delivered_dot));
        } else {
            holder.statusColor.setBackgroundColor(context.getResources().getColor(R.color.delivered_dot));
        }

        holder.txtLstServiceStatus.setText(serviceCalenderModel.getBookingStatus());
    }

    @Override
    public int getItemCount() {
        return serviceCalenderModelList.size();
    }

}
