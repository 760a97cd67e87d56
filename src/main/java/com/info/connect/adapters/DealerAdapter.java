/*
 * Binds a list of ServiceStationModel entries to RecyclerView rows that show each centre's name
 * and address. onCreateViewHolder inflates adapter_dealer, and MyViewHolder looks up the two text
 * views once per row view. onBindViewHolder then fills them for the requested position. The
 * constructor keeps the caller's list by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.model.ServiceStationModel;

import java.util.List;

public class DealerAdapter extends RecyclerView.Adapter<DealerAdapter.MyViewHolder> {
    private Context context;
    List<ServiceStationModel> serviceStationModels;

    public DealerAdapter(Context context, List<ServiceStationModel> serviceStationModels){
        this.context = context;
        this.serviceStationModels = serviceStationModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dealer, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int i) {
        // Binding is skipped for a null or empty list; with size zero RecyclerView requests no
        // rows anyway.
        if(serviceStationModels!=null && serviceStationModels.size()>0) {
            // Prefixing an empty string turns a null name or address into the text "null" instead
            // of handing null to setText.
            holder.txtDealerName.setText("" + serviceStationModels.get(i).getCentreName());
            holder.txtDealerAddress.setText("" + serviceStationModels.get(i).getAddress());
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must be non-null by the time RecyclerView
        // lays out.
        return serviceStationModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDealerName, txtDealerAddress;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDealerName = itemView.findViewById(R.id.text_name);
            txtDealerAddress = itemView.findViewById(R.id.text_address);
        }
    }

}
