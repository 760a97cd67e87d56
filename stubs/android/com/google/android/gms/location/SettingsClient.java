// Stand-in for Google Play services' SettingsClient (location settings checks); the app only
// obtains one, so it carries just its context.
package com.google.android.gms.location;

import android.content.Context;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }
}
