/*
 * Holds one service-history entry in plain mutable fields that are set one by one through setters.
 * There is no constructor with arguments and no validation, so any field left unset keeps its Java
 * default of 0, null or false.
 */
package com.info.connect.model;

/**
 * One row of the service history.
 */
public class ServiceLogModel {
    private int serialNo;
    private int id;
    /**
     * Both dates are kept as the text handed to the setter, and nothing here parses them or checks
     * their format.
     */
    private String serviceRequestDate;
    private String deliveryDate;
    private String referenceNo;
    /**
     * The numeric statusId and the display status are set separately, and nothing here keeps them
     * in step.
     */
    private int statusId;
    private String status;
    /**
     * Stays false until setFeedbackGiven(true) is called.
     */
    private boolean feedbackGiven;

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceRequestDate() {
        return serviceRequestDate;
    }

    public void setServiceRequestDate(String serviceRequestDate) {
        this.serviceRequestDate = serviceRequestDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isFeedbackGiven() {
        return feedbackGiven;
    }

    public void setFeedbackGiven(boolean feedbackGiven) {
        this.feedbackGiven = feedbackGiven;
    }
}
