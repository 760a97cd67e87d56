/*
 * Shows completed trips in a RecyclerView. Each PlannedTripListModel gives a trip name, a start
 * point and a destination with their times in parentheses, and a date badge taken from the trip's
 * end date. The layout's distance view is hidden for every row.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.utils.MyLibrary;

import java.util.List;

public class CompletedTripListAdapter extends RecyclerView.Adapter<CompletedTripListAdapter.MyViewHolder> {

    ServiceStationModel serviceStationModel;
    List<PlannedTripListModel> plannedTripListModels;

    private Context context;

    public CompletedTripListAdapter(Context context, List<PlannedTripListModel> plannedTripListModels) {
        this.context = context;
        this.plannedTripListModels = plannedTripListModels;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.completed_trips_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        PlannedTripListModel plannedTripListModel = plannedTripListModels.get(position);
        holder.txtLstTripName.setText(plannedTripListModel.getEventName());
        holder.txtLstSource.setText(plannedTripListModel.getStartPoint());
        // Only the time part of the start and end date-times is shown, as formatted by
        // MyLibrary.convertDateTimeToTime and wrapped in parentheses.
        holder.txtLstStartTime.setText("(" + MyLibrary.convertDateTimeToTime(plannedTripListModel.getStartDate()) + ")");
        holder.txtLstDestination.setText(plannedTripListModel.getDestination());
        holder.txtLstEndTime.setText("(" + MyLibrary.convertDateTimeToTime(plannedTripListModel.getEndDate()) + ")");

        // Hidden on every bind, so the distance field in the shared item layout never shows for
        // completed trips.
        holder.txtLstDistance.setVisibility(View.GONE);

        String txtDate = null;
        if (plannedTripListModel.getEndDate() != null) {
            // The end date, not the start date, drives the badge. Its formatted form is split on
            // spaces and the first two tokens are stacked on two lines, so it needs at least one
            // space.
            String[] EventDate = MyLibrary.getMonthString(plannedTripListModel.getEndDate()).split(" ");
            txtDate = EventDate[0] + "\n" + EventDate[1];
        }
        // Null when the trip has no end date, which clears any badge left from a recycled holder.
        holder.txtLstDate.setText(txtDate);
    }

    @Override
    public int getItemCount() {
        return plannedTripListModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLstTripName, txtLstSource, txtLstStartTime, txtLstDestination, txtLstEndTime, txtLstDate, txtLstDistance;

        public MyViewHolder(View view) {
            super(view);
            txtLstDate = view.findViewById(R.id.txtLstDate);
            txtLstTripName = view.findViewById(R.id.txtLstTripName);
            txtLstDistance = view.findViewById(R.id.txtLstDistance);
            txtLstStartTime = view.findViewById(R.id.txtLstStartTime);
            txtLstSource = view.findViewById(R.id.txtLstSource);
            txtLstEndTime = view.findViewById(R.id.txtLstEndTime);
            txtLstDestination = view.findViewById(R.id.txtLstDestination);
        }
    }
}
