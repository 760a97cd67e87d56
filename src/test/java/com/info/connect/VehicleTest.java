/*
 * Covers the vehicle chosen in the Home spinner, the car-model slider with its variant list and
 * spec page, and the CAN data and vehicle status screens, all against the test server. choose and
 * tap act as a user would: a spinner selection followed by draining the main looper, and a touch
 * down/up pair on a list row. Several tests change server replies or stored users before opening
 * MainActivity through MainScreenTest.main. They read results from the session store, the server's
 * records, toasts, and the lines StartTest.describe writes.
 */
package com.info.connect;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.info.connect.controllers.AppController;
import com.google.gson.JsonArray;
import com.info.connect.services.AllCarsInfoServices;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.view.CanDataActivity;
import com.info.connect.view.LoginActivity;
import com.info.connect.view.MainActivity;
import com.info.connect.view.VehicleDiagnosticStatus;
import com.info.connect.view.VehicleInfo;
import com.info.connect.view.VehicleVariantList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The current vehicle, the car-model slider, CAN data. */
public class VehicleTest extends PortalTest {

    /** Picks a vehicle in the home spinner. */
    static void choose(MainActivity main, int position) {
        ((Spinner) main.findViewById(R.id.spinner_vehicle_list)).setSelection(position);
        // The spinner reports a selection through a posted callback, so idling the main looper
        // lets the listeners act before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row of the list, as a finger gives it. */
    static void tap(RecyclerView list, int position) {
        // getChildAt counts laid-out rows, so position is the index among visible rows; it equals
        // the adapter position only while the list is at its top.
        View row = list.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        // The touch lands one pixel inside the row's top-left corner, and the up follows 50 ms
        // later, well short of a long press, so the list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
    }

    @Test
    public void chosenVehicleStaysCurrentAfterANewLogin() throws Exception {
        MainActivity main = MainScreenTest.main();
        // The second vehicle is chosen and button_done saves it.
        choose(main, 1);
        click(main, R.id.button_done);
        awaitToast("UPDATED SUCCESSFULLY");
        // Both the session and the server's user record mark index 1 as current and clear index 0.
        assertTrue(new MySessionManager(main).getUserInfo().getVehicleDetailsList().get(1).isCurrentlySelected());
        assertFalse(new MySessionManager(main).getUserInfo().getVehicleDetailsList().get(0).isCurrentlySelected());
        assertTrue(server.list("users").get(0).getAsJsonObject().getAsJsonArray("vehicleDetailsList")
                .get(1).getAsJsonObject().get("currentlySelected").getAsBoolean());

        // A fresh LoginActivity logs in again; the spinner must come back at position 1 with that
        // vehicle's number.
        MainActivity again = LoginTest.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "ravi.kumar01", "drive2024");
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_vehicle_list)).getSelectedItemPosition());
        assertEquals("KA02CD5678", ((Spinner) again.findViewById(R.id.spinner_vehicle_list)).getSelectedItem());
    }

    @Test
    public void choiceAcceptedWithoutErrorDetailIsShown() throws Exception {
        // The server answers the save with a status only, and the success toast must still appear.
        server.on("setCurrentVehicleProfile", request -> statusOnly(200));
        MainActivity main = MainScreenTest.main();
        choose(main, 1);
        click(main, R.id.button_done);
        awaitToast("UPDATED SUCCESSFULLY");
    }

    @Test
    public void savingTheChosenVehicleLeavesTheSessionTokenOutOfTheLog() throws Exception {
        MainActivity main = MainScreenTest.main();
        // The token is read before the save, and afterwards no log line may contain it.
        String token = new MySessionManager(main).getAuthToken();
        click(main, R.id.button_done);
        awaitToast("UPDATED SUCCESSFULLY");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void sliderPageOpensTheModelsVariantsAndOneVariantsSpecs() throws Exception {
        MainActivity main = MainScreenTest.main();
        // Of the services the main screen started, only the AllCarsInfoServices intent is run,
        // which supplies the slider's models.
        MainScreenTest.runStarted(i -> i.getComponent().getClassName().equals(AllCarsInfoServices.class.getName()));
        ViewPager slider = main.findViewById(R.id.viewPager);
        idleUntil(() -> slider.getAdapter() != null && slider.getChildCount() > 0);
        // Three models give three pages and three indicator dots.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.SliderDots)).getChildCount());
        View page = null;
        // ViewPager keeps neighbouring pages as children too, so the shown page is the one whose
        // left edge equals the scroll offset; if none matches, page stays null and the next lookup
        // throws.
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getLeft() == slider.getScrollX()) {
                page = slider.getChildAt(i);
            }
        }
        ImageView picture = page.findViewById(R.id.thumbnail);
        // Volley's image loader hands over its replies 100 ms later, so the clock has to move.
        idleUntil(() -> {
            // Each check moves the clock 100 ms before testing whether the image has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });

        // Tapping the shown page opens the variant list for its model code, CSUV.
        page.performClick();
        VehicleVariantList variants = next(main, VehicleVariantList.class);
        assertEquals("CSUV", variants.getIntent().getStringExtra("modelCode"));
        RecyclerView list = variants.findViewById(R.id.mRecyclerViewVehicle);
        idleUntil(() -> list.getChildCount() == 2);
        assertTrue(StartTest.describe(variants).contains("Compact SUV Top"));
        // The second row is tapped to open that variant's specs.
        tap(list, 1);
        VehicleInfo info = next(variants, VehicleInfo.class);
        idleUntil(() -> ((LinearLayout) info.findViewById(R.id.linear_layout)).getChildCount() > 0);
        String shown = StartTest.describe(info);
        // describe writes a label and its value as consecutive text lines, so each pair is matched
        // as one run.
        assertTrue(shown, shown.contains("text: Features\n  text: Airbags\n  text: 6\n"));
        assertTrue(shown, shown.contains("text: Transmission\n  text: 6-speed automatic\n"));
    }

    @Test
    public void specsReplyWithoutSpecListShowsNoRows() throws Exception {
        // The spec reply is replaced with a bare success that has no spec list.
        server.on("carSpec", request -> PortalServer.ok());
        List<String> handled = new ArrayList<>();
        // Recording each finished request's URL lets the test wait for the carSpec reply rather
        // than for a fixed time.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                handled.add(request.getUrl());
            }
        });
        // The screen is opened directly with a model code, without any login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleInfo.class).putExtra("modelCode", "CSUV");
        VehicleInfo info = Robolectric.buildActivity(VehicleInfo.class, intent).setup().get();
        idleUntil(() -> handled.stream().anyMatch(url -> url.endsWith("carSpec")));
        assertEquals(0, ((LinearLayout) info.findViewById(R.id.linear_layout)).getChildCount());
    }

    @Test
    public void canDataRowsOpenTheVehicleStatus() throws Exception {
        MainActivity main = MainScreenTest.main();
        click(main, R.id.card_diagnostics);
        CanDataActivity can = next(main, CanDataActivity.class);
        RecyclerView rows = can.findViewById(R.id.recycler_can_data);
        idleUntil(() -> rows.getAdapter() != null);
        // The first vehicle's CAN data gives 16 rows.
        assertEquals(16, rows.getAdapter().getItemCount());
        click(can, R.id.image_vehicle_status);
        VehicleDiagnosticStatus status = next(can, VehicleDiagnosticStatus.class);
        // Each value is checked as the status screen formats it, with its unit.
        assertEquals("14-03-2024 19:32:10", text(status, R.id.text_track));
        assertEquals("62 %", text(status, R.id.text_fuel_level));
        assertEquals("1850 rpm", text(status, R.id.text_engine_speed));
        assertEquals("42 kph", text(status, R.id.text_gps_speed));
        // getCreatedFromResId tells which drawable resource the ignition image was loaded from.
        assertEquals(R.drawable.ignitionon, shadowOf(((ImageView) status.findViewById(R.id.image_ignition)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vehicleStatusOpenedWithoutValuesShowsTheIgnitionOff() {
        // Built with no intent extras, the status screen shows the ignition as off.
        VehicleDiagnosticStatus status = Robolectric.buildActivity(VehicleDiagnosticStatus.class).setup().get();
        assertEquals(R.drawable.ignitionoff, shadowOf(((ImageView) status.findViewById(R.id.image_ignition)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vehicleWithoutCanDataShowsTheEmptyText() throws Exception {
        MainActivity main = MainScreenTest.main();
        choose(main, 1);
        click(main, R.id.card_diagnostics);
        CanDataActivity can = next(main, CanDataActivity.class);
        // The second vehicle's number is passed in the intent that opens the CAN data screen.
        assertEquals("KA02CD5678", can.getIntent().getStringExtra("VehicleNumber"));
        idleUntil(() -> can.findViewById(R.id.text_no_can_data).isShown());
        // With no data the empty text is shown and the list is hidden.
        assertFalse(can.findViewById(R.id.recycler_can_data).isShown());
    }

    @Test
    public void userWithNoVehicleGetsTheEmptyCanDataText() throws Exception {
        // The first user's vehicle list is emptied on the server before the main screen opens.
        server.list("users").get(0).getAsJsonObject().add("vehicleDetailsList", new JsonArray());
        MainActivity main = MainScreenTest.main();
        click(main, R.id.button_done);
        // Even with no vehicle, the diagnostics card still opens CanDataActivity, which shows the
        // empty text.
        click(main, R.id.card_diagnostics);
        CanDataActivity can = next(main, CanDataActivity.class);
        idleUntil(() -> can.findViewById(R.id.text_no_can_data).isShown());
    }
}
