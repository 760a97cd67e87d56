/*
 * Drives the service-booking screens end to end under Robolectric against the PortalServer fixture
 * in `server`, checking both what the screens show and what the server's "serviceBookings" list
 * holds afterwards. Most tests log in and reach ServiceMainActivity through openService, which
 * also sets the shared `controller`; after that they work the calendar, the booking form, the
 * history list and the one-booking screen. Calendar days are checked through the drawable under
 * each day cell, and list rows are opened with real touch events rather than performClick. The
 * assertions expect a fixture month with five bookings, dotted on days 3, 8, 14, 20 and 25, and a
 * free day 22.
 */
package com.info.connect;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.view.AddNoteActivity;
import com.info.connect.view.CallMainActivity;
import com.info.connect.view.MainActivity;
import com.info.connect.view.NotePreviewActivity;
import com.info.connect.view.ServiceFeedbackActivity;
import com.info.connect.view.ServiceInfoActivity;
import com.info.connect.view.ServiceMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookings calendar, booking, history, one booking's screen, feedback, calendar notes. */
public class ServiceTest extends PortalTest {

    /**
     * Holds the lifecycle of the service screen opened by the latest openService call, and is null
     * before that call; the date-picker test pauses, stops, restarts and resumes it to act out the
     * screen being covered by the station picker.
     */
    private ActivityController<ServiceMainActivity> controller;

    /** Home -> card_service after a login, with the month's bookings on the calendar; the controller is kept for its lifecycle. */
    private ServiceMainActivity openService() throws Exception {
        // MainActivity only records the intent it would start, so the test reads that intent and
        // builds ServiceMainActivity from it.
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        click(main, R.id.card_service);
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity on
        // the next line still finds it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceMainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ServiceMainActivity.class, intent).setup();
        ServiceMainActivity service = controller.get();
        // Later steps read item counts from this adapter, so openService returns only once the
        // list has one.
        idleUntil(() -> ((RecyclerView) service.findViewById(R.id.rclServiceStatusList)).getAdapter() != null);
        return service;
    }

    /**
     * Counts from today and rolls across month ends: on the last day of a month, day(1) is the
     * first day of the next month.
     */
    private static Calendar day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return day;
    }

    /**
     * Keeps today's month and year and changes only the day, so the fixture days 3 to 25 always
     * land in the month the calendar opens on.
     */
    private static Calendar dayOfThisMonth(int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }

    /**
     * Zero-padded day and month, so day 5 of March becomes "05-03-" followed by the four-digit
     * year; stored dateOfService values are compared in this form.
     */
    private static String text(Calendar day) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** The drawable resource shown under a day of the month the calendar shows (0: none). */
    private static int dot(Activity activity, int dayOfMonth) {
        // The calendar's second child is walked as a column of week rows of TextView cells. The
        // first cell, week by week and left to right, whose text equals the day number wins.
        LinearLayout grid = (LinearLayout) ((CalendarView) activity.findViewById(R.id.calendarView)).getChildAt(1);
        for (int week = 0; week < grid.getChildCount(); week++) {
            LinearLayout row = (LinearLayout) grid.getChildAt(week);
            for (int column = 0; column < row.getChildCount(); column++) {
                TextView cell = (TextView) row.getChildAt(column);
                if (cell.getText().toString().equals(String.valueOf(dayOfMonth))) {
                    // getCompoundDrawables returns left, top, right and bottom, so index 3 is the
                    // dot under the number; the shadow reports the resource it was inflated from,
                    // which tests compare to R.drawable constants.
                    return cell.getCompoundDrawables()[3] == null ? 0 : shadowOf(cell.getCompoundDrawables()[3]).getCreatedFromResId();
                }
            }
        }
        // Reached when no cell shows the number, for example 31 in a 30-day month.
        throw new AssertionError("no day " + dayOfMonth);
    }

    private static void clickDay(Activity activity, Calendar day) {
        ((CalendarView) activity.findViewById(R.id.calendarView)).clickDay(day);
        // The idle call with a condition that is already true is used as one settle step, so the
        // click's queued work has run before the caller checks anything.
        idleUntil(() -> true);
    }

    /** A finger's tap on a shown row of a RecyclerView. */
    private static void tapRow(RecyclerView list, int position) {
        // Only laid-out rows have a view; a caller that wants a row further down scrolls to it
        // first, as the cancellation test does.
        idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the list, which is the frame the dispatched events use, so
        // the tap lands at the row's centre.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point reach the list's own touch handling,
        // which a click on the row view would skip.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> true);
    }

    private static String status(RecyclerView list, int position) {
        idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.txtLstServiceStatus)).getText().toString();
    }

    /** Taps the booking of a day on the calendar, then its row, and returns its screen. */
    private static ServiceInfoActivity openBooking(ServiceMainActivity service, int dayOfMonth) {
        // Asserts that exactly one booking is listed for the tapped day, so only days with one
        // booking suit this helper.
        clickDay(service, dayOfThisMonth(dayOfMonth));
        RecyclerView list = service.findViewById(R.id.rclServiceStatusList);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        ServiceInfoActivity info = awaitNext(service, ServiceInfoActivity.class);
        // The status text is empty until the booking's detail has arrived, so waiting on it means
        // the screen is filled in.
        idleUntil(() -> text(info, R.id.txtStatus).length() > 0);
        return info;
    }

    /**
     * Linear search of the server's stored bookings by id; it returns null when none matches, so a
     * chained get or has would then throw.
     */
    private JsonObject booking(int id) {
        for (JsonElement e : server.list("serviceBookings")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Presses the positive button of the newest dialog, after asserting that it is open.
     */
    private static Dialog confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnPositive).performClick();
        return dialog;
    }

    @Test
    public void calendarShowsADotPerBookingByStatusAndATappedDayOpensItsBooking() throws Exception {
        ServiceMainActivity service = openService();
        // Five listed bookings match the five dotted days below; day 22 has no dot and serves as
        // the reschedule target in another test.
        assertEquals(5, ((RecyclerView) service.findViewById(R.id.rclServiceStatusList)).getAdapter().getItemCount());
        assertEquals(R.drawable.cancelled_dot, dot(service, 3));
        assertEquals(R.drawable.delivered_dot, dot(service, 8));
        assertEquals(R.drawable.cancelled_dot, dot(service, 14));
        assertEquals(R.drawable.pending_dot, dot(service, 20));
        assertEquals(R.drawable.delivered_dot, dot(service, 25));
        assertEquals(0, dot(service, 22));

        ServiceInfoActivity info = openBooking(service, 8);
        assertEquals("SR100403", text(info, R.id.txtReferenceNo));
        assertEquals("Delivered", text(info, R.id.txtStatus));
        assertEquals("Lakeside Motors Service - MG Road", text(info, R.id.txtServiceStation));
        assertEquals("INV-2403", text(info, R.id.txtInvoiceNumber));
        assertEquals("Not Available", text(info, R.id.txtClaimNumber));
    }

    @Test
    public void aFreeDayOpensTheFormAndABookingWithANearbyStationAndASlotShowsOnTheCalendar() throws Exception {
        // Sets the device position before the screen opens, so the form's nearby-station list is
        // built from it and ends up with two stations.
        phoneAt(12.9716, 77.5946);
        ServiceMainActivity service = openService();
        // The count is kept so the wait after booking can expect exactly one more row when the new
        // day falls in this month.
        int monthBookings = ((RecyclerView) service.findViewById(R.id.rclServiceStatusList)).getAdapter().getItemCount();
        int k = 1;
        // Walks forward from tomorrow until a day has no dot or leaves this month. If tomorrow,
        // day 20, has a dot and day 21 has none, k ends at 2.
        while (dot(service, day(k).get(Calendar.DAY_OF_MONTH)) != 0 && day(k).get(Calendar.MONTH) == day(0).get(Calendar.MONTH)) {
            k++;
        }
        Calendar free = day(k);
        clickDay(service, free);
        // The form's fields exist only once the free day has been tapped, so the wait tests for
        // null before reading the dealer name.
        idleUntil(() -> service.findViewById(R.id.edtDealerName) != null && text(service, R.id.edtDealerName).length() > 0);
        assertEquals(text(free), text(service, R.id.edtServiceDate));
        assertEquals("Lakeside Motors Service - MG Road", text(service, R.id.edtServiceStationName));
        assertEquals("Lakeside Motors", text(service, R.id.edtDealerName));

        RecyclerView stations = service.findViewById(R.id.recylcer_view_service_station);
        // Both nearby stations must be listed before the second row can be tapped.
        idleUntil(() -> stations.getAdapter().getItemCount() == 2);
        click(service, R.id.actvServiceStation);
        tapRow(stations, 1);
        assertEquals("Lakeside Motors Service - Whitefield", text(service, R.id.actvServiceStation));
        click(service, R.id.edtServiceTime);
        // The slot list is expected to hold "02:00 PM to 03:00 PM" at position 6, which both
        // booking tests choose.
        Dialog slots = ShadowDialog.getLatestDialog();
        ListView times = slots.findViewById(R.id.serviceTimeList);
        assertEquals("02:00 PM to 03:00 PM", ((TextView) times.getChildAt(6).findViewById(R.id.txtServiceTimeSlot)).getText().toString());
        shadowOf(times).performItemClick(6);
        assertEquals("02:00 PM to 03:00 PM", text(service, R.id.edtServiceTime));
        type(service, R.id.edtServiceRequest, "Engine check light is on");
        click(service, R.id.btnBookAService);

        // The success message comes in a new dialog, so the wait ends when the newest dialog is no
        // longer the slot picker.
        idleUntil(() -> ShadowDialog.getLatestDialog() != slots);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Service has been booked.", ((TextView) done.findViewById(R.id.txtMessage)).getText().toString());
        // A new booking is appended at the end of the server's list.
        JsonObject booked = server.list("serviceBookings").get(server.list("serviceBookings").size() - 1).getAsJsonObject();
        assertEquals(text(free), booked.get("dateOfService").getAsString());
        // centreId 312 is the value both booking tests expect after taking the second row of the
        // nearby list.
        assertEquals(312, booked.get("centreId").getAsInt());
        assertEquals("02:00 PM to 03:00 PM", booked.get("time").getAsString());
        assertEquals("Pending", booked.get("status").getAsString());
        done.findViewById(R.id.btnPositive).performClick();
        // A free day found in the next month is not on the displayed calendar, so the list then
        // keeps its old count and no dot is checked.
        boolean thisMonth = free.get(Calendar.MONTH) == day(0).get(Calendar.MONTH);
        // The list is found again on every check because confirming the dialog rebuilds it.
        idleUntil(() -> service.findViewById(R.id.rclServiceStatusList) != null
                && ((RecyclerView) service.findViewById(R.id.rclServiceStatusList)).getAdapter() != null
                && ((RecyclerView) service.findViewById(R.id.rclServiceStatusList)).getAdapter().getItemCount() == monthBookings + (thisMonth ? 1 : 0));
        if (thisMonth) {
            assertEquals(R.drawable.pending_dot, dot(service, free.get(Calendar.DAY_OF_MONTH)));
        }
    }

    @Test
    public void aDatePickedOnTheFormAndAListStationTakenAfterThePickerAreTheOnesBooked() throws Exception {
        // With no bookings stored, tomorrow is free, and the single stored booking checked at the
        // end can only be this test's.
        server.list("serviceBookings").asList().clear();
        phoneAt(12.9716, 77.5946);
        ServiceMainActivity service = openService();
        clickDay(service, day(1));
        idleUntil(() -> service.findViewById(R.id.edtDealerName) != null && text(service, R.id.edtDealerName).length() > 0);
        RecyclerView stations = service.findViewById(R.id.recylcer_view_service_station);
        idleUntil(() -> stations.getAdapter().getItemCount() == 2);
        Calendar picked = day(2);
        click(service, R.id.edtServiceDate);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dates.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is expected to show the date unpadded as day-month-year: day 7 of March reads
        // "7-3-" plus the year, while the stored dateOfService checked later is padded as
        // "07-03-".
        String pickedText = picked.get(Calendar.DAY_OF_MONTH) + "-" + (picked.get(Calendar.MONTH) + 1) + "-" + picked.get(Calendar.YEAR);
        idleUntil(() -> text(service, R.id.edtServiceDate).equals(pickedText));

        // the station picker covers the screen and returns a station, then the list's second one is taken
        click(service, R.id.edtServiceStationName);
        // This is the picker intent the result must answer; it is read before the pause so the
        // result can be paired with it.
        Intent picker = shadowOf(service).getNextStartedActivity();
        controller.pause().stop();
        controller.restart();
        for (JsonElement centre : server.list("serviceCentres")) {
            if (centre.getAsJsonObject().get("id").getAsInt() == 313) {
                // The result arrives while the screen is stopped and before it resumes, the order
                // a returning picker produces. It carries the stored centre with id 313, converted
                // by Gson to a ServiceStationModel under "serviceStationInfo".
                shadowOf(service).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("serviceStationInfo",
                        new Gson().fromJson(centre, ServiceStationModel.class)));
            }
        }
        controller.resume();
        // The picked date must survive the stop, restart and picker result.
        assertEquals(pickedText, text(service, R.id.edtServiceDate));
        click(service, R.id.actvServiceStation);
        tapRow(stations, 1);
        click(service, R.id.edtServiceTime);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.serviceTimeList)).performItemClick(6);
        type(service, R.id.edtServiceRequest, "Engine check light is on");
        click(service, R.id.btnBookAService);

        idleUntil(() -> server.list("serviceBookings").size() == 1);
        JsonObject booked = server.list("serviceBookings").get(0).getAsJsonObject();
        assertEquals(text(picked), booked.get("dateOfService").getAsString());
        // 312 rather than 313: the station taken from the list after the picker is the one booked.
        assertEquals(312, booked.get("centreId").getAsInt());
    }

    @Test
    public void todayADayBeyondThirtyDaysAndNoChosenStationAreRefused() throws Exception {
        // Clearing the stored bookings leaves each tested day free, so the refusals come from the
        // date rules and the missing station, and the final size check proves nothing was sent.
        server.list("serviceBookings").asList().clear();
        ServiceMainActivity service = openService();
        // Today is refused with no slots and a day 40 days out is refused by the 30-day rule; only
        // tomorrow opens the form.
        clickDay(service, day(0));
        awaitToast("No slots to book a service.");
        clickDay(service, day(40));
        awaitToast("Please choose service date within 30 days.");
        clickDay(service, day(1));
        idleUntil(() -> service.findViewById(R.id.edtDealerName) != null && text(service, R.id.edtDealerName).length() > 0);
        type(service, R.id.edtServiceRequest, "Oil change");
        // No position was set and no station was chosen, so booking is refused before any request.
        click(service, R.id.btnBookAService);
        awaitToast("Please choose service station.");
        assertEquals(0, server.list("serviceBookings").size());
    }

    @Test
    public void historyListsTheBookingsAndFeedbackOnADeliveredOneShowsOnIt() throws Exception {
        ServiceMainActivity service = openService();
        click(service, R.id.btnServiceLog);
        // The history lists six bookings, one more than the five on the month's calendar.
        idleUntil(() -> service.findViewById(R.id.serviceLogList) != null && ((ListView) service.findViewById(R.id.serviceLogList)).getChildCount() == 6);
        ListView history = service.findViewById(R.id.serviceLogList);
        String[] statuses = {"Approved", "Pending", "Rescheduled", "Delivered", "Cancelled", "Delivered"};
        for (int i = 0; i < 6; i++) {
            assertEquals(statuses[i], ((TextView) history.getChildAt(i).findViewById(R.id.txtLogStatus)).getText().toString());
            // Only the Delivered row at index 3 shows the feedback icon; the Delivered row at
            // index 5 does not.
            assertEquals(i == 3, history.getChildAt(i).findViewById(R.id.imgLogFeedback).isShown());
        }
        history.getChildAt(3).findViewById(R.id.imgLogFeedback).performClick();
        ServiceFeedbackActivity feedback = next(service, ServiceFeedbackActivity.class);
        ((RatingBar) feedback.findViewById(R.id.ratingServiceFeedback)).setRating(2);
        click(feedback, R.id.btnSubmitFeedback);
        awaitToast("Please give a rating and your feedback.");
        assertFalse(feedback.isFinishing());
        assertFalse(booking(403).has("serviceFeedback"));
        ((RatingBar) feedback.findViewById(R.id.ratingServiceFeedback)).setRating(3);
        type(feedback, R.id.edtServiceFeedback, "Brakes are silent now.");
        click(feedback, R.id.btnSubmitFeedback);
        awaitToast("Thank you for your feedback.");
        assertTrue(feedback.isFinishing());

        // The same history row opens the booking, which then shows the saved text and rating 3.
        shadowOf(history).performItemClick(3);
        ServiceInfoActivity info = next(service, ServiceInfoActivity.class);
        idleUntil(() -> text(info, R.id.txtServiceFeedback).length() > 0);
        assertEquals("Brakes are silent now.", text(info, R.id.txtServiceFeedback));
        assertEquals(3f, ((RatingBar) info.findViewById(R.id.simpleRatingBar)).getRating(), 0);
        assertTrue(info.findViewById(R.id.linear_service_feedback).isShown());
    }

    @Test
    public void aPendingBookingIsCancelledWithAReasonAndTheCalendarDropsItsPendingDot() throws Exception {
        ServiceMainActivity service = openService();
        ServiceInfoActivity info = openBooking(service, 20);
        assertEquals("SR100401", text(info, R.id.txtReferenceNo));
        // A pending booking hides the reschedule panel.
        assertFalse(info.findViewById(R.id.linear_resedule).isShown());
        // "abc" has 3 characters, under the 5 the reason needs, so no cancellation is made and the
        // status stays Pending.
        type(info, R.id.edtServiceComments, "abc");
        click(info, R.id.btnCancelService);
        awaitToast("Cancellation reason should be minimum 5 characters.");
        assertEquals("Pending", booking(401).get("status").getAsString());

        type(info, R.id.edtServiceComments, "Travelling that week");
        click(info, R.id.btnCancelService);
        confirm();
        awaitToast("Service has been cancelled.");
        assertTrue(info.isFinishing());
        assertEquals("Cancelled", booking(401).get("status").getAsString());
        // The finished screen's result is handed to the calendar screen by hand; the refetch it
        // triggers is what turns day 20's dot into the cancelled one.
        shadowOf(service).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        idleUntil(() -> dot(service, 20) == R.drawable.cancelled_dot);

        // the refetched month lists every booking again, and a row opens the booking it shows
        RecyclerView list = service.findViewById(R.id.rclServiceStatusList);
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 1 gets a view only after the scroll, which tapRow needs.
        list.scrollToPosition(1);
        // a second tap, not the second half of a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow(list, 1);
        ServiceInfoActivity second = awaitNext(service, ServiceInfoActivity.class);
        idleUntil(() -> text(second, R.id.txtStatus).length() > 0);
        // The opened booking must be the one whose status row 1 shows, not the one opened earlier.
        assertEquals(status(list, 1), text(second, R.id.txtStatus));
    }

    @Test
    public void aCancellationTheServerRefusesOrThatFailsSaysSoAndLeavesTheScreenOpen() throws Exception {
        ServiceInfoActivity info = openBooking(openService(), 20);
        type(info, R.id.edtServiceComments, "Travelling that week");
        // Handlers are swapped in turn: first an error response, whose message the app shows as a
        // toast, then a thrown exception, which the app reports with its generic busy message.
        server.on("cancelBooking", request -> PortalServer.error("E5008", "This booking can not be cancelled."));
        click(info, R.id.btnCancelService);
        confirm();
        awaitToast("This booking can not be cancelled.");
        server.on("cancelBooking", request -> {
            throw new IllegalStateException("portal down");
        });
        click(info, R.id.btnCancelService);
        confirm();
        awaitToast("Server is busy. Please try after some time.");
        assertFalse(info.isFinishing());
        // Neither failure changes the stored booking or closes the screen.
        assertEquals("Pending", booking(401).get("status").getAsString());
    }

    @Test
    public void aBookingWhoseDetailIsRefusedOrIncompleteSaysSo() throws Exception {
        ServiceMainActivity service = openService();
        server.on("viewServiceDetail", request -> PortalServer.error("E5007", "No such booking."));
        clickDay(service, dayOfThisMonth(20));
        tapRow(service.findViewById(R.id.rclServiceStatusList), 0);
        ServiceInfoActivity info = awaitNext(service, ServiceInfoActivity.class);
        awaitToast("No such booking.");
        // A success response whose serviceBooking object is empty makes the app show the busy
        // message.
        server.on("viewServiceDetail", request -> PortalServer.with(PortalServer.ok(), "serviceBooking", new JsonObject()));
        // A fresh detail screen is built from the same intent so that it asks the server again
        // under the new handler.
        Robolectric.buildActivity(ServiceInfoActivity.class, info.getIntent()).setup();
        awaitToast("Server is busy. Please try after some time.");
    }

    @Test
    public void acceptingARescheduleMovesTheBookingToThatDate() throws Exception {
        ServiceMainActivity service = openService();
        ServiceInfoActivity info = openBooking(service, 14);
        // The reschedule message is expected to carry day 22 in the padded dd-MM-yyyy form.
        String on22 = text(dayOfThisMonth(22));
        assertEquals("Your service has been reschedule on " + on22 + " at 02:00 PM to 03:00 PM, Please accept or reject your confirmation?",
                text(info, R.id.txtReschedule));
        click(info, R.id.btnAcceptService);
        awaitToast("Rescheduled Successfully..");
        // Accepting moves booking 402 to day 22 and marks it Approved.
        assertEquals(on22, booking(402).get("dateOfService").getAsString());
        assertEquals("Approved", booking(402).get("status").getAsString());
        click(service, R.id.btnServiceCalender);
        // After the calendar button refreshes the month, the approved booking shows the delivered
        // dot on day 22 and day 14 has none.
        idleUntil(() -> dot(service, 22) == R.drawable.delivered_dot);
        assertEquals(0, dot(service, 14));
    }

    @Test
    public void rejectingARescheduleCancelsTheBooking() throws Exception {
        ServiceInfoActivity info = openBooking(openService(), 14);
        type(info, R.id.edtServiceComments, "That date does not suit me");
        click(info, R.id.btnRejectService);
        confirm();
        awaitToast("Service has been cancelled.");
        assertEquals("Cancelled", booking(402).get("status").getAsString());
        // The text typed before rejecting is the one stored as the cancellation reason.
        assertEquals("That date does not suit me", booking(402).get("reasonForCancellation").getAsString());
    }

    @Test
    public void aNoteAddedOnTheCalendarShowsOnItsDayAndOpensInThePreview() {
        // The notes calendar is built directly, with no login and no server call.
        CallMainActivity calendar = Robolectric.buildActivity(CallMainActivity.class).setup().get();
        click(calendar, R.id.floatingActionButton);
        AddNoteActivity add = next(calendar, AddNoteActivity.class);
        // A fixed day, not one relative to today, so the preview text checked at the end never
        // changes.
        Calendar picked = new GregorianCalendar(2027, Calendar.JANUARY, 5);
        ((CalendarView) add.findViewById(R.id.datePicker)).clickDay(picked);
        type(add, R.id.noteEditText, "Renew the insurance");
        click(add, R.id.addNoteButton);
        assertTrue(add.isFinishing());
        shadowOf(calendar).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(R.drawable.map_circle_pin, dot(calendar, 5));
        clickDay(calendar, picked);
        NotePreviewActivity preview = next(calendar, NotePreviewActivity.class);
        // The preview joins the note and its day in "dd MMMM yyyy" form with "---".
        assertEquals("Renew the insurance---05 January 2027", text(preview, R.id.note));
    }
}
