/*
 * Supplies a fixed horizontal RecyclerView of four quick actions, each shown as a label and an
 * icon taken from the name and img arrays at the same index. onCreateViewHolder inflates
 * horizontal_list_items with the stored context, and MyViewHolder looks up the row views once.
 * onBindViewHolder sets the text and icon for the bound position. The row count follows the label
 * array.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.info.connect.R;

import java.util.HashMap;

public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.MyViewHolder> {

	private Context context;
	private HashMap<String, String> notification_data = new HashMap<String, String>();
	private String[] name = {"Way to my Vehicle", "Restricted Hours", "Geofence", "Emergency"};
	private int[] img = {R.drawable.ic_way_to_my_car, R.drawable.ic_curfew_alert, R.drawable.ic_geofences, R.drawable.ic_emergency };

	public HorizontalListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.horizontal_list_items, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		holder.listName.setText(name[position]);
		// setImageResource draws the icon as the ImageView's source, so the view's scale type
		// applies; the grid adapters instead set a background, which stretches.
		holder.mImageIcon.setImageResource(img[position]);

	}

	@Override
	public int getItemCount() {
		// img must have at least as many entries as name, or onBindViewHolder throws on the extra
		// positions.
		return name.length;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		public TextView listName;
		public FloatingActionButton listIcon;
		public ImageView mImageIcon;

		public MyViewHolder(View itemView) {
			super(itemView);
			listName = itemView.findViewById(R.id.listName);
			listIcon = itemView.findViewById(R.id.listIcon);
			mImageIcon = itemView.findViewById(R.id.image_icon);

		}

	}
}
