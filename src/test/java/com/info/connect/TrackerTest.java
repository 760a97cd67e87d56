/*
 * Exercises the Tracker screen, opened from Home entries after a login, by reading markers,
 * circles and polylines from the GoogleMap inside its MapView. The tests change the vehicle's
 * state on the test server and advance the main looper's clock to drive the periodic car poll.
 * Streets replaces Geocoder so that a reverse lookup of a point the test names returns the street
 * the test chose. Other checks cover the zone circles, the walking route, and the chooser and maps
 * intents started for sharing and nearby places.
 */
package com.info.connect;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.GridView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.connect.services.FetchAddressIntentService;
import com.info.connect.view.MainActivity;
import com.info.connect.view.Tracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tracker (WayToCar and Search) from Home after a login. */
public class TrackerTest extends PortalTest {

    /**
     * The device's geocoder: the street of a point the test names. (Robolectric's own keeps its
     * addresses per Geocoder, and the address service makes a new one.)
     */
    @Implements(Geocoder.class)
    public static class Streets {
        /**
         * Static so that every Geocoder instance sees the same entries; keys are latitude and
         * longitude joined by a comma as Java prints the doubles, e.g. "12.9755,77.607".
         */
        static final Map<String, String> STREETS = new HashMap<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets code that checks isPresent go on to the lookup.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            List<Address> found = new ArrayList<>();
            if (STREETS.containsKey(latitude + "," + longitude)) {
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, STREETS.get(latitude + "," + longitude));
                found.add(address);
            }
            return found;
        }
    }

    /** Logs in as the user and taps the Home entry that opens the Tracker. */
    Tracker openTracker(String user, String password, int homeEntry) throws Exception {
        // StartTest.launch gives the start screen, and LoginTest.login fills it in and returns the
        // MainActivity it reaches.
        MainActivity main = LoginTest.login(StartTest.launch(), user, password);
        click(main, homeEntry);
        return next(main, Tracker.class);
    }

    JsonObject stateOf(int vehicleId) {
        // A linear scan of the server's vehicleStates; the tests edit the returned object in place
        // to move the car.
        for (JsonElement e : server.list("vehicleStates")) {
            if (e.getAsJsonObject().get("vehicleId").getAsInt() == vehicleId) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test with that id rather than returning null.
        throw new AssertionError("no state of " + vehicleId);
    }

    @Test
    @Config(shadows = Streets.class)
    public void trackerCardShowsTheCarLiveAndItsStreetAddress() throws Exception {
        Tracker tracker = openTracker("ravi.kumar01", "drive2024", R.id.card_tracker);
        assertEquals("Tracker", tracker.getSupportActionBar().getTitle());
        GoogleMap map = mapOf((MapView) tracker.findViewById(R.id.map_view_wtc));
        idleUntil(() -> map.getMarkers().size() == 1);
        // The car starts at the server's 12.9716, 77.5946, facing 90 degrees.
        assertEquals(new LatLng(12.9716, 77.5946), map.getMarkers().get(0).getPosition());
        assertEquals(90f, map.getMarkers().get(0).getRotation(), 0f);

        // The car moves on the server; the next poll, 10 s on, moves the marker.
        stateOf(71).addProperty("latitude", 12.9755);
        // addProperty replaces the existing values, so the next reply reports the new point and
        // heading.
        stateOf(71).addProperty("longitude", 77.607);
        stateOf(71).addProperty("direction", 135);
        // Advancing the main looper's clock by 10 seconds makes the poll fire, and the wait below
        // lets its reply move the marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getPosition().equals(new LatLng(12.9755, 77.607)));
        Marker car = map.getMarkers().get(0);
        assertEquals(135f, car.getRotation(), 0f);

        // A tap on the car asks the address service for its street.
        Streets.STREETS.put("12.9755,77.607", "Brigade Road, Bengaluru 560001");
        // Services started earlier are cleared, so the next started service is the one caused by
        // the marker tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        map.performMarkerClick(car);
        Intent lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), lookup.getComponent().getClassName());
        // The captured intent is run through the service here (flags 0, startId 1), so the lookup
        // reaches the Streets entry set above.
        Robolectric.buildService(FetchAddressIntentService.class, lookup).create().startCommand(0, 1);
        idleUntil(car::isInfoWindowShown);
        // The street from the service becomes the marker's title.
        assertEquals("Brigade Road, Bengaluru 560001", car.getTitle());
    }

    @Test
    public void carPollingPausesWhileTheTrackerIsStoppedAndResumesWithIt() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        click(main, R.id.card_tracker);
        // The controller is kept, unlike in openTracker, so the test can drive pause, stop, start
        // and resume itself.
        ActivityController<Tracker> tracker = Robolectric.buildActivity(Tracker.class, shadowOf(main).getNextStartedActivity()).setup();
        GoogleMap map = mapOf((MapView) tracker.get().findViewById(R.id.map_view_wtc));
        idleUntil(() -> map.getMarkers().size() == 1);
        tracker.pause().stop();
        // Requests are cleared after the stop, so only those sent while stopped count; 30 seconds
        // covers three 10-second poll periods.
        sent.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(sent.contains("getCurrentLocation"));

        tracker.start().resume();
        // A request within one second of resuming shows the poll restarts at once rather than
        // after a full period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sent.contains("getCurrentLocation"));
    }

    @Test
    public void wayToMyVehicleDrawsTheWalkingRouteFromThePhoneToTheCar() throws Exception {
        // The phone's position is set before the screen opens, so the route starts from it.
        phoneAt(12.9698, 77.5986);
        Tracker tracker = openTracker("ravi.kumar01", "drive2024", R.id.linear_way_to_vehicle);
        GoogleMap map = mapOf((MapView) tracker.findViewById(R.id.map_view_wtc));
        idleUntil(() -> map.getPolylines().size() == 1);
        assertEquals("WAY TO MY VEHICLE", tracker.getSupportActionBar().getTitle());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route must have at least five points, start at the phone and end at the car, each
        // within 1e-5 degrees.
        assertTrue(route.size() >= 5);
        assertEquals(12.9698, route.get(0).latitude, 1e-5);
        assertEquals(77.5986, route.get(0).longitude, 1e-5);
        assertEquals(12.9716, route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(77.5946, route.get(route.size() - 1).longitude, 1e-5);
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void restrictedHoursAndGeofenceShowTheVehiclesZones() throws Exception {
        Tracker tracker = openTracker("ravi.kumar01", "drive2024", R.id.linear_restricted_hour);
        GoogleMap map = mapOf((MapView) tracker.findViewById(R.id.map_view_wtc));
        idleUntil(() -> map.getCircles().size() == 1);
        assertEquals("RESTRICTED HOURS", tracker.getSupportActionBar().getTitle());
        Circle curfew = map.getCircles().get(0);
        assertEquals(new LatLng(12.9716, 77.5946), curfew.getCenter());
        // Circle radii are in metres, so the restricted-hours zone is 5 km around the car.
        assertEquals(5000, curfew.getRadius(), 0.1);

        click(tracker, R.id.fabGeoFence);
        // The geofence button swaps the circle rather than adding one: still one circle, now with
        // a 15000 m radius.
        idleUntil(() -> map.getCircles().size() == 1 && map.getCircles().get(0).getRadius() == 15000);
        assertEquals("Geofence", tracker.getSupportActionBar().getTitle());
    }

    @Test
    public void aVehicleWithoutZonesGetsTheMessageInsteadOfCircles() throws Exception {
        // This user's vehicle has no zones, so a toast appears and only the car marker is drawn.
        Tracker tracker = openTracker("meera.nair02", "safe4321", R.id.linear_geofence_area);
        GoogleMap map = mapOf((MapView) tracker.findViewById(R.id.map_view_wtc));
        awaitToast("No geofence is set.");
        assertEquals(0, map.getCircles().size());
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void shareSendsTheCarsMapsLink() throws Exception {
        Tracker tracker = openTracker("ravi.kumar01", "drive2024", R.id.card_tracker);
        GoogleMap map = mapOf((MapView) tracker.findViewById(R.id.map_view_wtc));
        idleUntil(() -> map.getMarkers().size() == 1);
        click(tracker, R.id.fabShare);
        Intent chooser = shadowOf(tracker).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared link is built from the car's coordinates, 12.9716,77.5946.
        assertEquals("http://maps.google.com/maps?q=12.9716,77.5946", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNearbyPlacesItemOpensTheMapsAppWithTheQuery() throws Exception {
        Tracker tracker = openTracker("ravi.kumar01", "drive2024", R.id.card_tracker);
        ((TabLayout) tracker.findViewById(R.id.trackerTabs)).getTabAt(1).select();
        // Idling after the tab change lets the search page be laid out before its MapView is read.
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = mapOf((MapView) tracker.findViewById(R.id.map_view_search));
        idleUntil(() -> map.getMarkers().size() == 1);
        GridView grid = tracker.findViewById(R.id.optionGrid);
        // A null view is passed because only the position matters; item 1 is the one whose query
        // is "hospital near me".
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
        Intent view = shadowOf(tracker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The geo URI centres on the car's position and carries the query.
        assertEquals("geo:12.9716,77.5946?q=hospital near me", view.getData().toString());
    }
}
