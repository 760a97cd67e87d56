/*
 * Mutable pair of an integer id and an enabled flag for a curfew alert. The flag stays false until
 * it is set, and this class is not parcelable.
 */
package com.info.connect.model;

public class AlertsStatusModel {

	private int curfewAlertId;
	
	private boolean curfewAlertHasEnabled;

	public int getCurfewAlertId() {
		return curfewAlertId;
	}

	public void setCurfewAlertId(int curfewAlertId) {
		this.curfewAlertId = curfewAlertId;
	}

	public boolean isCurfewAlertHasEnabled() {
		return curfewAlertHasEnabled;
	}

	public void setCurfewAlertHasEnabled(boolean curfewAlertHasEnabled) {
		this.curfewAlertHasEnabled = curfewAlertHasEnabled;
	}
	
}
