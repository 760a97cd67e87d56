/*
 * Feeds a fixed grid of four menu tiles, pairing each label in name with the drawable at the same
 * index in img. getView inflates action_grid only when the grid has no recycled view to offer. It
 * stores the looked-up image and text views in a ViewHolder set as the view's tag and reuses that
 * tag on later calls. getItem and getItemId return fixed values, so callers must act on the
 * position alone.
 */
package com.info.connect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.connect.R;

import java.util.HashMap;

public class GridViewItemsAdapter extends BaseAdapter {

	Context context;
	HashMap<String, String> notification_data = new HashMap<String, String>();
	String[] name = {"InfoSmart cars", "Tracker", "Journey", "Service"};
	int[] img = { R.drawable.infoconnectcars, R.drawable.tracker, R.drawable.home_journey, R.drawable.services };

	public GridViewItemsAdapter(Context ctx) {
		context = ctx;

	}

	@Override
	public int getCount() {
		// The tile count comes from the label array, so a label added without a matching image
		// makes getView throw ArrayIndexOutOfBoundsException for that position.
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means there is nothing to recycle; otherwise the holder saved in the tag
        // avoids repeating findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.action_grid, parent, false);
            holder = new ViewHolder();
            holder.imgActionGridImage = view.findViewById(R.id.imgActionGridImage);
            holder.txtActionNameGrid = view.findViewById(R.id.txtActionNameGrid);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }


        // The drawable is set as the background, not the image source, so it stretches to the
        // view's bounds.
        holder.imgActionGridImage.setBackgroundResource(img[position]);
        holder.txtActionNameGrid.setText(String.valueOf(name[position]));


        return view;
   }


    public class ViewHolder {
        public ImageView imgActionGridImage;
        public TextView txtActionNameGrid;
    }
}
