/*
 * Plain mutable bean with a getter and a setter per field and no checks; every value is kept as
 * given, so a number or an email is not validated here.
 */
package com.info.connect.model;

/**
 * One emergency contact, or the preferred dealer or service station.
 */
public class Contact {
    private int contactId;
    private int contactTypeId;
    private String emailId;
    private String contactNumber;
    private String contactName;
    /**
     * Unset int fields read 0 and unset strings read null, so a centreId or contactId of 0 cannot
     * be told apart from one never filled.
     */
    private int centreId;

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public int getContactTypeId() {
        return contactTypeId;
    }

    public void setContactTypeId(int contactTypeId) {
        this.contactTypeId = contactTypeId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getCentreId() {
        return centreId;
    }

    public void setCentreId(int centreId) {
        this.centreId = centreId;
    }
}
