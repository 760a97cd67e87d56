// Stand-in for the Google Maps SDK's BitmapDescriptor: a marker icon (a drawable resource or a
// bitmap); nothing is drawn here, so the image is not kept.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
