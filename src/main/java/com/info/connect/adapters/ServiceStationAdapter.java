/*
 * Binds each ServiceStationModel in the given list to a RecyclerView row that shows the centre
 * name, a one-line address and the contact number. Rows are inflated from
 * service_list_items_adapter, and the item count is the list size.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.model.ServiceStationModel;

import java.util.List;

public class ServiceStationAdapter extends RecyclerView.Adapter<ServiceStationAdapter.MyViewHolder> {

    private Context context;
    List<ServiceStationModel> stationModelList;
    /**
     * Scratch field overwritten on every bind; afterwards it holds only the most recently bound
     * item, not a stable selection.
     */
    ServiceStationModel serviceStationModel;

    public ServiceStationAdapter(Context context, List<ServiceStationModel> stationModelList) {

        this.context = context;
        this.stationModelList = stationModelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtServiceStationName, txtServiceStationAddress, txtServiceStationPhno;

        public MyViewHolder(View view) {
            super(view);

            txtServiceStationName = view.findViewById(R.id.txtServiceStationName);
            txtServiceStationAddress = view.findViewById(R.id.txtServiceStationAddress);
            txtServiceStationPhno = view.findViewById(R.id.txtServiceStationPhno);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_list_items_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        serviceStationModel = stationModelList.get(position);

        holder.txtServiceStationName.setText(serviceStationModel.getCentreName());
        // Joins address, city and pin code with bare commas, so "12 Main St", "Pune" and "411001"
        // display as "12 Main St,Pune,411001". A null part prints as the text "null".
        holder.txtServiceStationAddress.setText(serviceStationModel.getAddress() + "," + serviceStationModel.getCityName() + "," + serviceStationModel.getPinCode());
        holder.txtServiceStationPhno.setText(serviceStationModel.getContactNumber());
    }

    @Override
    public int getItemCount() {
        return stationModelList.size();
    }

}
