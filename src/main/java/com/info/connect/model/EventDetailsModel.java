/*
 * Mutable bean for one event notification: an id, an event date, a title, a read flag, a venue, a
 * dealer name and a short note.
 */
package com.info.connect.model;

public class EventDetailsModel {

	private int id;

	/**
	 * eventDate is an int, not a date type, so its encoding is whatever the producer uses. Nothing
	 * here converts it.
	 */
	private int eventDate;

	private String notificationTitle;

	/**
	 * False until set.
	 */
	private boolean readFlag;

	private String venue;

	private String dealerName;

	private String shortNote;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEventDate() {
		return eventDate;
	}

	public void setEventDate(int eventDate) {
		this.eventDate = eventDate;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

	public boolean isReadFlag() {
		return readFlag;
	}

	public void setReadFlag(boolean readFlag) {
		this.readFlag = readFlag;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getShortNote() {
		return shortNote;
	}

	public void setShortNote(String shortNote) {
		this.shortNote = shortNote;
	}

}
