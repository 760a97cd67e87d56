package com.info.connect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.info.connect.controllers.AppController;
import com.info.connect.utils.APIClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The harness: a fresh portal stand-in for each test, the app pointed at it, the https Google
 * URLs the code names sent to it, and the device id that the seed registers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    protected PortalServer server;
    /** The endpoint names of the requests the app queued, in order. */
    protected final List<String> sent = new ArrayList<>();

    static {
        // As a hosts mapping would: every https URL (only the Google Directions one is called)
        // goes to the portal stand-in, which answers that path. Set once for the whole JVM.
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("portal.port"), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // a test class of another sandbox set it
        }
    }

    @Before
    public void startPortal() throws IOException {
        server = new PortalServer(0);
        System.setProperty("portal.port", String.valueOf(server.port()));
        APIClass.base_url = server.url();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request.getUrl().substring(request.getUrl().lastIndexOf('/') + 1));
            }
        });
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    @After
    public void stopPortal() {
        server.stop();
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, for 30 s at most. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started last, created, started and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for the next started activity of the given one and returns it set up. */
    protected static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view != null && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitToast(String text) {
        idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A reply with its status alone: no errorDetail and no lists. */
    protected static JsonObject statusOnly(int status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone's position, as the device reports it, with GPS on and location allowed. */
    protected static void phoneAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The map of a screen whose layout holds the map fragment with id map, once it is ready. */
    protected static GoogleMap mapOf(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        idleUntil(() -> map[0] != null);
        return map[0];
    }

    protected static GoogleMap mapOf(MapView view) {
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(ready -> map[0] = ready);
        idleUntil(() -> map[0] != null);
        return map[0];
    }
}
