/*
 * Shows vehicle variants in a RecyclerView, each row inflated from vehicle_list_adapter with the
 * variant name as header and its price as footer. The list is kept by reference, and its size is
 * the item count.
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
import com.info.connect.model.VehicleVariant;

import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.MyViewHolder> {

    private Context context;
    List<VehicleVariant> vehicleVariantList;
    /**
     * Overwritten on each bind; it holds the last bound variant, not the one a user sees or taps.
     */
    VehicleVariant vehicleVeriant;

    public VehicleListAdapter(Context context, List<VehicleVariant> vehicleVariantList) {

        this.context = context;
        this.vehicleVariantList = vehicleVariantList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtLstHeader,txtLstFooter;
        public LinearLayout statusColor;

        public MyViewHolder(View view) {
            super(view);


            txtLstHeader = view.findViewById(R.id.txtLstHeader);
            txtLstFooter = view.findViewById(R.id.txtLstFooter);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vehicle_list_adapter, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The position indexes straight into the list. The list must not shrink between a size
        // query and the bind without the adapter being notified.
        vehicleVeriant =vehicleVariantList.get(position);

        holder.txtLstHeader.setText(vehicleVeriant.getVarinatName());
        holder.txtLstFooter.setText(vehicleVeriant.getPrice());
    }

    @Override
    public int getItemCount() {
        return vehicleVariantList.size();
    }

}
