/*
 * Feeds a ListView with service log rows, one per ServiceLogModel in the list passed to the
 * constructor. getView reuses recycled rows through a ViewHolder stored in the view's tag. It then
 * fills the serial number, dates and status, colours the status text by its value, and shows a
 * feedback icon for delivered services still awaiting feedback. Tapping that icon opens
 * ServiceFeedbackActivity.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.info.connect.R;
import com.info.connect.model.ServiceLogModel;
import com.info.connect.view.ServiceFeedbackActivity;

import java.util.List;

public class ServiceLogAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount and getView read it on every call.
     */
    private List<ServiceLogModel> serviceLogModelList;

    public ServiceLogAdapter(Context context, List<ServiceLogModel> serviceLogModelList) {

        this.context = context;
        this.serviceLogModelList = serviceLogModelList;

    }

    @Override
    public int getCount() {
        return serviceLogModelList.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null view means there is no row to recycle. The row is inflated and its child lookups
        // are cached in a ViewHolder on the tag, so recycled rows skip findViewById.
        if (view == null) {
            LayoutInflater inflator = LayoutInflater.from(context);
            view = inflator.inflate(R.layout.service_log_list_items, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.imgLogFeedback = view.findViewById(R.id.imgLogFeedback);
            viewHolder.txtLogSNo = view.findViewById(R.id.txtLogSNo);
            viewHolder.txtLogRequestDate = view.findViewById(R.id.txtLogRequestDate);
            viewHolder.txtLogDeliveredDate = view.findViewById(R.id.txtLogDeliveredDate);
            viewHolder.txtLogStatus = view.findViewById(R.id.txtLogStatus);
            viewHolder.logListItemsBackground =view.findViewById(R.id.logListItemsBackground);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ServiceLogModel serviceLogModel = serviceLogModelList.get(position);

        // Alternating stripes: positions 0, 2 and 4 (shown as rows 1, 3 and 5) get placeholder_bg,
        // and odd positions get textColorPrimary. Both branches set a colour because a recycled
        // row keeps whatever the previous row set.
        if (position % 2 == 0) {
            viewHolder.logListItemsBackground.setBackgroundColor(context.getResources().getColor(R.color.placeholder_bg));
        } else {
           viewHolder.logListItemsBackground.setBackgroundColor(context.getResources().getColor(R.color.textColorPrimary));
        }

        // Serial numbers are 1-based, so position 0 displays "1".
        viewHolder.txtLogSNo.setText(String.valueOf(position + 1));
        viewHolder.txtLogRequestDate.setText(serviceLogModel.getServiceRequestDate());
        viewHolder.txtLogDeliveredDate.setText(serviceLogModel.getDeliveryDate());
        viewHolder.txtLogStatus.setText(serviceLogModel.getStatus());
        // Matching ignores case, so "pending" and "PENDING" both take pending_dot, and any status
        // outside the six listed names falls to white. getStatus must not return null here, since
        // equalsIgnoreCase is called on it.
        if (serviceLogModel.getStatus().equalsIgnoreCase("Cancelled") || serviceLogModel.getStatus().equalsIgnoreCase("Rescheduled")) {
            viewHolder.txtLogStatus.setTextColor(context.getResources().getColor(R.color.cancelled_dot));
        } else if (serviceLogModel.getStatus().equalsIgnoreCase("Pending")) {
            viewHolder.txtLogStatus.setTextColor(context.getResources().getColor(R.color.pending_dot));
        } else if (serviceLogModel.getStatus().equalsIgnoreCase("Delivered") || serviceLogModel.getStatus().equalsIgnoreCase("Approved") || serviceLogModel.getStatus().equalsIgnoreCase("Completed")) {
            viewHolder.txtLogStatus.setTextColor(context.getResources().getColor(R.color.delivered_dot));
        } else {
            viewHolder.txtLogStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // whether or not the icon shows.
        if (serviceLogModel.getStatus().equalsIgnoreCase("Delivered") && !serviceLogModel.isFeedbackGiven()) {
            viewHolder.imgLogFeedback.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgLogFeedback.setVisibility(View.INVISIBLE);
        }

        // Each bind replaces the listener, so a recycled row opens feedback for its current
        // position and passes that item's id as the "serviceId" extra.
        viewHolder.imgLogFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceFeedbackActivity.class);
                intent.putExtra("serviceId", serviceLogModelList.get(position).getId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    public class ViewHolder {
        LinearLayout logListItemsBackground;
        public TextView txtLogSNo, txtLogRequestDate, txtLogDeliveredDate, txtLogStatus;
        public ImageView imgLogFeedback;

    }
}
