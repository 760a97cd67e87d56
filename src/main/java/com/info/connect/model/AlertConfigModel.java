/*
 * Holds one alert configuration as a mutable bean that Android can pass between components through
 * a Parcel: delivery channel flags, contact details, a start and end time, numeric limits and a
 * coordinate. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so together the two methods
 * define the wire layout. The getters and setters only read and assign fields and do no
 * validation.
 */
package com.info.connect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertConfigModel implements Parcelable {

	private int alertConfigId;

	private boolean notificationAlert;

	private boolean voiceAlert;

	private boolean smsAlert;

	private boolean emailAlert;

	private boolean popupAlert;

	private boolean hasEnabled;

	private String mobileNo;

	private String emailId;

	private int alertConfigDetailId;

	private String startTime;

	private String endTime;

	private int idleTimeLimit;

	private double areaLimit;

	private int distanceLimit;

	private int speedLimit;

	private double latitude;

	private double longitude;

	private String alertTitle;

	/**
	 * Leaves every field at its Java default: ints and doubles 0, booleans false, strings null. A
	 * fresh instance therefore parcels as zeros, false bytes and null strings.
	 */
	public AlertConfigModel() {
	}

	/**
	 * Each read must match the type and position of the corresponding write in writeToParcel,
	 * because a Parcel stores no field names. Adding, removing or reordering a field on only one
	 * side shifts every later read. For example, an extra writeInt before mobileNo would make this
	 * readString consume the wrong bytes.
	 */
	protected AlertConfigModel(Parcel in) {
		alertConfigId = in.readInt();
		// Each boolean travels as a single byte, and any non-zero byte reads back as true, which
		// matches the 1 or 0 written in writeToParcel.
		notificationAlert = in.readByte() != 0;
		voiceAlert = in.readByte() != 0;
		smsAlert = in.readByte() != 0;
		emailAlert = in.readByte() != 0;
		popupAlert = in.readByte() != 0;
		hasEnabled = in.readByte() != 0;
		// readString returns null when null was written, so unset strings survive the round trip
		// as null.
		mobileNo = in.readString();
		emailId = in.readString();
		alertConfigDetailId = in.readInt();
		startTime = in.readString();
		endTime = in.readString();
		idleTimeLimit = in.readInt();
		areaLimit = in.readDouble();
		distanceLimit = in.readInt();
		speedLimit = in.readInt();
		latitude = in.readDouble();
		longitude = in.readDouble();
		alertTitle = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the layout contract mirrored by the Parcel constructor, so change both
		// places together.
		dest.writeInt(alertConfigId);
		dest.writeByte((byte) (notificationAlert ? 1 : 0));
		dest.writeByte((byte) (voiceAlert ? 1 : 0));
		dest.writeByte((byte) (smsAlert ? 1 : 0));
		dest.writeByte((byte) (emailAlert ? 1 : 0));
		dest.writeByte((byte) (popupAlert ? 1 : 0));
		dest.writeByte((byte) (hasEnabled ? 1 : 0));
		dest.writeString(mobileNo);
		dest.writeString(emailId);
		dest.writeInt(alertConfigDetailId);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeInt(idleTimeLimit);
		dest.writeDouble(areaLimit);
		dest.writeInt(distanceLimit);
		dest.writeInt(speedLimit);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(alertTitle);
	}

	@Override
	public int describeContents() {
		// Zero declares that the flattened form carries no file descriptors.
		return 0;
	}

	/**
	 * Parcelable requires this public static CREATOR. The framework calls createFromParcel to
	 * unmarshal an instance and newArray to allocate a typed array of the given size, whose
	 * elements start null.
	 */
	public static final Creator<AlertConfigModel> CREATOR = new Creator<AlertConfigModel>() {
		@Override
		public AlertConfigModel createFromParcel(Parcel in) {
			return new AlertConfigModel(in);
		}

		@Override
		public AlertConfigModel[] newArray(int size) {
			return new AlertConfigModel[size];
		}
	};

	public int getAlertConfigId() {
		return alertConfigId;
	}

	public void setAlertConfigId(int alertConfigId) {
		this.alertConfigId = alertConfigId;
	}

	public boolean isNotificationAlert() {
		return notificationAlert;
	}

	public void setNotificationAlert(boolean notificationAlert) {
		this.notificationAlert = notificationAlert;
	}

	public boolean isVoiceAlert() {
		return voiceAlert;
	}

	public void setVoiceAlert(boolean voiceAlert) {
		this.voiceAlert = voiceAlert;
	}

	public boolean isSmsAlert() {
		return smsAlert;
	}

	public void setSmsAlert(boolean smsAlert) {
		this.smsAlert = smsAlert;
	}

	public boolean isEmailAlert() {
		return emailAlert;
	}

	public void setEmailAlert(boolean emailAlert) {
		this.emailAlert = emailAlert;
	}

	public boolean isPopupAlert() {
		return popupAlert;
	}

	public void setPopupAlert(boolean popupAlert) {
		this.popupAlert = popupAlert;
	}

	public boolean isHasEnabled() {
		return hasEnabled;
	}

	public void setHasEnabled(boolean hasEnabled) {
		this.hasEnabled = hasEnabled;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public int getAlertConfigDetailId() {
		return alertConfigDetailId;
	}

	public void setAlertConfigDetailId(int alertConfigDetailId) {
		this.alertConfigDetailId = alertConfigDetailId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getIdleTimeLimit() {
		return idleTimeLimit;
	}

	public void setIdleTimeLimit(int idleTimeLimit) {
		this.idleTimeLimit = idleTimeLimit;
	}

	public double getAreaLimit() {
		return areaLimit;
	}

	public void setAreaLimit(double areaLimit) {
		this.areaLimit = areaLimit;
	}

	public int getDistanceLimit() {
		return distanceLimit;
	}

	public void setDistanceLimit(int distanceLimit) {
		this.distanceLimit = distanceLimit;
	}

	public int getSpeedLimit() {
		return speedLimit;
	}

	public void setSpeedLimit(int speedLimit) {
		this.speedLimit = speedLimit;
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

	public String getAlertTitle() {
		return alertTitle;
	}

	public void setAlertTitle(String alertTitle) {
		this.alertTitle = alertTitle;
	}

}
