// Stand-in for Google Play services' LocationSettingsStates: which location settings are on, as
// read from a settings-resolution result intent.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {
    static final String EXTRA = "com.google.android.gms.location.LOCATION_SETTINGS_STATES";

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    private LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    /** Null when the intent carries no states, as in the SDK. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        boolean[] states = intent == null ? null : intent.getBooleanArrayExtra(EXTRA);
        return states == null ? null : new LocationSettingsStates(states[0], states[1]);
    }
}
