/*
 * Mutable score record filled through setters. Only the eco, safety and vehicle scores and the
 * three counts have getters. The id, the dates, the distance, the acceleration, cruising and
 * deceleration parts, the three sub-scores and the coordinates can be set but not read back here.
 */
package com.info.connect.model;

/**
 * Eco and safety scores of one trip, with its start and end points.
 */
public class EcoScoreModel {
    /**
     * id stays 0 until setId is called.
     */
    private int id;
    private String startDate;
    private String endDate;
    /**
     * distance is a string rather than a number, so the reader shows or parses it as given.
     */
    private String distance;
    private double ecoScore;
    private double acceleration;
    private double cruising;
    private double deceleration;
    /**
     * safetyScore is stored as set; this class does not compute it from the three sub-scores or
     * the counts.
     */
    private double safetyHAScore;
    private double safetyHBScore;
    private double safetyHTScore;
    private double safetyScore;
    private double vehicleScore;
    /**
     * The counts are doubles, not ints, so a count of three reads back as 3.0.
     */
    private double countHA;
    private double countHB;
    private double countHT;
    /**
     * The start and end coordinates default to 0.0, so an unset point reads as latitude 0,
     * longitude 0.
     */
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;


    public void setId(int id) {
        this.id = id;
    }


    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getEcoScore() {
        return ecoScore;
    }

    public void setEcoScore(double ecoScore) {
        this.ecoScore = ecoScore;
    }


    public void setAcceleration(double acceleration) {
        this.acceleration = acceleration;
    }


    public void setCruising(double cruising) {
        this.cruising = cruising;
    }


    public void setDeceleration(double deceleration) {
        this.deceleration = deceleration;
    }


    public void setSafetyHAScore(double safetyHAScore) {
        this.safetyHAScore = safetyHAScore;
    }


    public void setSafetyHBScore(double safetyHBScore) {
        this.safetyHBScore = safetyHBScore;
    }


    public void setSafetyHTScore(double safetyHTScore) {
        this.safetyHTScore = safetyHTScore;
    }

    public double getSafetyScore() {
        return safetyScore;
    }

    public void setSafetyScore(double safetyScore) {
        this.safetyScore = safetyScore;
    }

    public double getVehicleScore() {
        return vehicleScore;
    }

    public void setVehicleScore(double vehicleScore) {
        this.vehicleScore = vehicleScore;
    }

    public double getCountHA() {
        return countHA;
    }

    public void setCountHA(double countHA) {
        this.countHA = countHA;
    }

    public double getCountHB() {
        return countHB;
    }

    public void setCountHB(double countHB) {
        this.countHB = countHB;
    }

    public double getCountHT() {
        return countHT;
    }

    public void setCountHT(double countHT) {
        this.countHT = countHT;
    }


    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }


    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }


    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }


    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }
}
