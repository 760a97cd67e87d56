// Stand-in for Google Play services' SettingsClient (location settings checks); the app only
// obtains one.
package com.google.android.gms.location;

public class SettingsClient {
    SettingsClient() {
    }
}
