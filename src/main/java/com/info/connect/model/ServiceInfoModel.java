/*
 * Holds the details of one vehicle service: dates, status, invoice and insurance figures, dealers,
 * requests, feedback and rating. Almost every accessor stores or returns its field unchanged. The
 * exception is setRescheduledDate, which splits one date-time string into a date part and a time
 * part and fills both rescheduledDate and rescheduledTime. As a result, getRescheduledDate returns
 * only the leading part of what was passed in.
 */
package com.info.connect.model;

import com.info.connect.utils.Validation;

public class ServiceInfoModel {
    //service Information Data
    private int id;
    private String dateOfService;
    private String serviceRequestDate;
    private String deliveryDate;
    private String reasonForDelay;
    private String rescheduledDate;
    private String rescheduledTime;
    private String serviceComments;
    private String status;
    /**
     * Kept apart from the status text. Nothing here checks that the two agree.
     */
    private int statusId;
    private String invoiceNumber;
    private String invoiceDate;
    /**
     * Money values are stored as double. Like claimAmount and discountAmount, they read 0.0 until
     * set.
     */
    private double invoiceAmount;
    /**
     * Held as a String rather than a boolean, so any text the caller supplies is kept as given.
     */
    private String hasInsuranceClaimed;
    private String claimNumber;
    private double claimAmount;
    private double discountAmount;

    /**
     * Five String fields declared together. Each has its own getter and setter below.
     */
    private String referenceNo,serviceDate,customerId,primaryDealer,serviceDealer;
    private String serviceRequests;
    private String serviceStation;
    private String serviceType;
    private String serviceFeedback;
    /**
     * Reads 0 until set. No range is enforced here.
     */
    private int serviceRating;


    public String getDateOfService() {
        return dateOfService;
    }

    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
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

    public String getReasonForDelay() {
        return reasonForDelay;
    }

    public void setReasonForDelay(String reasonForDelay) {
        this.reasonForDelay = reasonForDelay;
    }

    public String getServiceComments() {
        return serviceComments;
    }

    public void setServiceComments(String serviceComments) {
        this.serviceComments = serviceComments;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getHasInsuranceClaimed() {
        return hasInsuranceClaimed;
    }

    public void setHasInsuranceClaimed(String hasInsuranceClaimed) {
        this.hasInsuranceClaimed = hasInsuranceClaimed;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public double getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(double claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPrimaryDealer() {
        return primaryDealer;
    }

    public void setPrimaryDealer(String primaryDealer) {
        this.primaryDealer = primaryDealer;
    }

    public String getServiceDealer() {
        return serviceDealer;
    }

    public void setServiceDealer(String serviceDealer) {
        this.serviceDealer = serviceDealer;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getServiceRequests() {
        return serviceRequests;
    }

    public void setServiceRequests(String serviceRequests) {
        this.serviceRequests = serviceRequests;
    }

    public String getServiceStation() {
        return serviceStation;
    }

    public void setServiceStation(String serviceStation) {
        this.serviceStation = serviceStation;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getRescheduledDate() {
        return rescheduledDate;
    }

    /**
     * Runs only when Validation.validateString accepts the argument; otherwise both rescheduled
     * fields keep their previous values. The part before the first space becomes the date, and the
     * string with that part and its trailing space removed becomes the time. Example: "X 10:30 AM"
     * gives date "X" and time "10:30 AM".
     */
    public void setRescheduledDate(String dateTime) {
        if (Validation.validateString(dateTime)){
                // Splits on single spaces. With no space at all, data[0] is the whole string, so
                // the date and the time both become that whole string.
                String[] data= dateTime.split(" ");
                // String.replace removes every occurrence of data[0] plus a space, not just the
                // first one. So "A A 9" yields time "9". If the input starts with a space, data[0]
                // is empty and every space is removed, which leaves the date empty.
                String time = dateTime.replace(data[0]+" ","");
                // The time is stored through its setter before the date field is assigned.
                setRescheduledTime(time);
                this.rescheduledDate = data[0];

        }
    }

    public String getRescheduledTime() {
        return rescheduledTime;
    }

    public void setRescheduledTime(String rescheduledTime) {
        this.rescheduledTime = rescheduledTime;
    }

    public String getServiceFeedback() {
        return serviceFeedback;
    }

    public void setServiceFeedback(String serviceFeedback) {
        this.serviceFeedback = serviceFeedback;
    }

    public int getServiceRating() {
        return serviceRating;
    }

    public void setServiceRating(int serviceRating) {
        this.serviceRating = serviceRating;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
