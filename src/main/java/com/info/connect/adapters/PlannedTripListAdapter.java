/*
 * Lists planned trips in a RecyclerView. Each row shows the trip name, the start point and
 * destination with their times in brackets, and a two-line date. onBindViewHolder reads the
 * PlannedTripListModel at the position and formats the times and date with MyLibrary helpers. The
 * holder hides the distance field once, when it is created. The row count follows the list passed
 * to the constructor, which is kept by reference.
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

public class PlannedTripListAdapter  extends RecyclerView.Adapter<PlannedTripListAdapter.MyViewHolder> {

        private Context context;
        List<PlannedTripListModel> plannedTripListModels;
        ServiceStationModel serviceStationModel;

        public PlannedTripListAdapter(Context context, List<PlannedTripListModel> plannedTripListModels){
            this.context = context;
            this.plannedTripListModels = plannedTripListModels;
        }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.planned_trips_list_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PlannedTripListModel plannedTripListModel = plannedTripListModels.get(position);
        holder.txtLstTripName.setText(plannedTripListModel.getEventName());
        holder.txtLstSource.setText(plannedTripListModel.getStartPoint());
        // Brackets wrap whatever convertDateTimeToTime returns. The start date goes in without the
        // null check that the date block below applies.
        holder.txtLstStartTime.setText("("+MyLibrary.convertDateTimeToTime(plannedTripListModel.getStartDate())+")");
        holder.txtLstDestination.setText(plannedTripListModel.getDestination());
        holder.txtLstEndTime.setText("("+MyLibrary.convertDateTimeToTime(plannedTripListModel.getEndDate())+")");

        // Stays null without a start date, so setText(null) blanks the date on a recycled row.
        String fmt = null;
        if (plannedTripListModel.getStartDate()!=null) {
            // Splits getMonthString's result on spaces and stacks the first two words, so a result
            // such as "14 Feb" shows as "14" above "Feb". The result must contain at least one
            // space or date[1] throws ArrayIndexOutOfBoundsException.
            String[] date = MyLibrary.getMonthString(plannedTripListModel.getStartDate()).split(" ");
            fmt = date[0] + "\n" + date[1];
        }
        holder.txtLstDate.setText(fmt);
    }

    @Override
    public int getItemCount() {
        return plannedTripListModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLstDate, txtLstTripName, txtLstDistance, txtLstStartTime, txtLstSource, txtLstEndTime, txtLstDestination;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtLstDate = itemView.findViewById(R.id.txtLstDate);
            txtLstTripName = itemView.findViewById(R.id.txtLstTripName);
            txtLstDistance = itemView.findViewById(R.id.txtLstDistance);
            // The distance view is hidden once per holder, and no bind shows it again, so recycled
            // rows stay hidden too; INVISIBLE keeps its space so the other columns do not shift.
            txtLstDistance.setVisibility(View.INVISIBLE);
            txtLstStartTime = itemView.findViewById(R.id.txtLstStartTime);
            txtLstSource = itemView.findViewById(R.id.txtLstSource);
            txtLstEndTime = itemView.findViewById(R.id.txtLstEndTime);
            txtLstDestination = itemView.findViewById(R.id.txtLstDestination);
        }
    }
}
