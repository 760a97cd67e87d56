// Stand-in for Google Play services' LocationCallback; the app only declares a field of this type.
package com.google.android.gms.location;

public abstract class LocationCallback {
}
