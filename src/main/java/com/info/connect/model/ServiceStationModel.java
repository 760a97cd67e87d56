/*
 * Describes one service station or dealer and is Parcelable, so it can travel in an Intent or
 * Bundle. writeToParcel flattens the thirteen fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two sequences must match field
 * by field, because a Parcel carries no names, only the order of its values. Coordinates are
 * doubles, while the pin code and contact number are strings.
 */
package com.info.connect.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One service station or dealer. It travels back to the caller as the "serviceStationInfo"
 * extra.
 */
public class ServiceStationModel implements Parcelable {
    private int id;
    private String centreCode;
    private String centreName;
    private int centreTypeId;
    private String address;
    private String cityName;
    private String pinCode;
    private double latitude;
    private double longitude;
    private String contactNumber;
    private String emailId;
    private String dealerName;
    private String dealerCode;

    /**
     * Leaves every field at its default so the object can be filled through setters.
     */
    public ServiceStationModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, an int, three strings,
     * two doubles, then four strings. Reading one value out of place shifts every later one. For
     * example, a double read where a string was written corrupts everything after it.
     */
    protected ServiceStationModel(Parcel in) {
        id = in.readInt();
        centreCode = in.readString();
        centreName = in.readString();
        centreTypeId = in.readInt();
        address = in.readString();
        cityName = in.readString();
        pinCode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        contactNumber = in.readString();
        emailId = in.readString();
        dealerName = in.readString();
        dealerCode = in.readString();
    }

    /**
     * Android finds this field by name when it unparcels, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<ServiceStationModel> CREATOR = new Creator<ServiceStationModel>() {
        @Override
        public ServiceStationModel createFromParcel(Parcel in) {
            return new ServiceStationModel(in);
        }

        @Override
        public ServiceStationModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new ServiceStationModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCentreCode(String centreCode) {
        this.centreCode = centreCode;
    }

    public String getCentreName() {
        return centreName;
    }

    public void setCentreName(String centreName) {
        this.centreName = centreName;
    }

    public int getCentreTypeId() {
        return centreTypeId;
    }

    public void setCentreTypeId(int centreTypeId) {
        this.centreTypeId = centreTypeId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here mirrors the Parcel constructor. Change both together.
        parcel.writeInt(id);
        parcel.writeString(centreCode);
        parcel.writeString(centreName);
        parcel.writeInt(centreTypeId);
        parcel.writeString(address);
        parcel.writeString(cityName);
        parcel.writeString(pinCode);
        // The coordinates go out as full doubles, so they keep their precision across the parcel.
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(contactNumber);
        parcel.writeString(emailId);
        parcel.writeString(dealerName);
        parcel.writeString(dealerCode);
    }
}
