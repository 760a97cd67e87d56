/*
 * Carries one trip's fields and implements Parcelable so it can go into an Intent. writeToParcel
 * writes the seventeen fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. CREATOR is the entry point Android uses to rebuild the trip, and it always builds a
 * PlannedTripListModel, whatever the class of the object that was written. The public no-argument
 * constructor is for building a trip field by field through the setters.
 */
package com.info.connect.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One trip of the planned, ad hoc or completed lists. It travels between screens as the
 * "tripInfo" extra; totalDistance and tripDuration are filled in from the trip's detail.
 */
public class PlannedTripListModel implements Parcelable {
    /**
     * eventId is the only int identifier that a getter reads back; eventTypeId and eventTagId have
     * setters only.
     */
    private int eventId;
    private String eventName;
    private String startDate;
    private String endDate;
    private int eventTypeId;
    private int eventTagId;
    private String eventTagName;
    private String description;
    private String startPoint;
    private String destination;
    /**
     * The coordinates have setters only, so they pass through the parcel but no getter in this
     * class reads them back.
     */
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    /**
     * status is an int code, and the class does not check its range.
     */
    private int status;
    private String totalDistance;
    private String tripDuration;

    /**
     * Leaves every field at 0, 0.0 or null until the setters fill it.
     */
    public PlannedTripListModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so reading one field out of place shifts every later value, for example a double read
     * where a string was written.
     */
    protected PlannedTripListModel(Parcel in) {
        eventId = in.readInt();
        eventName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        eventTypeId = in.readInt();
        eventTagId = in.readInt();
        eventTagName = in.readString();
        description = in.readString();
        startPoint = in.readString();
        destination = in.readString();
        startLatitude = in.readDouble();
        startLongitude = in.readDouble();
        endLatitude = in.readDouble();
        endLongitude = in.readDouble();
        status = in.readInt();
        // totalDistance and tripDuration come last and may be null; readString returns null for a
        // null that writeString wrote, so an unfilled value stays null after the trip moves
        // between screens.
        totalDistance = in.readString();
        tripDuration = in.readString();
    }

    /**
     * Android calls createFromParcel when it rebuilds the extra, and calls newArray when it needs
     * a typed array of this class.
     */
    public static final Creator<PlannedTripListModel> CREATOR = new Creator<PlannedTripListModel>() {
        @Override
        public PlannedTripListModel createFromParcel(Parcel in) {
            return new PlannedTripListModel(in);
        }

        @Override
        public PlannedTripListModel[] newArray(int size) {
            return new PlannedTripListModel[size];
        }
    };

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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


    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }


    public void setEventTagId(int eventTagId) {
        this.eventTagId = eventTagId;
    }

    public String getEventTagName() {
        return eventTagName;
    }

    public void setEventTagName(String eventTagName) {
        this.eventTagName = eventTagName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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


    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTripDuration() {
        return tripDuration;
    }

    public void setTripDuration(String tripDuration) {
        this.tripDuration = tripDuration;
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here mirrors the Parcel constructor. Change both together.
        parcel.writeInt(eventId);
        parcel.writeString(eventName);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeInt(eventTypeId);
        parcel.writeInt(eventTagId);
        parcel.writeString(eventTagName);
        parcel.writeString(description);
        parcel.writeString(startPoint);
        parcel.writeString(destination);
        parcel.writeDouble(startLatitude);
        parcel.writeDouble(startLongitude);
        parcel.writeDouble(endLatitude);
        parcel.writeDouble(endLongitude);
        parcel.writeInt(status);
        parcel.writeString(totalDistance);
        parcel.writeString(tripDuration);
    }
}
