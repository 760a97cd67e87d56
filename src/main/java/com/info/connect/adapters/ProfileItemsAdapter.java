/*
 * Backs a fixed profile menu of five rows, pairing each label in name with the drawable at the
 * same index in img. getView inflates profile_list_items only when no recycled view is offered. It
 * caches the image and text views in a ViewHolder set as the view's tag, then fills them for the
 * position. getItemId returns the position, so the ids run from 0 to 4 and match the clicked row.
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

public class ProfileItemsAdapter extends BaseAdapter {

    Context context;
    HashMap<String, String> notification_data = new HashMap<String, String>();
    String[] name = {"Feedback", "General Enquiry", "Emergency Contact", "Change pin",  "Change password"};
    /**
     * The trailing comma is legal in a Java array initializer and adds no element, so img holds
     * five drawables to match the five labels.
     */
    int[] img = { R.drawable.feed_back, R.drawable.general_enq, R.drawable.emergency, R.drawable.change_pin, R.drawable.change_password, };

    public ProfileItemsAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        return name.length;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means nothing to recycle; a reused view already carries its holder in the
        // tag, which saves repeated findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).
                    inflate(R.layout.profile_list_items, parent, false);
            holder = new ViewHolder();

            holder.imgListImage = view.findViewById(R.id.imgListImage);
            holder.txtListName = view.findViewById(R.id.txtListName);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }


        // The drawable is applied as the background, so it stretches to fill the ImageView.
        holder.imgListImage.setBackgroundResource(img[position]);
        holder.txtListName.setText(String.valueOf(name[position]));

        return view;
    }

    public class ViewHolder {
        public ImageView imgListImage;
        public TextView txtListName;
    }
}
