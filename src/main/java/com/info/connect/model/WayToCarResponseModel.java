/*
 * Holds the car's last reported fix in plain fields: coordinates as doubles, the time as text, and
 * speed, ignition, direction and altitude as ints. Only the position, time and direction can be
 * read back here. Speed, ignition and altitude have setters but no getter.
 */
package com.info.connect.model;

/**
 * The car's last known position and state.
 */
public class WayToCarResponseModel {
    private double latitude;
    private double longitude;
    /**
     * The time is stored as the text handed in and is never parsed.
     */
    private String lastVisitedAt;
    /**
     * These ints carry no units or ranges in this class. An unset one reads 0, which cannot be
     * told apart from a real zero.
     */
    private int currentSpeed;
    private int ignitionStatus;
    private int direction;
    private int altitude;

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

    public String getLastVisitedAt() {
        return lastVisitedAt;
    }

    public void setLastVisitedAt(String lastVisitedAt) {
        this.lastVisitedAt = lastVisitedAt;
    }

    public void setCurrentSpeed(int currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setIgnitionStatus(int ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }
}
