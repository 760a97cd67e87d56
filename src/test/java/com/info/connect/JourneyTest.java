/*
 * Robolectric tests of the journey screens against the fake portal in server. openJourney keeps
 * the journey screen's controller in journey, so tests can pause, stop, restart and resume it and
 * hand it results from screens it started. list digs through nested fragments to find a page's
 * RecyclerView, names reads its rows, and tapRow opens a row with real touch events. pickDate and
 * pickTime answer the pickers a field opens, and pickPlace answers the Places search. The seed has
 * planned trips "Airport pickup" and "Trip to Mysuru", ad-hoc "Evening errand", and two completed
 * trips. The tall screen lets each list lay out all its seed rows, because names and tapRow see
 * only rows that are laid out.
 */
package com.info.connect;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.info.connect.contractor.CompletedTripContractor;
import com.info.connect.contractor.CompletedTripDetailContractor;
import com.info.connect.fragments.AdhocListFragment;
import com.info.connect.fragments.CompletedFragment;
import com.info.connect.fragments.PlannedListFragment;
import com.info.connect.model.CompletedTripDetailModel;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.presenter.CompletedTripDetailPresenter;
import com.info.connect.presenter.CompletedTripPresenter;
import com.info.connect.view.CompletedTripDetailActivity;
import com.info.connect.view.JourneyActivity;
import com.info.connect.view.JourneyMainScreen;
import com.info.connect.view.MainActivity;
import com.info.connect.view.ViewAndUpdateTripActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trip lists, adding a trip, changing and cancelling one, the trip report and its drive analysis. */
@Config(qualifiers = "h1500dp")
public class JourneyTest extends PortalTest {

    /**
     * Set by openJourney. list, tapRow, pickPlace and the lifecycle steps in the tests all need it
     * set first.
     */
    private ActivityController<JourneyMainScreen> journey;

    /** Logs in and taps the home screen's Journey card; the journey screen's controller is kept for its lifecycle. */
    private JourneyMainScreen openJourney() throws Exception {
        // Robolectric only records the Intent from the card tap. The test checks that it names
        // JourneyMainScreen, then builds that screen from the same Intent and runs it up to
        // resumed.
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        idleUntil(() -> main.findViewById(R.id.card_journey) != null && main.findViewById(R.id.card_journey).isShown());
        click(main, R.id.card_journey);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(JourneyMainScreen.class.getName(), intent.getComponent().getClassName());
        journey = Robolectric.buildActivity(JourneyMainScreen.class, intent).setup();
        return journey.get();
    }

    /** The list of the shown page of the given kind (a page of My Trips, or Completed). */
    private RecyclerView list(Class<? extends Fragment> page, int id) {
        // Copied into a new list because child fragments are added to the end while it is walked.
        // Walking by index reaches every level in turn, and the first added fragment of the given
        // class wins.
        List<Fragment> all = new ArrayList<>(journey.get().getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (page.isInstance(all.get(i)) && all.get(i).isAdded()) {
                return all.get(i).getView().findViewById(id);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The trip names a list shows, once it shows some. */
    private static List<String> names(RecyclerView list) {
        // Reads only the rows laid out right now, after waiting for at least one.
        idleUntil(() -> list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtLstTripName)).getText().toString());
        }
        return names;
    }

    /** Taps a row with a finger and returns the one screen it opened. */
    private Intent tapRow(RecyclerView list, int position) {
        // The tap goes to the list itself at the row's centre, as a down and an up 50 ms apart, so
        // the list's own touch handling decides what opens. The main looper is then idled. The
        // assertion fails if the tap started more than one activity.
        idleUntil(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(journey.get()).getNextStartedActivity();
        assertNull("opened twice", shadowOf(journey.get()).peekNextStartedActivity());
        return opened;
    }

    private static void pickDate(Activity screen, int field, Calendar day) {
        click(screen, field);
        // The field's click opens the picker. Setting its date and pressing OK runs the screen's
        // listener, as a user's choice would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickTime(Activity screen, int field, int hour, int minute) {
        click(screen, field);
        // Same as pickDate, for the time picker a field opens.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a place field, searches the Places screen and taps the first match, which comes back as the result. */
    private void pickPlace(int field, String query) {
        // The tap starts the Places search through the journey screen. That search is built from
        // the recorded Intent. Its content root holds the query field first and the result list
        // second, and row 0 is tapped. The result code and Intent it sets are handed back to the
        // journey screen as the answer to that same request.
        click(journey.get(), field);
        Intent search = shadowOf(journey.get()).getNextStartedActivity();
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(query);
        ((ListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        shadowOf(journey.get()).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    /** Opens Add Trip and fills it in: a trip on the given day, from and to the first place matching each query. */
    private JourneyMainScreen fillTrip(String name, Calendar day, int fromHour, int toHour, String from, String to) throws Exception {
        // Opens a fresh journey screen each time, and replaces journey with it.
        JourneyMainScreen host = openJourney();
        // The places are set before any place field is tapped, so each search has these two to
        // match.
        AutocompleteActivity.setPlaces(Arrays.asList(
                new Place("Lalbagh", "Lalbagh Botanical Garden, Bengaluru", new LatLng(12.9507, 77.5848)),
                new Place("Nandi Hills", "Nandi Hills, Chikkaballapur", new LatLng(13.3702, 77.6835))));
        click(host, R.id.btnAddTrip);
        type(host, R.id.edtTripName, name);
        type(host, R.id.edtPurpose, "Sunrise view");
        pickDate(host, R.id.edtTripStartDate, day);
        pickTime(host, R.id.edtTripStartTime, fromHour, 0);
        pickDate(host, R.id.edtTripEndDate, day);
        // The trip starts at fromHour:00 and ends at toHour:30 on the same day.
        pickTime(host, R.id.edtTripEndTime, toHour, 30);
        pickPlace(R.id.edtSource, from);
        pickPlace(R.id.edtDestination, to);
        return host;
    }

    @Test
    public void plannedAdHocAndCompletedListsShowTheCarsTrips() throws Exception {
        JourneyMainScreen host = openJourney();
        assertEquals(Arrays.asList("Airport pickup", "Trip to Mysuru"), names(list(PlannedListFragment.class, R.id.mRecyclerViewPlanned)));
        click(host, R.id.btnAdhoc);
        RecyclerView adhoc = list(AdhocListFragment.class, R.id.mRecyclerViewPlanned);
        assertEquals(Arrays.asList("Evening errand"), names(adhoc));
        Intent report = tapRow(adhoc, 0);
        assertEquals(CompletedTripDetailActivity.class.getName(), report.getComponent().getClassName());
        click(host, R.id.btnCompletedTrips);
        assertEquals(Arrays.asList("Office commute", "Drive to Yelahanka"), names(list(CompletedFragment.class, R.id.mRecyclerCompletedTrip)));
    }

    @Test
    public void aListReplyWithoutErrorDetailStillShowsItsTrips() throws Exception {
        // The third seed trip, copied so the seed stays unchanged, without its points, served as
        // the only trip in a reply of status 200 that has no error detail.
        JsonObject trip = server.list("trips").get(2).getAsJsonObject().deepCopy();
        trip.remove("trackPoints");
        JsonArray trips = new JsonArray();
        trips.add(trip);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.add("tripList", trips);
        server.on("mytriplist", request -> reply);
        openJourney();
        assertEquals(Arrays.asList("Trip to Mysuru"), names(list(PlannedListFragment.class, R.id.mRecyclerViewPlanned)));
    }

    @Test
    public void anErrorReplyWithoutATripListAndFailedRequestsReachTheTripViews() {
        List<String> told = new ArrayList<>();
        CompletedTripContractor.CompletedTripView trips = new CompletedTripContractor.CompletedTripView() {
            public void getCompletedTripListOnSuccess(List<PlannedTripListModel> list) {
                told.add("list");
            }

            public void showToast(String message, String id) {
                told.add(message);
            }
        };
        server.on("mytriplist", request -> PortalServer.error("E1102", "No vehicle is registered to this account."));
        new CompletedTripPresenter(trips).getCompletedTripList(new JSONObject(), RuntimeEnvironment.getApplication());
        idleUntil(() -> told.size() == 1);
        server.on("mytriplist", request -> {
            throw new IllegalStateException("portal down");
        });
        new CompletedTripPresenter(trips).getCompletedTripList(new JSONObject(), RuntimeEnvironment.getApplication());
        idleUntil(() -> told.size() == 2);
        server.on("loadAppointment", request -> {
            throw new IllegalStateException("portal down");
        });
        new CompletedTripDetailPresenter(new CompletedTripDetailContractor.CompletedTripDetailView() {
            public void loadAppointmentOnSuccess(CompletedTripDetailModel trip) {
                told.add("trip");
            }

            public void showToast(String message, String id) {
                told.add(message);
            }
        }).loadAppointment(new JSONObject(), RuntimeEnvironment.getApplication());
        idleUntil(() -> told.size() == 3);
        String busy = "Server is busy. Please try after some time.";
        assertEquals(Arrays.asList("No vehicle is registered to this account.", busy, busy), told);
    }

    @Test
    public void aNewTripIsCreatedAndShowsInThePlannedList() throws Exception {
        // Tomorrow, so the 05:00 start is always after now.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        fillTrip("Nandi Hills drive", tomorrow, 5, 9, "Lalbagh", "Nandi");
        click(journey.get(), R.id.btnSave);
        awaitToast("Trip has been created.");
        // The planned list reloads after saving and must grow from the two seed trips to three.
        idleUntil(() -> list(PlannedListFragment.class, R.id.mRecyclerViewPlanned).getChildCount() == 3);
        assertTrue(names(list(PlannedListFragment.class, R.id.mRecyclerViewPlanned)).contains("Nandi Hills drive"));
    }

    @Test
    public void aShortNameTheSameSourceAndDestinationOrAStartEarlierTodayIsRefusedWithoutARequest() throws Exception {
        int trips = server.list("trips").size();
        JourneyMainScreen host = fillTrip("Nandi Hills drive", Calendar.getInstance(), 0, 23, "Lalbagh", "Lalbagh");
        click(host, R.id.btnSave);
        awaitToast("Source and Destination should not be same.");
        pickPlace(R.id.edtDestination, "Nandi");
        type(host, R.id.edtTripName, "Na");
        click(host, R.id.btnSave);
        awaitToast("Please enter valid Trip Name");
        type(host, R.id.edtTripName, "Nandi Hills drive");
        click(host, R.id.btnSave);
        awaitToast("Start time should not be less than Current time");
        assertEquals(trips, server.list("trips").size());
    }

    @Test
    public void aPlannedTripIsChangedThenCancelled() throws Exception {
        openJourney();
        RecyclerView planned = list(PlannedListFragment.class, R.id.mRecyclerViewPlanned);
        for (String change : new String[]{"update", "cancel"}) {
            Intent opened = tapRow(planned, 0);
            ViewAndUpdateTripActivity trip = Robolectric.buildActivity(ViewAndUpdateTripActivity.class, opened).setup().get();
            journey.pause().stop();
            if (change.equals("update")) {
                assertEquals("Airport pickup", text(trip, R.id.edtTripName));
                type(trip, R.id.edtTripName, "Airport drop");
                click(trip, R.id.btnUpdateTrip);
                awaitToast("Trip has been updated.");
            } else {
                click(trip, R.id.btnCancelTrip);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                awaitToast("Trip has been cancelled.");
            }
            assertTrue(trip.isFinishing());
            journey.restart();
            shadowOf(journey.get()).receiveResult(opened, shadowOf(trip).getResultCode(), shadowOf(trip).getResultIntent());
            journey.resume();
            // After the update, "Airport pickup" must be gone; after the cancel, "Airport drop".
            idleUntil(() -> !names(planned).contains(change.equals("update") ? "Airport pickup" : "Airport drop"));
        }
        assertEquals(Arrays.asList("Trip to Mysuru"), names(planned));
    }

    @Test
    public void theTripReportLeadsToTheDriveAnalysisAndEcoScores() throws Exception {
        JourneyMainScreen host = openJourney();
        click(host, R.id.btnCompletedTrips);
        Intent opened = tapRow(list(CompletedFragment.class, R.id.mRecyclerCompletedTrip), 0);
        CompletedTripDetailActivity report = Robolectric.buildActivity(CompletedTripDetailActivity.class, opened).setup().get();
        MainScreenTest.assertAppOnly(report.receiver);
        GoogleMap map = mapOf(report);
        idleUntil(() -> !map.getPolylines().isEmpty());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(19, route.size());
        List<LatLng> marked = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            marked.add(marker.getPosition());
        }
        assertTrue(marked.contains(route.get(0)) && marked.contains(route.get(18)));
        assertEquals("Business", text(report, R.id.txtPurpose));
        assertEquals("10-12-2026", text(report, R.id.txtStartDate));
        assertEquals("12 Mins", text(report, R.id.txtDuration));
        assertEquals("11.3 Km", text(report, R.id.txtDistanceTravelled));
        assertEquals("1", text(report, R.id.txtSpeedViolationCount));

        click(report, R.id.getEcoScoreAndDriverPattern);
        JourneyActivity analysis = next(report, JourneyActivity.class);
        RecyclerView scores = analysis.findViewById(R.id.rclEcoScoreList);
        idleUntil(() -> text(analysis, R.id.txtEcoScore).length() > 0 && scores.getChildCount() == 2);
        assertTrue(text(analysis, R.id.txtEcoScore).startsWith("Eco score : 54.0"));
        assertTrue(text(analysis, R.id.txtDriveAnalysis).contains("Distance : 11.3 Km"));
        // Row 1 of the score list shows the score as a whole number.
        assertEquals("54", ((TextView) scores.getChildAt(1).findViewById(R.id.lstEcoScore)).getText().toString());
        GoogleMap pattern = mapOf(analysis);
        idleUntil(() -> pattern.getMarkers().size() == 19);
        assertTrue(sent.contains("getEcoAndSafetyDrivePattern"));
        assertFalse(pattern.getMarkers().stream().noneMatch(m -> "S".equals(m.getTitle())));
    }

    @Test
    public void aTripWithoutRecordedPointsShowsItsReport() throws Exception {
        JourneyMainScreen host = openJourney();
        click(host, R.id.btnCompletedTrips);
        // The row is tapped first. The points are removed before the report is built, so the
        // report's own request gets trips without points.
        Intent opened = tapRow(list(CompletedFragment.class, R.id.mRecyclerCompletedTrip), 0);
        // the car recorded no points on its trips
        for (JsonElement trip : server.list("trips")) {
            trip.getAsJsonObject().remove("trackPoints");
        }
        CompletedTripDetailActivity report = Robolectric.buildActivity(CompletedTripDetailActivity.class, opened).setup().get();
        GoogleMap map = mapOf(report);
        idleUntil(() -> "Business".equals(text(report, R.id.txtPurpose)));
        // With no points, the duration is zero and no markers are drawn.
        assertEquals("0 Mins", text(report, R.id.txtDuration));
        assertTrue(map.getMarkers().isEmpty());
    }
}
