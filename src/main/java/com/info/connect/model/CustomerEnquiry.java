/*
 * Plain bean with a getter and a setter for every field and no checks, so values are kept exactly
 * as set. dealerInfo holds the dealer as text and dealerId holds its number; the two are set
 * separately, and nothing keeps them in step.
 */
package com.info.connect.model;

/**
 * General enquiry form values as the server last stored them.
 */
public class CustomerEnquiry {
    private String carName;
    private String emailId;
    private String mobileNo;
    private String remarks;
    private String name;
    private String dealerInfo;
    /**
     * dealerId reads 0 until it is set, so an enquiry that never got a dealer reports 0 here.
     */
    private int dealerId;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDealerInfo() {
        return dealerInfo;
    }

    public void setDealerInfo(String dealerInfo) {
        this.dealerInfo = dealerInfo;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }
}
