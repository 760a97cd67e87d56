/*
 * Supplies the Google Maps info window for a marker by keeping the map's default frame and filling
 * only the inner contents. GoogleMap calls getInfoWindow first, and because that returns null it
 * falls back to getInfoContents. getInfoContents inflates the info_window layout through the host
 * Activity's inflater and copies the marker's title and snippet into it. The context given to the
 * constructor must be an Activity, since getInfoContents casts it to one.
 */
package com.info.connect.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.info.connect.R;
import com.info.connect.controllers.AppController;
import com.info.connect.model.InfoWindowModel;

public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private int not_first_time_showing_info_window;
    private AppController mInstance;

    public CustomInfoWindowAdapter(Context ctx){
        context = ctx;
        mInstance = AppController.getInstance();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes GoogleMap draw its standard bubble and then ask getInfoContents for
        // the body.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // A fresh view is inflated without a parent on every call, because the map draws the
        // returned view once as a static image rather than keeping it live.
        View view = ((Activity)context).getLayoutInflater()
                .inflate(R.layout.info_window, null);

        TextView tvName = view.findViewById(R.id.name);
        TextView tvDetails = view.findViewById(R.id.details);
        NetworkImageView ivPic = view.findViewById(R.id.pic);

        // Text is written only when both title and snippet are set, so a marker missing either one
        // shows the layout's default text in both fields.
        if(marker.getTitle()!= null && marker.getSnippet() != null) {
            tvName.setText(marker.getTitle());
            tvDetails.setText(marker.getSnippet());
        }

        String url = "https://maps.googleapis.com/maps/api/place/photo?maxwidth=500&maxheight=300&photoreference="
                + ((InfoWindowModel)marker.getTag()).getReference()
                + "&sensor=false&key=YOUR_API_KEY\n";

        return view;
    }
}
