// Stand-in for Google Play services' LocationSettingsStates: which location settings are on, as
// read from a settings-resolution result intent. The app reads none of them.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {
    static final String EXTRA = "com.google.android.gms.location.LOCATION_SETTINGS_STATES";

    private LocationSettingsStates() {
    }

    /** Null when the intent carries no states, as in the SDK. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        return intent == null || !intent.hasExtra(EXTRA) ? null : new LocationSettingsStates();
    }
}
