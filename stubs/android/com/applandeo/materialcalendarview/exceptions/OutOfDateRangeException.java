// Stand-in for the Applandeo calendar's OutOfDateRangeException: a date outside the calendar's
// allowed range. The calendar here sets no range, so nothing throws it.
package com.applandeo.materialcalendarview.exceptions;

public class OutOfDateRangeException extends Exception {
}
