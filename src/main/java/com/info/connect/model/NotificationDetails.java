/*
 * Notification record that can travel between Android components inside a Parcel. writeToParcel
 * writes twelve fields in a fixed order, and the protected Parcel constructor reads them back in
 * exactly that order. CREATOR is the hook Android uses to call that constructor. Any field added
 * to the class must be added at the same position in both methods.
 */
package com.info.connect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationDetails implements Parcelable {
    private int id;
    private String eventDate;
    private String dateofPublish;
    private String  notificationTitle;
    private String shortNote;
    /**
     * Starts false, so a notification built with the no-arg constructor counts as unread until
     * setReadFlag(true) is called.
     */
    private boolean readFlag = false;
    private String venue;
    private String dealerName;
    private int referenceTypeId;
    private int alertId;
    private int notificationId;

    public String getDetailedRTFNote() {
        return detailedRTFNote;
    }

    public void setDetailedRTFNote(String detailedRTFNote) {
        this.detailedRTFNote = detailedRTFNote;
    }

    /**
     * Declared after its accessors but treated like any other field. It is the last value written
     * to and read from the parcel.
     */
    private String detailedRTFNote;


    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getDateofPublish() {
        return dateofPublish;
    }

    public void setDateofPublish(String dateofPublish) {
        this.dateofPublish = dateofPublish;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getShortNote() {
        return shortNote;
    }

    public void setShortNote(String shortNote) {
        this.shortNote = shortNote;
    }

    /**
     * Leaves the int fields at 0, the strings null and readFlag false. Callers fill them through
     * the setters.
     */
    public NotificationDetails() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A mismatch would silently shift
     * values into the wrong fields, or fail on a type mismatch.
     */
    protected NotificationDetails(Parcel in) {
        id = in.readInt();
        eventDate = in.readString();
        dateofPublish = in.readString();
        notificationTitle = in.readString();
        shortNote = in.readString();
        // The boolean travels as a byte, and any nonzero byte means true. For example, the 1
        // written for a read notification comes back as true, and 0 comes back as false.
        readFlag = in.readByte() != 0;
        venue = in.readString();
        dealerName = in.readString();
        referenceTypeId = in.readInt();
        alertId = in.readInt();
        notificationId = in.readInt();
        detailedRTFNote= in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild objects from a Parcel.
     * newArray only allocates the array, so every slot starts null.
     */
    public static final Creator<NotificationDetails> CREATOR = new Creator<NotificationDetails>() {
        @Override
        public NotificationDetails createFromParcel(Parcel in) {
            return new NotificationDetails(in);
        }

        @Override
        public NotificationDetails[] newArray(int size) {
            return new NotificationDetails[size];
        }
    };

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

    public int getReferenceTypeId() {
        return referenceTypeId;
    }

    public void setReferenceTypeId(int referenceTypeId) {
        this.referenceTypeId = referenceTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(eventDate);
        dest.writeString(dateofPublish);
        dest.writeString(notificationTitle);
        dest.writeString(shortNote);
        // Parcel is written with a byte here because it has no plain boolean writer used in this
        // class. True becomes 1 and false becomes 0, matching the read in the constructor.
        dest.writeByte((byte) (readFlag ? 1 : 0));
        dest.writeString(venue);
        dest.writeString(dealerName);
        dest.writeInt(referenceTypeId);
        dest.writeInt(alertId);
        dest.writeInt(notificationId);
        // Written last to match the last read in the Parcel constructor.
        dest.writeString(detailedRTFNote);
    }

}
