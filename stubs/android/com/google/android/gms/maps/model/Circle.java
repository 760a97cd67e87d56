// Stand-in for the Google Maps SDK's Circle: a zone drawn on the map, kept in its map's list as
// its centre and radius in metres (nothing is drawn here, so its colours are not kept).
package com.google.android.gms.maps.model;

public final class Circle {
    private final LatLng center;
    private final double radius;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
