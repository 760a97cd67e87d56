/*
 * Element type of the point list in CompletedTripDetailModel. Each field is written through a
 * setter and read through a getter, except that unitNo has only a setter and location has only a
 * getter.
 */
package com.info.connect.model;

/**
 * One tracked point of the car. location is not filled by any reply.
 */
public class DrivePatternEntity {
    private String unitNo;
    /**
     * trackTime is stored as the raw string, not parsed into a time value.
     */
    private String trackTime;
    private double latitude;
    private double longitude;
    /**
     * speed is an int, so a fractional reading has to be rounded or cut before setSpeed.
     */
    private int speed;
    private String driveType;
    private String location;


    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(String trackTime) {
        this.trackTime = trackTime;
    }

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

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getLocation() {
        return location;
    }
}
