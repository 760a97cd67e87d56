// Stand-in for the Google Maps SDK's UiSettings: the map's control switches; no controls are drawn
// here, so the switches are not kept.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        // No my-location button is drawn here.
    }
}
