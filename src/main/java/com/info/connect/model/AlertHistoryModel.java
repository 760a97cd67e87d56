/*
 * Carries one alert history entry and can be flattened into an Android Parcel: track times, a
 * record count, a minutes string, a serial number, a coordinate and an address. The fields are
 * public as well as having getters and setters, so callers can assign them directly without using
 * the setters. writeToParcel and the Parcel constructor share one field sequence.
 */
package com.info.connect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertHistoryModel implements Parcelable {
    /**
     * This field is declared first but parcelled fourth. The sequence that counts is the one in
     * writeToParcel and the Parcel constructor, not the declaration order.
     */
    public int totalRecordCount;
    public String trackTime;
    public String startTrackTime;
    public String endTrackTime;
    public String minutes;
    public int sno;
    public double lat;
    public double lon;
    public String address;

    /**
     * Leaves all fields at their defaults: 0 for numbers and null for strings.
     */
    public AlertHistoryModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, an int, a
     * string, an int, two doubles, then a string. A mismatch on either side shifts every later
     * read.
     */
    protected AlertHistoryModel(Parcel in) {
        trackTime = in.readString();
        startTrackTime = in.readString();
        endTrackTime = in.readString();
        totalRecordCount = in.readInt();
        minutes = in.readString();
        sno = in.readInt();
        lat = in.readDouble();
        lon = in.readDouble();
        address = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<AlertHistoryModel> CREATOR = new Creator<AlertHistoryModel>() {
        @Override
        public AlertHistoryModel createFromParcel(Parcel in) {
            return new AlertHistoryModel(in);
        }

        @Override
        public AlertHistoryModel[] newArray(int size) {
            return new AlertHistoryModel[size];
        }
    };

    public String getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(String trackTime) {
        this.trackTime = trackTime;
    }

    public String getStartTrackTime() {
        return startTrackTime;
    }

    public void setStartTrackTime(String startTrackTime) {
        this.startTrackTime = startTrackTime;
    }

    public String getEndTrackTime() {
        return endTrackTime;
    }

    public void setEndTrackTime(String endTrackTime) {
        this.endTrackTime = endTrackTime;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public void setTotalRecordCount(int totalRecordCount) {
        this.totalRecordCount = totalRecordCount;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Zero means there are no file descriptors in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(trackTime);
        parcel.writeString(startTrackTime);
        parcel.writeString(endTrackTime);
        parcel.writeInt(totalRecordCount);
        parcel.writeString(minutes);
        parcel.writeInt(sno);
        parcel.writeDouble(lat);
        parcel.writeDouble(lon);
        parcel.writeString(address);
    }
}
