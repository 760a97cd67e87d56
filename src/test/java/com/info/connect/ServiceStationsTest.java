/*
 * Tests the service station picker reached from the emergency contacts profile. They cover the
 * station markers for a set phone location, locating the car, and picking a station from the
 * bottom-sheet list, which must write its title into the profile field. They also check the toasts
 * for no nearby station, an empty list, a station without an email, and a server error.
 * openStations keeps the profile and its request intent in fields, so a test can hand the picker's
 * result back.
 */
package com.info.connect;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.info.connect.controllers.AppController;
import com.info.connect.view.MainActivity;
import com.info.connect.view.MyProfile;
import com.info.connect.view.ServiceStationsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service stations near the phone, from the emergency contacts' preferred station field. */
public class ServiceStationsTest extends PortalTest {

    /**
     * Both fields are set by openStations and used to deliver the picker's result to the profile.
     */
    MyProfile profile;
    Intent stationsRequest;

    /** Home's Emergency circle, then the preferred service station field. */
    ServiceStationsActivity openStations() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        click(main, R.id.linear_emergency);
        profile = next(main, MyProfile.class);
        click(profile, R.id.edtServiceStation);
        // peek leaves the started intent queued, so the next call can still open the picker from
        // it, and the intent is kept to match the result.
        stationsRequest = shadowOf(profile).peekNextStartedActivityForResult().intent;
        return next(profile, ServiceStationsActivity.class);
    }

    /**
     * Collects titles in the map's marker order, so a test can compare them with one string.
     */
    static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void stationsNearThePhoneArePickedFromTheListAndTheCarIsLocated() throws Exception {
        phoneAt(12.9716, 77.5946);
        ServiceStationsActivity stations = openStations();
        GoogleMap map = mapOf(stations);
        // Four stations lie near the phone, and their markers are in the order shown below.
        idleUntil(() -> map.getMarkers().size() == 4);
        assertEquals("[Lakeside Motors Service - MG Road, Garden City Autos Service - BTM Layout, "
                + "Lakeside Motors Service - Whitefield, Garden City Autos Service - Mysuru]", titles(map).toString());

        click(stations, R.id.fabLocateCar);
        // Locating the car adds a fifth marker at the phone's place, turned 90 degrees.
        idleUntil(() -> map.getMarkers().size() == 5);
        assertEquals(new LatLng(12.9716, 77.5946), map.getMarkers().get(4).getPosition());
        assertEquals(90f, map.getMarkers().get(4).getRotation(), 0f);

        click(stations, R.id.txtToViewList);
        // The list sheet is expected to be the activity's only fragment.
        DialogFragment sheet = (DialogFragment) stations.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.requireView().findViewById(R.id.btmServiceStationList);
        idleUntil(() -> list.getChildCount() == 4);
        // Tapping the second row picks that station and finishes the picker.
        tap(list.getChildAt(1));
        assertTrue(stations.isFinishing());
        // The result is handed back to the profile by hand, because Robolectric does not route it.
        shadowOf(profile).receiveResult(stationsRequest, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        assertEquals("Garden City Autos Service - BTM Layout",
                ((EditText) profile.findViewById(R.id.edtServiceStation)).getText().toString());
    }

    @Test
    public void noStationWithinTheRadiusShowsTheMessageAndNoList() throws Exception {
        // A phone far from every listed station gets the server's distance message and no markers.
        phoneAt(51.5074, -0.1278);
        ServiceStationsActivity stations = openStations();
        GoogleMap map = mapOf(stations);
        awaitToast("No service station within 1000 km.");
        click(stations, R.id.txtToViewList);
        awaitToast("No Data To Show");
        assertEquals(0, map.getMarkers().size());
    }

    @Test
    public void anEmptyStationListLeavesTheMapOnThePhone() throws Exception {
        phoneAt(12.9716, 77.5946);
        // The server answers with an empty station list.
        server.on("fetchPitStopList", request -> PortalServer.with(PortalServer.ok(), "pitStopList", new JsonArray()));
        boolean[] answered = new boolean[1];
        // With no marker change to wait for, the test waits for this flag, set once the fetch
        // request has finished.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("fetchPitStopList")) {
                answered[0] = true;
            }
        });
        GoogleMap map = mapOf(openStations());
        idleUntil(() -> answered[0]);
        assertEquals(0, map.getMarkers().size());
        // With no stations, the camera stays on the phone.
        assertEquals(new LatLng(12.9716, 77.5946), map.getCameraPosition().target);
    }

    @Test
    public void aStationWithoutAnEmailOrAnErrorWithoutAListStillTellsTheUser() throws Exception {
        phoneAt(12.9716, 77.5946);
        // Removing one station's emailId must still produce a message for the user, the busy
        // toast.
        PortalServer.find(server.list("serviceCentres"), "id", "311").remove("emailId");
        ServiceStationsActivity stations = openStations();
        awaitToast("Server is busy. Please try after some time.");
        // An error reply with a code and a message but no list must show that message; the picker
        // is built again with the same intent to fetch once more.
        server.on("fetchPitStopList", request -> PortalServer.error("E4006", "No service station within 1000 km."));
        Robolectric.buildActivity(ServiceStationsActivity.class, stations.getIntent()).setup();
        awaitToast("No service station within 1000 km.");
    }

    /** A finger's tap on a row, as the list's touch listener takes it. */
    static void tap(View row) {
        // Uses the row's layout position (left and top), and sends an UP 50 ms after the DOWN,
        // then idles the main looper so the list's touch listener and its click work run before
        // returning.
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
