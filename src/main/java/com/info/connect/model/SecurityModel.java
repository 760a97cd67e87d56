/*
 * Alert entry holding an id, a display name and a nested AlertConfigModel, all carried through an
 * Android Parcel. The nested model is written and read as a Parcelable, so AlertConfigModel must
 * itself implement Parcelable. The read order in the Parcel constructor matches the write order in
 * writeToParcel.
 */
package com.info.connect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityModel implements Parcelable {
    public int alertId;
    public String alertDisplayName;
    public AlertConfigModel alertConfigModel;

    /**
     * Reads id, name, then the nested config, the same order writeToParcel uses.
     */
    protected SecurityModel(Parcel in) {
        alertId = in.readInt();
        alertDisplayName = in.readString();
        // Passing AlertConfigModel's class loader lets readParcelable find that class when it
        // rebuilds the nested object. A null written by writeParcelable comes back as null.
        alertConfigModel = in.readParcelable(AlertConfigModel.class.getClassLoader());
    }

    /**
     * Leaves alertId at 0 and both references null until they are set.
     */
    public SecurityModel() {
    }

    public static final Creator<SecurityModel> CREATOR = new Creator<SecurityModel>() {
        @Override
        public SecurityModel createFromParcel(Parcel in) {
            return new SecurityModel(in);
        }

        @Override
        public SecurityModel[] newArray(int size) {
            return new SecurityModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alertId);
        dest.writeString(alertDisplayName);
        // The flags are forwarded so the nested object is written under the same parcel flags as
        // this one.
        dest.writeParcelable(alertConfigModel, flags);
    }

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public String getAlertDisplayName() {
        return alertDisplayName;
    }

    public void setAlertDisplayName(String alertDisplayName) {
        this.alertDisplayName = alertDisplayName;
    }

    public AlertConfigModel getAlertConfigModel() {
        return alertConfigModel;
    }

    public void setAlertConfigModel(AlertConfigModel alertConfigModel) {
        this.alertConfigModel = alertConfigModel;
    }
}
