/*
 * Plain holder for a set of counts and status strings. Each value is stored and returned
 * unchanged, with no checks and nothing linking one field to another.
 */
package com.info.connect.model;

public class NotificationCount {
    /**
     * Like the other int fields, this reads 0 until a setter runs. Nothing here derives it from
     * haCount, hbCount or htCount.
     */
    private int count;
    private int fwmVersion;
    private int haCount;
    private int hbCount;
    private int htCount;


    /**
     * The three strings stay null until set. They are kept as text, so no parsing or validation
     * happens here.
     */
    private String mainPowerStatus;
    private String membershipStatus;
    private String panicButtonNo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMainPowerStatus() {
        return mainPowerStatus;
    }

    public void setMainPowerStatus(String mainPowerStatus) {
        this.mainPowerStatus = mainPowerStatus;
    }

    public String getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(String membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

    public String getPanicButtonNo() {
        return panicButtonNo;
    }

    public void setPanicButtonNo(String panicButtonNo) {
        this.panicButtonNo = panicButtonNo;
    }

    public int getFwmVersion() {
        return fwmVersion;
    }

    public void setFwmVersion(int fwmVersion) {
        this.fwmVersion = fwmVersion;
    }

    public int getHaCount() {
        return haCount;
    }

    public void setHaCount(int haCount) {
        this.haCount = haCount;
    }

    public int getHbCount() {
        return hbCount;
    }

    public void setHbCount(int hbCount) {
        this.hbCount = hbCount;
    }

    public int getHtCount() {
        return htCount;
    }

    public void setHtCount(int htCount) {
        this.htCount = htCount;
    }
}
