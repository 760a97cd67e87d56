/*
 * Plain mutable bean filled through its setters; each field stays 0.0 until set, so an unset point
 * reads as latitude 0, longitude 0.
 */
package com.info.connect.model;

/**
 * One point of a chauffeur alert's drive pattern, with the alert's area limit.
 */
public class ChaufferDriverPatternModel {
    private double latitude;
    private double longitude;
    /**
     * Each point holds its own copy of the limit, set separately from the coordinates.
     */
    private double areaLimit;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAreaLimit() {
        return areaLimit;
    }

    public void setAreaLimit(double areaLimit) {
        this.areaLimit = areaLimit;
    }
}
