/*
 * Fills a six-tile search grid of place categories, pairing each label in name with the icon at
 * the same index in img. getView inflates search_grid only when the grid passes no view to
 * recycle. It keeps the looked-up views in a ViewHolder stored as the tag, then sets the icon and
 * label for the position. getItem returns null and getItemId returns 0 for every tile, so callers
 * must work from the position.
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

public class SearchGridViewAddapter extends BaseAdapter {

	Context context;
	String[] name = {"Hotels", "Hospitals", "School", "Fuel", "Malls", "Entertainment"};
	int[] img = { R.drawable.hotel, R.drawable.hospital, R.drawable.school, R.drawable.gas, R.drawable.malls, R.drawable.entertainment };

	public SearchGridViewAddapter(Context ctx) {
		context = ctx;

	}

	@Override
	public int getCount() {
		// The count follows the label array, so img must hold at least six entries or getView
		// throws ArrayIndexOutOfBoundsException.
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
        // On first use the row is inflated and its views are cached in the tag; recycled rows read
        // the holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.search_grid, parent, false);
            holder = new ViewHolder();
            holder.imgSearchGridImage = view.findViewById(R.id.imgSearchGridImage);
            holder.txtSearchNameGrid = view.findViewById(R.id.txtSearchNameGrid);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }


        // Set as a background, the icon stretches to the ImageView's bounds.
        holder.imgSearchGridImage.setBackgroundResource(img[position]);
        holder.txtSearchNameGrid.setText(name[position]);


        return view;
   }


    public class ViewHolder {
        public ImageView imgSearchGridImage;
        public TextView txtSearchNameGrid;
    }
}
