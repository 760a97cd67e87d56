/*
 * Mutable bean for one record of vehicle readings: unit and vehicle identifiers, two long
 * timestamps, many integer signal values, the raw received text and a fuel data type string. It
 * has only a no-argument constructor plus paired getters and setters that assign and return fields
 * unchanged. This class does no scaling, unit conversion or parsing of recvdata.
 */
package com.info.connect.model;

public class CanModel {

    private int id;

    private String unitNo;

    /**
     * trackTime and insertDateTime are both longs but are separate values. Nothing here links or
     * compares them, so setting one never updates the other.
     */
    private long trackTime;

    /**
     * ignition and ignitionState are independent int fields, and neither setter touches the other.
     * A caller filling this record must set each one it needs.
     */
    private int ignition;

    /**
     * Brake, switch and light readings are stored as plain ints rather than booleans. Any value
     * the source sends, not only 0 or 1, is kept exactly as given.
     */
    private int breakSwitch;

    private int handBrake;

    private int highBeamLights;

    private int lowBeamLights;

    private int parkingLights;

    /**
     * Speed, level, distance, temperature, pedal and heading readings are ints. Fractional values
     * must be rounded or truncated by the caller before they are set.
     */
    private int wheelSpeed;

    private int fuelLevel;

    private int totalDistance;

    private int engineTemperature;

    private int engineSpeed;

    private int ignitionState;

    private int accPedalPos;

    private int gpsHeading;

    private int gpsSpeed;

    private long insertDateTime;

    /**
     * The raw received data is kept as a String alongside the separate values, and it stays null
     * until it is set.
     */
    private String recvdata;

    private String vehicleNo;
    
    private String fuelDatatype;

    /**
     * Every field starts at its default: 0 for ints and longs, null for strings.
     */
    public CanModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(long trackTime) {
        this.trackTime = trackTime;
    }

    public int getIgnition() {
        return ignition;
    }

    public void setIgnition(int ignition) {
        this.ignition = ignition;
    }

    public int getBreakSwitch() {
        return breakSwitch;
    }

    public void setBreakSwitch(int breakSwitch) {
        this.breakSwitch = breakSwitch;
    }

    public int getHandBrake() {
        return handBrake;
    }

    public void setHandBrake(int handBrake) {
        this.handBrake = handBrake;
    }

    public int getHighBeamLights() {
        return highBeamLights;
    }

    public void setHighBeamLights(int highBeamLights) {
        this.highBeamLights = highBeamLights;
    }

    public int getLowBeamLights() {
        return lowBeamLights;
    }

    public void setLowBeamLights(int lowBeamLights) {
        this.lowBeamLights = lowBeamLights;
    }

    public int getParkingLights() {
        return parkingLights;
    }

    public void setParkingLights(int parkingLights) {
        this.parkingLights = parkingLights;
    }

    public int getWheelSpeed() {
        return wheelSpeed;
    }

    public void setWheelSpeed(int wheelSpeed) {
        this.wheelSpeed = wheelSpeed;
    }

    public int getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(int fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getEngineTemperature() {
        return engineTemperature;
    }

    public void setEngineTemperature(int engineTemperature) {
        this.engineTemperature = engineTemperature;
    }

    public int getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(int engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public int getIgnitionState() {
        return ignitionState;
    }

    public void setIgnitionState(int ignitionState) {
        this.ignitionState = ignitionState;
    }

    public int getAccPedalPos() {
        return accPedalPos;
    }

    public void setAccPedalPos(int accPedalPos) {
        this.accPedalPos = accPedalPos;
    }

    public int getGpsHeading() {
        return gpsHeading;
    }

    public void setGpsHeading(int gpsHeading) {
        this.gpsHeading = gpsHeading;
    }

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public long getInsertDateTime() {
        return insertDateTime;
    }

    public void setInsertDateTime(long insertDateTime) {
        this.insertDateTime = insertDateTime;
    }

    public String getRecvdata() {
        return recvdata;
    }

    public void setRecvdata(String recvdata) {
        this.recvdata = recvdata;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

	public String getFuelDatatype() {
		return fuelDatatype;
	}

	public void setFuelDatatype(String fuelDatatype) {
		this.fuelDatatype = fuelDatatype;
	}
    
}
