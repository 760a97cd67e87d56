/*
 * Drives the notification centre from the main screen's bell: the All list and three more tabs,
 * tapping a row to open NotificationAlertDetails, and deleting from that screen. Rows are read by
 * binding each adapter position into a fresh view holder. Taps are real touch events at a row's
 * centre, so the list's own gesture handling decides what opens. opened takes the single activity
 * the centre started and sets it up. After a delete the test hands the detail screen's result back
 * to the centre by hand, and the centre then reloads. stored finds a notification by id in the
 * server's list so tests can check read flags and removal there.
 */
package com.info.connect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.connect.controllers.AppController;
import com.info.connect.view.MainActivity;
import com.info.connect.view.NotificationAlertDetails;
import com.info.connect.view.NotificationMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification centre, marking one read, opening one on its map, deleting one. */
public class NotificationsTest extends PortalTest {

    /** From the main screen's bell to the centre, its "All" list loaded. */
    private static NotificationMainActivity openCentre(MainActivity main) {
        click(main, R.id.tblImgNotification);
        NotificationMainActivity centre = next(main, NotificationMainActivity.class);
        // The wait ends on either an adapter or the no-data view, so an empty or failed load
        // returns instead of hanging.
        idleUntil(() -> list(centre).getAdapter() != null || centre.findViewById(R.id.text_no_data).isShown());
        return centre;
    }

    private static NotificationMainActivity openCentre() throws Exception {
        return openCentre(LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024"));
    }

    private static RecyclerView list(Activity centre) {
        return centre.findViewById(R.id.mRecyclerViewAll);
    }

    /** Selects a tab and waits for its list. */
    private static RecyclerView tab(NotificationMainActivity centre, int position) {
        ((TabLayout) centre.findViewById(R.id.notificationTabs)).getTabAt(position).select();
        // All four tabs are shown in the same mRecyclerViewAll view, so the returned list is that
        // one view.
        idleUntil(() -> list(centre).getAdapter() != null);
        return list(centre);
    }

    /** The titles the list shows, top to bottom. */
    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding positions into new holders of view type 0 reads rows that are off screen
            // too. Each row's layout must contain txtLstHeader.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.txtLstHeader)).getText().toString());
        }
        return titles;
    }

    /** A finger tap on the row at the position, as the user makes it. */
    private static void tap(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at the current size, makes a view holder exist
        // for the target row. Without the layout pass, findViewHolderForAdapterPosition can return
        // null for a row just scrolled to.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch lands at the row's centre in the list's coordinates. DOWN and UP share one
        // down time and are 50 ms apart, which makes a short tap.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Past the double-tap window, so the next tap is a tap of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The one detail screen a tap opened (fails if it opened none or more than one). */
    private static NotificationAlertDetails opened(Activity centre, Intent[] started) {
        // started is an out parameter: the caller keeps the intent so it can pass the detail
        // screen's result back to the centre with receiveResult.
        started[0] = shadowOf(centre).getNextStartedActivity();
        assertTrue("no detail screen opened", started[0] != null);
        assertNull("opened twice", shadowOf(centre).getNextStartedActivity());
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // detail screen loads its data as it would when opened normally.
        return Robolectric.buildActivity(NotificationAlertDetails.class, started[0]).setup().get();
    }

    /**
     * Returns null when no notification has the id, which the delete test uses to prove removal on
     * the server.
     */
    private JsonObject stored(int id) {
        for (JsonElement e : server.list("notifications")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void centreListsEachTypeNewestFirst() throws Exception {
        NotificationMainActivity centre = openCentre();
        // The All tab holds every type newest first. Tabs 1 to 3 hold subsets in the same relative
        // order, for example Valet, Geofence, SOS and Curfew in tab 1.
        assertEquals(Arrays.asList("Customer Event: Safe Driving Day", "Service Reminder", "Valet Alert", "Geofence Alert",
                "Idle Engine Alert", "SOS Alert", "Over Speed Alert", "Curfew Alert", "Harsh Braking Alert", "Accessories offer"),
                titles(list(centre)));
        assertEquals(Arrays.asList("Valet Alert", "Geofence Alert", "SOS Alert", "Curfew Alert"), titles(tab(centre, 1)));
        assertEquals(Arrays.asList("Idle Engine Alert", "Over Speed Alert", "Harsh Braking Alert"), titles(tab(centre, 2)));
        assertEquals(Arrays.asList("Customer Event: Safe Driving Day", "Service Reminder", "Accessories offer"), titles(tab(centre, 3)));
    }

    @Test
    public void aUserWithNoneSeesTheEmptyState() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        // Removing the user's rows after login but before the centre opens leaves the centre's
        // request with nothing to list.
        server.list("notifications").asList().removeIf(n -> n.getAsJsonObject().get("userId").getAsInt() == 1001);
        NotificationMainActivity centre = openCentre(main);
        assertTrue(centre.findViewById(R.id.text_no_data).isShown());
        assertFalse(list(centre).isShown());
    }

    @Test
    public void anErrorWithoutDetailShowsTheEmptyState() throws Exception {
        // The server answers myNotifications with a bare 400 and no body, and the centre must
        // still fall back to the no-data view.
        server.on("myNotifications", request -> statusOnly(400));
        assertTrue(openCentre().findViewById(R.id.text_no_data).isShown());
    }

    @Test
    public void tapInAllMarksItReadAndTheBadgeDropsByOne() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        TextView badge = main.findViewById(R.id.notificationCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> badge.isShown());
        // Six unread notifications at first. Tapping the third All row, stored id 4, must set its
        // read flag on the server, and after the next thirty seconds of looper time the badge must
        // read 5.
        assertEquals("6", badge.getText().toString());

        NotificationMainActivity centre = openCentre(main);
        tap(list(centre), 2);
        opened(centre, new Intent[1]);
        idleUntil(() -> stored(4).get("readFlag").getAsBoolean());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> "5".equals(badge.getText().toString()));
    }

    @Test
    public void eachAlertTypeOpensOnItsMap() throws Exception {
        // The phone's location is set before the centre opens, because the geofence check below
        // expects the camera on this point at zoom 20.
        phoneAt(12.9279, 77.6271);
        NotificationMainActivity centre = openCentre();
        // Tab 1 lists Valet, Geofence and SOS first, so positions 2, 1 and 0 open those three.
        RecyclerView security = tab(centre, 1);

        // SOS: a marker at the car's last point before the alert.
        tap(security, 2);
        NotificationAlertDetails detail = opened(centre, new Intent[1]);
        GoogleMap map = mapOf(detail);
        idleUntil(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(13.0236, 77.6519), map.getMarkers().get(0).getPosition());
        detail.finish();

        // Geofence: the server's title and note, the camera on the phone.
        tap(security, 1);
        detail = opened(centre, new Intent[1]);
        GoogleMap geofenceMap = mapOf(detail);
        TextView title = detail.findViewById(R.id.txtAlertTitle);
        idleUntil(() -> "Geofence Alert".equals(title.getText().toString()));
        assertEquals("KA01AB1234 left the City limits zone", ((TextView) detail.findViewById(R.id.txtAlertDetail)).getText().toString());
        idleUntil(() -> geofenceMap.getCameraPosition() != null && geofenceMap.getCameraPosition().zoom == 20);
        assertEquals(new LatLng(12.9279, 77.6271), geofenceMap.getCameraPosition().target);
        detail.finish();

        // Valet: the route from an hour before, start and end markers, the zone around the end.
        tap(security, 0);
        detail = opened(centre, new Intent[1]);
        GoogleMap valetMap = mapOf(detail);
        idleUntil(() -> valetMap.getPolylines().size() == 1);
        // Five route points with a start and an end marker. The circle is centred on the end point
        // with a radius of 1000, in metres as GoogleMap circles use.
        assertEquals(5, valetMap.getPolylines().get(0).getPoints().size());
        assertEquals(new LatLng(12.9352, 77.6245), valetMap.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(12.944, 77.641), valetMap.getMarkers().get(1).getPosition());
        assertEquals(new LatLng(12.944, 77.641), valetMap.getCircles().get(0).getCenter());
        assertEquals(1000, valetMap.getCircles().get(0).getRadius(), 0.1);
        detail.finish();

        // Any other alert: viewNotifications' title and note.
        tap(tab(centre, 2), 1);
        detail = opened(centre, new Intent[1]);
        TextView speedTitle = detail.findViewById(R.id.txtAlertTitle);
        idleUntil(() -> "Over Speed Alert".equals(speedTitle.getText().toString()));
        assertEquals("KA01AB1234 crossed 80 km/h (94 km/h)", ((TextView) detail.findViewById(R.id.txtAlertDetail)).getText().toString());
    }

    @Test
    public void aScrollWhileTheListReloadsAfterADeleteBindsNoRemovedRow() throws Exception {
        // each notification twice, so that every list is longer than the screen
        JsonArray stored = server.list("notifications");
        // Iterating the deep copy lets stored grow without disturbing the loop. Each copy's id
        // gets 100 added, so id 4 is duplicated as 104 and ids stay distinct.
        for (JsonElement n : stored.deepCopy()) {
            n.getAsJsonObject().addProperty("id", n.getAsJsonObject().get("id").getAsInt() + 100);
            stored.add(n);
        }
        NotificationMainActivity centre = openCentre();
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView list = tab(centre, tab);
            // rows is read before the delete, and the reload must end with exactly one row fewer.
            int rows = list.getAdapter().getItemCount();
            // the first row that opens the detail screen (services and events pop up)
            int row = 0;
            // Rows whose title contains Service or Event are skipped because they pop up rather
            // than open the detail screen. titles rebinds the whole list on each check.
            while (titles(list).get(row).contains("Service") || titles(list).get(row).contains("Event")) {
                row++;
            }
            tap(list, row);
            Intent[] started = new Intent[1];
            NotificationAlertDetails detail = opened(centre, started);
            // The delete is only pressed once the detail screen has loaded a title.
            idleUntil(() -> !((TextView) detail.findViewById(R.id.txtAlertTitle)).getText().toString().isEmpty());
            click(detail, R.id.btnDelete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil(detail::isFinishing);
            // the reload's reply waits until the list has been scrolled
            CountDownLatch scrolled = new CountDownLatch(1);
            // The listener holds the network dispatcher thread when the myNotifications request is
            // dispatched, and lets it go only when the latch is counted down after the scroll. The
            // scroll therefore binds rows while the reload is still in flight. Listeners from
            // earlier passes stay registered, but their latches are already at zero and return at
            // once.
            AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED && request.getUrl().endsWith("myNotifications")) {
                    try {
                        scrolled.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            });
            // Passing the detail screen's result to the centre is what starts the reload in this
            // test.
            shadowOf(centre).receiveResult(started[0], shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            // A full screen height of scrolling binds rows that were not on screen before the
            // delete.
            list.scrollBy(0, list.getHeight());
            scrolled.countDown();
            idleUntil(() -> list.getAdapter().getItemCount() == rows - 1);
        }
    }

    @Test
    public void deleteConfirmedLeavesTheListAndTheServer() throws Exception {
        NotificationMainActivity centre = openCentre();
        tap(list(centre), 6);
        Intent[] started = new Intent[1];
        NotificationAlertDetails detail = opened(centre, started);
        idleUntil(() -> "Over Speed Alert".equals(((TextView) detail.findViewById(R.id.txtAlertTitle)).getText().toString()));
        click(detail, R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Notification has been deleted successfully");
        assertTrue(detail.isFinishing());
        assertNull(stored(5));

        // The centre reloads once it gets the detail screen's result, and it must then list 9
        // rows: the ten before the delete, less the deleted one.
        shadowOf(centre).receiveResult(started[0], shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        idleUntil(() -> list(centre).getAdapter().getItemCount() == 9);
        assertFalse(titles(list(centre)).contains("Over Speed Alert"));

        // After the reload a tap still opens one screen, and the rows keep one divider.
        assertEquals(1, list(centre).getItemDecorationCount());
        // Reusing started overwrites its one slot, and opened still fails if this tap opens no
        // screen or two.
        tap(list(centre), 2);
        opened(centre, started);
    }
}
