/*
 * Element type of the list that WayToCarView.onCurfewAndGeoFenceResponseSuccess receives. Every
 * field has a setter, but only lat, lon and areaLimit have getters, so those three are the only
 * values a reader can get back from a record. Doubles that are never set read 0.0 and strings read
 * null.
 */
package com.info.connect.model;

/**
 * One restricted-hour or geofence zone record of the car. lat and lon are the zone centre.
 */
public class CurfewAndGeoFenceModel {
    private String unitNo;
    private String trackTime;
    private double lat;
    private double lon;
    private double areaLimit;
    private double distanceLimit;
    /**
     * geofenceLat and geofenceLon are kept apart from lat and lon; each pair is set on its own and
     * neither pair is derived from the other.
     */
    private double geofenceLat;
    private double geofenceLon;
    private int speed;
    private int alertType;
    private String location;
    /**
     * trackTime, trackDateTime and eventDate are stored as the strings given, with no parsing, so
     * their format is whatever the setter received.
     */
    private String trackDateTime;
    private String driveType;
    private String eventDate;
    private String title;
    /**
     * alertId and siNo are plain ints, with no check for uniqueness across records.
     */
    private int alertId;
    private int siNo;

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public void setTrackTime(String trackTime) {
        this.trackTime = trackTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getAreaLimit() {
        return areaLimit;
    }

    public void setAreaLimit(double areaLimit) {
        this.areaLimit = areaLimit;
    }

    public void setDistanceLimit(double distanceLimit) {
        this.distanceLimit = distanceLimit;
    }

    public void setGeofenceLat(double geofenceLat) {
        this.geofenceLat = geofenceLat;
    }

    public void setGeofenceLon(double geofenceLon) {
        this.geofenceLon = geofenceLon;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTrackDateTime(String trackDateTime) {
        this.trackDateTime = trackDateTime;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public void setSiNo(int siNo) {
        this.siNo = siNo;
    }
}
