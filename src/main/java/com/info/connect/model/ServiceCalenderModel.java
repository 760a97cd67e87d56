/*
 * Calendar event for a service booking, built on the calendar library's EventDay. It adds booking
 * details as public fields with matching accessors. The full constructor passes the calendar and
 * image to EventDay and keeps its own copy of the calendar in eventDay. The one-argument
 * constructor sets only the EventDay calendar.
 */
package com.info.connect.model;

import com.applandeo.materialcalendarview.EventDay;

import java.util.Calendar;

public class ServiceCalenderModel extends EventDay {
    public int id;
    public String bookedDate;
    public String dateOfService;
    public String bookingStatus;
    public String referenceNo;
    public String dateOfDelivery;
    public String bookingType;
    public String eventDescription;
    public int referenceId;
    /**
     * A second reference to the calendar handed to EventDay. Only the full constructor assigns it,
     * so after the one-argument constructor it is null.
     */
    public Calendar eventDay;
    /**
     * The full constructor passes imageResourceId on to EventDay but does not assign this field.
     * It therefore reads 0 until setImageResourceId is called.
     */
    public int imageResourceId;

    /**
     * Every field of this class keeps its default: 0 for ints, null for strings and for eventDay.
     */
    public ServiceCalenderModel(Calendar eventDay) {
        super(eventDay);
    }

    /**
     * Note the argument order: id and imageResourceId come first, then bookedDate and only then
     * the calendar. referenceId comes last. Callers must follow this order, because adjacent
     * arguments share types and a swap would compile without error.
     */
    public ServiceCalenderModel(int id, int imageResourceId, String bookedDate, Calendar eventDay, String dateOfService, String bookingStatus, String referenceNo, String dateOfDelivery, String bookingType, String eventDescription,int referenceId) {
        super(eventDay, imageResourceId);
        this.id=id;
        this.bookedDate = bookedDate;
        this.dateOfService = dateOfService;
        this.bookingStatus = bookingStatus;
        this.referenceNo = referenceNo;
        this.dateOfDelivery = dateOfDelivery;
        this.bookingType = bookingType;
        this.eventDescription = eventDescription;
        this.referenceId=referenceId;
        this.eventDay=eventDay;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public String getDateOfService() {
        return dateOfService;
    }

    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getDateOfDelivery() {
        return dateOfDelivery;
    }

    public void setDateOfDelivery(String dateOfDelivery) {
        this.dateOfDelivery = dateOfDelivery;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public Calendar getEventDay() {
        return eventDay;
    }

    /**
     * Assigns only this class's field. The calendar held by EventDay is not updated, so the two
     * can differ after this call.
     */
    public void setEventDay(Calendar eventDay) {
        this.eventDay = eventDay;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
