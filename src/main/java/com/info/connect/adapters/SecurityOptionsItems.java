/*
 * Shows a fixed three-row list of security toggles. Each row binds a title, an icon and a switch
 * state taken from the same position in three parallel arrays. The row count comes from the name
 * array, so the icon array and AppConstants.hasEnabled must hold at least as many entries.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.utils.AppConstants;

public class SecurityOptionsItems extends RecyclerView.Adapter<SecurityOptionsItems.MyViewHolder> {

    /**
     * Order matters: index 0, 1 and 2 line up with the icon at the same index in img and with
     * AppConstants.hasEnabled[0], [1] and [2].
     */
    String[] name = {"Restricted Hours","Geofence","Valet Alert"};
    int [] img = {R.drawable.curfew_toggle_icon,R.drawable.geofence_toggle,R.drawable.valet_toggle};
    Context context;

    public SecurityOptionsItems(Context context){

        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat isSettingsEnabled;
        public TextView txtAlertTitle;
        public ImageView imgSecurity;

        public MyViewHolder(View view) {
            super(view);
            txtAlertTitle = view.findViewById(R.id.txtListName);
            imgSecurity = view.findViewById(R.id.imgListImage);
            isSettingsEnabled = view.findViewById(R.id.swStatusCustom);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.curfew_geofence_list_items, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {



        holder.txtAlertTitle.setText(name[position]);
        holder.imgSecurity.setImageResource(img[position]);



        // Only reflects the shared flag; no listener is attached here, so flipping the switch does
        // not write back to hasEnabled.
        holder.isSettingsEnabled.setChecked(AppConstants.hasEnabled[position]);



    }

    @Override
    public int getItemCount() {
        return name.length;
    }
}
