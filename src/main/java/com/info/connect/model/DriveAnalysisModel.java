/*
 * Mutable bean for one drive analysis result. It holds report and trip ids, a trip name and dates,
 * an int speed, a double eco score, most other metrics as strings, a list of SmartDriveScoreModel
 * entries, a shared flag and a membership status. It has only the implicit no-argument
 * constructor, plus getters and setters that store and return values unchanged.
 */
package com.info.connect.model;

import java.util.List;

public class DriveAnalysisModel {
	/**
	 * driveReportId and tripReportId are independent ints, and both are 0 until set.
	 */
	private int driveReportId;

	private int tripReportId;

	private String tripName;

	private String tripDate;

	/**
	 * Distance and duration are Strings, so they hold whatever text the producer formatted. No
	 * numeric parsing or unit handling happens here.
	 */
	private String distance;

	private String duration;

	private int speed;

	private String inefficientGearPosition;

	private String hardAcceleration;

	private String hardBreaking;

	private String suddenTurn;

	/**
	 * ecoScore is the only floating-point metric. ecoScoreStatus is a separate String that nothing
	 * here derives from the score, so the two can disagree if they are set independently.
	 */
	private double ecoScore;

	private String breakingHours;
	
	/**
	 * startDate and endDate are free-form Strings, and nothing here checks that the start comes
	 * before the end.
	 */
	private String startDate;

	private String endDate;
	
	private String ecoScoreStatus;
	
	private String driveTimeNight;
	
	private String driveTimeEvening;
	
	private String idleEngineRunTime;
	
	/**
	 * The setter stores the given list reference itself, and the getter hands out that same
	 * mutable list. Changes the caller makes to the list therefore show through here. The field is
	 * null until set.
	 */
	private List<SmartDriveScoreModel> smartDriveScoreModel;

	/**
	 * False until set. The accessor follows the isX naming used for booleans, which gives
	 * isHasShared.
	 */
	private boolean hasShared;
	
	private String membershipStatus;
	
	public int getDriveReportId() {
		return driveReportId;
	}

	public void setDriveReportId(int driveReportId) {
		this.driveReportId = driveReportId;
	}

	public int getTripReportId() {
		return tripReportId;
	}

	public void setTripReportId(int tripReportId) {
		this.tripReportId = tripReportId;
	}

	public String getTripName() {
		return tripName;
	}

	public void setTripName(String tripName) {
		this.tripName = tripName;
	}

	public String getTripDate() {
		return tripDate;
	}

	public void setTripDate(String tripDate) {
		this.tripDate = tripDate;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getInefficientGearPosition() {
		return inefficientGearPosition;
	}

	public void setInefficientGearPosition(String inefficientGearPosition) {
		this.inefficientGearPosition = inefficientGearPosition;
	}

	public String getHardAcceleration() {
		return hardAcceleration;
	}

	public void setHardAcceleration(String hardAcceleration) {
		this.hardAcceleration = hardAcceleration;
	}

	public String getHardBreaking() {
		return hardBreaking;
	}

	public void setHardBreaking(String hardBreaking) {
		this.hardBreaking = hardBreaking;
	}

	public String getSuddenTurn() {
		return suddenTurn;
	}

	public void setSuddenTurn(String suddenTurn) {
		this.suddenTurn = suddenTurn;
	}

	public double getEcoScore() {
		return ecoScore;
	}

	public void setEcoScore(double ecoScore) {
		this.ecoScore = ecoScore;
	}

	public String getBreakingHours() {
		return breakingHours;
	}

	public void setBreakingHours(String breakingHours) {
		this.breakingHours = breakingHours;
	}

	public boolean isHasShared() {
		return hasShared;
	}

	public void setHasShared(boolean hasShared) {
		this.hasShared = hasShared;
	}

	public String getMembershipStatus() {
		return membershipStatus;
	}

	public void setMembershipStatus(String membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEcoScoreStatus() {
		return ecoScoreStatus;
	}

	public void setEcoScoreStatus(String ecoScoreStatus) {
		this.ecoScoreStatus = ecoScoreStatus;
	}

	public String getDriveTimeNight() {
		return driveTimeNight;
	}

	public void setDriveTimeNight(String driveTimeNight) {
		this.driveTimeNight = driveTimeNight;
	}

	public String getDriveTimeEvening() {
		return driveTimeEvening;
	}

	public void setDriveTimeEvening(String driveTimeEvening) {
		this.driveTimeEvening = driveTimeEvening;
	}

	public String getIdleEngineRunTime() {
		return idleEngineRunTime;
	}

	public void setIdleEngineRunTime(String idleEngineRunTime) {
		this.idleEngineRunTime = idleEngineRunTime;
	}

	public List<SmartDriveScoreModel> getSmartDriveScoreModel() {
		return smartDriveScoreModel;
	}

	public void setSmartDriveScoreModel(
			List<SmartDriveScoreModel> smartDriveScoreModel) {
		this.smartDriveScoreModel = smartDriveScoreModel;
	}

}
