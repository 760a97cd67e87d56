/*
 * Robolectric tests drive the security page of the geofence and alerts settings screen against the
 * portal test server, and check three things: the circles and markers it draws, the option rows'
 * switches and their entries dialog, and the round trip of editing a curfew zone in the editor
 * activity. The helpers find the page fragment, scroll to an option row and tap it with raw touch
 * events, and read saved settings back from the server's "alertSettings" list. Every step that
 * waits on the app goes through idleUntil until its condition holds, so assertions run only after
 * the page has bound the data.
 */
package com.info.connect;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.connect.controllers.AppController;
import com.info.connect.fragments.BottomSheetFragment;
import com.info.connect.fragments.SecurityFragment;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.sessions.DBHelper;
import com.info.connect.view.GeofenceAndAlertsSettings;
import com.info.connect.view.SetGeoFenceAndCurfewAlert;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security page (curfew, geofence and valet zones) and editing one zone. */
public class SecurityZonesTest extends PortalTest {

    /**
     * Runs before each test, so the pages start with location access; the last test denies it
     * again partway through to reach the editor's fallback.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The wait must come first: with no fragment of the type attached yet, findFirst().get() would
     * throw NoSuchElementException rather than wait.
     */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The option row (0 curfew, 1 geofence, 2 valet), scrolled into view, once the page has bound it. */
    static View optionRow(SecurityFragment page, int position) {
        RecyclerView rows = page.getView().findViewById(R.id.mRecyclerViewSecurity);
        // Scrolling makes the layout manager bind the row, and findViewByPosition returns null for
        // a position that is not laid out, so the wait below covers both a missing layout manager
        // and a row not yet bound.
        rows.scrollToPosition(position);
        idleUntil(() -> rows.getLayoutManager() != null && rows.getLayoutManager().findViewByPosition(position) != null);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** Taps an option row and returns the list in the dialog of its entries. */
    static ListView entries(SecurityFragment page, int position) {
        View row = optionRow(page, position);
        RecyclerView rows = (RecyclerView) row.getParent();
        // The row's centre in the RecyclerView's own coordinates (getX and getY include any
        // translation), so the touch lands on that row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        // A DOWN and then an UP 10 ms later at the same point make a tap for the list's touch
        // handling, which a performClick on the row would not pass through.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The entries list lives in the dialog the tap opens, so this waits for the newest dialog
        // to contain it.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lstSecurityAlertInfo) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.lstSecurityAlertInfo);
    }

    /**
     * ListView children exist only after layout, so this waits until there are more than position
     * children; getChildAt counts from the first visible row, which is entry 0 in a list that has
     * not scrolled.
     */
    static View entry(ListView list, int position) {
        idleUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * Looks the setting up by alertConfigId among the server's stored settings; tests read saved
     * fields from it, and the second test adds fields to it before the page loads. An id with no
     * match fails the test and names that id.
     */
    private JsonObject setting(int alertConfigId) {
        for (JsonElement e : server.list("alertSettings")) {
            if (e.getAsJsonObject().get("alertConfigId").getAsInt() == alertConfigId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no setting " + alertConfigId);
    }

    /**
     * Circles and markers are read by the same index, so the zone's marker must sit exactly on the
     * circle's centre; centres are compared to 1e-6 degrees and radii to 0.01 m, for example 5000
     * for a 5 km zone.
     */
    private static void assertZone(GoogleMap map, int index, double lat, double lng, double metres) {
        Circle zone = map.getCircles().get(index);
        assertEquals(lat, zone.getCenter().latitude, 1e-6);
        assertEquals(lng, zone.getCenter().longitude, 1e-6);
        assertEquals(metres, zone.getRadius(), 0.01);
        assertEquals(new LatLng(lat, lng), map.getMarkers().get(index).getPosition());
    }

    /** The alertTypeId that a fetchAlertsAndSettings request asks for (40 security, 39 safety), else 0. */
    private static int alertType(Request<?> request) {
        try {
            // Only fetchAlertsAndSettings requests have their body parsed as JSON; any other URL
            // gives 0 without the body being read. getBody may throw AuthFailureError, so both
            // checked exceptions become test failures.
            return request.getUrl().endsWith("fetchAlertsAndSettings") ? new JSONObject(new String(request.getBody())).getInt("alertTypeId") : 0;
        } catch (AuthFailureError | JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void zonesShowOnTheMapAndASwitchedOffZoneStaysOffAfterReload() throws Exception {
        // on first open both pages fetch; the alerts page's reply comes last
        CountDownLatch securityPosted = new CountDownLatch(1);
        // Volley calls this listener from its dispatch threads. When the safety fetch (39) starts,
        // that thread blocks until the security fetch (40) has finished dispatching, which orders
        // the two replies. The wait is capped at 30 s and its result is ignored, so a security
        // fetch that never comes only delays the test.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED && alertType(request) == 40) {
                securityPosted.countDown();
            } else if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED && alertType(request) == 39) {
                try {
                    securityPosted.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        GeofenceAndAlertsSettings settings = CarPinTest.smartVehicle();
        SecurityFragment page = page(settings, SecurityFragment.class);
        // The alerts page's options list has its adapter once that page has loaded as well, so
        // both first fetches are done.
        idleUntil(() -> settings.findViewById(R.id.mRecyclerAlertOptions) != null
                && ((ListView) settings.findViewById(R.id.mRecyclerAlertOptions)).getAdapter() != null);
        // the switches, bound again as on any redraw, show the three enabled zones
        RecyclerView rows = page.getView().findViewById(R.id.mRecyclerViewSecurity);
        // Forces each row to bind again, as any redraw would, so the switches are checked after a
        // fresh bind and not only after the first.
        rows.getAdapter().notifyDataSetChanged();
        idleUntil(() -> !rows.hasPendingAdapterUpdates());
        for (int position = 0; position < 3; position++) {
            assertTrue(((SwitchCompat) optionRow(page, position).findViewById(R.id.swStatusCustom)).isChecked());
        }
        GoogleMap map = mapOf((MapView) page.getView().findViewById(R.id.map_view_wtc));
        // on load the curfew zones are drawn: "Weeknight", 5 km (the next one has no place yet)
        idleUntil(() -> map.getCircles().size() == 1);
        assertZone(map, 0, 12.9716, 77.5946, 5000);
        // The geofence icon swaps the drawn zones: two circles, 15 km and 2 km, since the third
        // geofence has no place yet.
        page.getView().findViewById(R.id.imgGeofence).performClick();
        assertEquals(2, map.getCircles().size());
        assertZone(map, 0, 12.9716, 77.5946, 15000);
        assertZone(map, 1, 12.9352, 77.6245, 2000);
        // The valet icon leaves one 1 km zone and moves the camera onto its centre.
        page.getView().findViewById(R.id.imgValet).performClick();
        assertEquals(1, map.getCircles().size());
        assertZone(map, 0, 12.9352, 77.6245, 1000);
        assertEquals(new LatLng(12.9352, 77.6245), map.getCameraPosition().target);

        // to the Alerts tab and back: the security page loads its zones again
        click(settings, R.id.btnAlerts);
        idleUntil(() -> settings.findViewById(R.id.mRecyclerAlertOptions) != null
                && ((ListView) settings.findViewById(R.id.mRecyclerAlertOptions)).getAdapter() != null);
        click(settings, R.id.btnGeofence);
        // A single 5000 m circle means the curfew zones were drawn again, which marks the reload
        // after the tab switch.
        idleUntil(() -> map.getCircles().size() == 1 && map.getCircles().get(0).getRadius() == 5000);

        assertTrue(((SwitchCompat) optionRow(page, 1).findViewById(R.id.swStatusCustom)).isChecked());
        ListView geofences = entries(page, 1);
        assertEquals(3, geofences.getAdapter().getCount());
        assertEquals("City limits", ((TextView) entry(geofences, 0).findViewById(R.id.txtAlertTitle)).getText().toString());
        CheckBox cityLimits = entry(geofences, 0).findViewById(R.id.isSettingsEnabled);
        assertTrue(cityLimits.isChecked());
        // Unchecking "City limits" and saving must reach the server as setting 44 with hasEnabled
        // false, which the wait below polls for.
        cityLimits.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSave).performClick();
        idleUntil(() -> !setting(44).get("hasEnabled").getAsBoolean());

        // the page reloads from the portal: no geofence is on now, and the entries are not doubled
        idleUntil(() -> !((SwitchCompat) optionRow(page, 1).findViewById(R.id.swStatusCustom)).isChecked());
        geofences = entries(page, 1);
        // Three entries again, not six: the reload replaces the entries rather than adding to
        // them.
        assertEquals(3, geofences.getAdapter().getCount());
        assertFalse(((CheckBox) entry(geofences, 0).findViewById(R.id.isSettingsEnabled)).isChecked());
    }

    @Test
    public void geofenceIconCentresOnItsZonesAfterACurfewWithoutAPlaceAndARefetch() throws Exception {
        // all three geofences have a place; the second curfew still has none
        setting(46).addProperty("latitude", 12.9784);
        setting(46).addProperty("longitude", 77.6408);
        setting(46).addProperty("areaLimit", 3.0);
        GeofenceAndAlertsSettings settings = CarPinTest.smartVehicle();
        SecurityFragment page = page(settings, SecurityFragment.class);
        GoogleMap map = mapOf((MapView) page.getView().findViewById(R.id.map_view_wtc));
        // The first curfew circle shows that the initial load has been drawn before the tabs are
        // switched.
        idleUntil(() -> map.getCircles().size() == 1);
        // to the Alerts tab and back: the security page loads its zones again
        click(settings, R.id.btnAlerts);
        idleUntil(() -> settings.findViewById(R.id.mRecyclerAlertOptions) != null
                && ((ListView) settings.findViewById(R.id.mRecyclerAlertOptions)).getAdapter() != null);
        click(settings, R.id.btnGeofence);
        // Three geofence alerts stored locally mark that the refetch after returning to the tab
        // has finished.
        idleUntil(() -> new DBHelper(settings).getGeofenceAlert().size() == 3);

        page.getView().findViewById(R.id.imgGeofence).performClick();
        assertEquals(3, map.getCircles().size());
        // The camera is centred on the place just given to setting 46, at zoom 12.
        assertEquals(new LatLng(12.9784, 77.6408), map.getCameraPosition().target);
        assertEquals(12, map.getCameraPosition().zoom, 0);
        // the rows' divider (and tap listener) registered once, not once a fetch
        assertEquals(1, ((RecyclerView) page.getView().findViewById(R.id.mRecyclerViewSecurity)).getItemDecorationCount());
    }

    @Test
    public void alertSheetShowsTheVoiceSettingAndOutlivesARotation() throws Exception {
        // The screen is built straight from its class after a login, not reached through the app's
        // navigation.
        LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        ActivityController<GeofenceAndAlertsSettings> screen = Robolectric.buildActivity(GeofenceAndAlertsSettings.class).setup();
        // A hand-built model with only voice alert set; the email box should stay at the config's
        // default, which is unchecked.
        SecurityModel valet = new SecurityModel();
        valet.setAlertDisplayName("Valet");
        valet.setAlertConfigModel(new AlertConfigModel());
        valet.getAlertConfigModel().setVoiceAlert(true);
        new BottomSheetFragment(valet).show(screen.get().getSupportFragmentManager(), "sheet");
        // Idling the main looper runs the pending fragment transaction, so the sheet is attached
        // before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one, and the sheet comes back under its
        // tag "sheet".
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up again from the new activity, because the instance shown earlier
        // belonged to the destroyed one.
        View sheet = ((BottomSheetFragment) screen.get().getSupportFragmentManager().findFragmentByTag("sheet")).getView();
        assertEquals("Valet", ((TextView) sheet.findViewById(R.id.txtbtmAlertTitle)).getText().toString());
        assertTrue(((CheckBox) sheet.findViewById(R.id.chbtmVoice)).isChecked());
        assertFalse(((CheckBox) sheet.findViewById(R.id.chbtmEmial)).isChecked());
    }

    @Test
    public void editedCurfewZoneIsSavedAndShownAfterReload() throws Exception {
        GeofenceAndAlertsSettings settings = CarPinTest.smartVehicle();
        SecurityFragment page = page(settings, SecurityFragment.class);
        GoogleMap map = mapOf((MapView) page.getView().findViewById(R.id.map_view_wtc));
        idleUntil(() -> map.getCircles().size() == 1);
        ListView curfews = entries(page, 0);
        // Clicking the first curfew entry ("Weeknight") starts the editor for a result.
        curfews.performItemClick(entry(curfews, 0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // The editor is built from the captured intent, because Robolectric records the start but
        // does not launch the activity.
        SetGeoFenceAndCurfewAlert editor = Robolectric.buildActivity(SetGeoFenceAndCurfewAlert.class, started.intent).setup().get();
        assertEquals("Weeknight", ((TextView) editor.findViewById(R.id.edtbtmAlertTitle)).getText().toString());

        // an empty radius, or a bare point: set radius leaves the zone as it is
        type(editor, R.id.edtRadius, "");
        click(editor, R.id.btnRadiusSet);
        type(editor, R.id.edtRadius, ".");
        click(editor, R.id.btnRadiusSet);
        GoogleMap[] editorMap = new GoogleMap[1];
        ((MapFragment) editor.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> editorMap[0] = m);
        idleUntil(() -> editorMap[0] != null);
        assertEquals(new LatLng(12.9716, 77.5946), editorMap[0].getCircles().get(0).getCenter());

        // A map click picks the new centre, and setting a 3 km radius draws the circle there.
        editorMap[0].performMapClick(new LatLng(12.95, 77.6));
        type(editor, R.id.edtRadius, "3");
        click(editor, R.id.btnRadiusSet);
        assertEquals(new LatLng(12.95, 77.6), editorMap[0].getCircles().get(0).getCenter());
        type(editor, R.id.edtbtmAlertTitle, "School nights");
        type(editor, R.id.edtbtmMobile, "9000000001");
        pickTime(editor, R.id.edtbtmStartTime, 21, 30);
        pickTime(editor, R.id.edtbtmEndTime, 6, 5);
        // Done opens a confirm dialog, and its positive button saves and finishes the editor.
        click(editor, R.id.tblImgDone);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(editor::isFinishing);
        // The editor's result is handed back to the settings screen by hand, because Robolectric
        // does not route it.
        shadowOf(settings).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        JsonObject saved = setting(41);
        assertEquals("School nights", saved.get("alertTitle").getAsString());
        // The limit is saved in kilometres (3.0), while the reloaded circle below has a radius of
        // 3000 m.
        assertEquals(3.0, saved.get("areaLimit").getAsDouble(), 0);
        // Times set as 21:30 and 6:05 on the 24-hour picker are saved as "9:30 PM" and "6:05 AM".
        assertEquals("9:30 PM", saved.get("startTime").getAsString());
        assertEquals("6:05 AM", saved.get("endTime").getAsString());
        assertEquals("9000000001", saved.get("mobileNo").getAsString());
        // reloaded: the zone at its new place with 3 km, and the entry with its new title and times
        idleUntil(() -> map.getCircles().size() == 1 && map.getCircles().get(0).getCenter().latitude == 12.95);
        assertZone(map, 0, 12.95, 77.6, 3000);
        curfews = entries(page, 0);
        assertEquals(3, curfews.getAdapter().getCount());
        assertEquals("School nights", ((TextView) entry(curfews, 0).findViewById(R.id.txtAlertTitle)).getText().toString());
        assertEquals("Start Time :9:30 PM", ((TextView) entry(curfews, 0).findViewById(R.id.txtLstStartTime)).getText().toString());
    }

    @Test
    public void withoutLocationPermissionTheRadiusIsDrawnAroundTheStoredPlace() throws Exception {
        GeofenceAndAlertsSettings settings = CarPinTest.smartVehicle();
        SecurityFragment page = page(settings, SecurityFragment.class);
        GoogleMap map = mapOf((MapView) page.getView().findViewById(R.id.map_view_wtc));
        idleUntil(() -> map.getCircles().size() == 1);
        ListView curfews = entries(page, 0);
        curfews.performItemClick(entry(curfews, 0), 0, 0);
        // Permissions are denied after the editor's intent is captured but before the editor is
        // built, so the editor starts without location access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SetGeoFenceAndCurfewAlert editor = Robolectric.buildActivity(SetGeoFenceAndCurfewAlert.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        GoogleMap editorMap = mapOf(editor);
        type(editor, R.id.edtRadius, "3");
        click(editor, R.id.btnRadiusSet);
        // Without a location fix, the circle's centre falls back to the curfew's stored place.
        assertEquals(new LatLng(12.9716, 77.5946), editorMap.getCircles().get(0).getCenter());
        assertEquals(3, editorMap.getCircles().get(0).getRadius(), 0);
    }

    /**
     * The picker is the newest dialog after tapping the field; updateTime takes 24-hour values,
     * and the positive button writes the time into the field.
     */
    private static void pickTime(SetGeoFenceAndCurfewAlert editor, int field, int hour, int minute) {
        click(editor, field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
