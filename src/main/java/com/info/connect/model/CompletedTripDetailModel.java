package com.info.connect.model;

import java.util.List;

/**
 * A trip's detail: the list fields plus the points driven. speedExceededCount stays 0 unless a
 * reply sets it. It is not passed in an Intent, so it needs no Parcel form of its own.
 */
public class CompletedTripDetailModel extends PlannedTripListModel {
    private List<DrivePatternEntity> drivePatternEntityList;
    private int speedExceededCount;

    public List<DrivePatternEntity> getDrivePatternEntityList() {
        return drivePatternEntityList;
    }

    public void setDrivePatternEntityList(List<DrivePatternEntity> drivePatternEntityList) {
        this.drivePatternEntityList = drivePatternEntityList;
    }

    public int getSpeedExceededCount() {
        return speedExceededCount;
    }

    public void setSpeedExceededCount(int speedExceededCount) {
        this.speedExceededCount = speedExceededCount;
    }
}
