// Stand-in for the Applandeo calendar's OutOfDateRangeException: a date outside the calendar's
// allowed range.
package com.applandeo.materialcalendarview.exceptions;

public class OutOfDateRangeException extends Exception {
    public OutOfDateRangeException(String message) {
        super(message);
    }
}
