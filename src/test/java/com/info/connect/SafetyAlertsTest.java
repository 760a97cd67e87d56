/*
 * Tests the Alerts page of the Smart Vehicle settings screen against the portal server. Each test
 * reaches GeofenceAndAlertsSettings, opens AlertsFragments, edits alerts through their dialogs and
 * row switches, confirms the save dialog, and checks the stored alertSettings entries by
 * alertConfigId. The static helpers are package-visible, so other tests can reach rows and dialogs
 * in the same way. Error cases swap one endpoint's reply with server.on before the action. One
 * test holds a save reply on Volley's network thread until the screen is destroyed.
 */
package com.info.connect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.info.connect.controllers.AppController;
import com.info.connect.fragments.AlertsFragments;
import com.info.connect.presenter.AlertHistoryPresenter;
import com.info.connect.utils.AppConstants;
import com.info.connect.view.GeofenceAndAlertsSettings;
import com.info.connect.view.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The safety alerts page (page 1 of Smart Vehicle). */
public class SafetyAlertsTest extends PortalTest {

    /** Taps the Alerts tab and returns the page once its six alert rows are shown. */
    static AlertsFragments alertsPage(GeofenceAndAlertsSettings settings) {
        click(settings, R.id.btnAlerts);
        AlertsFragments page = SecurityZonesTest.page(settings, AlertsFragments.class);
        // It waits for laid-out child rows, not just an adapter, so that row and toggle can read
        // real views right away.
        idleUntil(() -> page.getView() != null && rows(page).getChildCount() > 0);
        return page;
    }

    /** The shown row of an alert, after scrolling the list to it. */
    static View row(AlertsFragments page, int position) {
        // ListView keeps child views only for visible positions, so the list is scrolled to the
        // position and the position is converted to a child index. For example, with first visible
        // position 2, position 5 is child 3.
        ListView rows = rows(page);
        rows.setSelection(position);
        idleUntil(() -> position >= rows.getFirstVisiblePosition() && position <= rows.getLastVisiblePosition());
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    static ListView rows(AlertsFragments page) {
        return page.getView().findViewById(R.id.mRecyclerAlertOptions);
    }

    /** Taps an alert row (0 speed, 1 tow-away, 5 idle open their settings) and returns its dialog. */
    static Dialog openAlert(AlertsFragments page, int position) {
        // The list's own item click runs the fragment's listener. The dialog that listener opens
        // is then the latest one.
        rows(page).performItemClick(row(page, position), position, 0);
        return ShadowDialog.getLatestDialog();
    }

    static EditText field(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * The switch inside the row turns that alert on or off.
     */
    static SwitchCompat toggle(AlertsFragments page, int position) {
        return row(page, position).findViewById(R.id.swStatusCustom);
    }

    /**
     * Finds the stored setting with this alertConfigId and fails the test if no entry matches.
     */
    private JsonObject setting(int alertConfigId) {
        for (JsonElement e : server.list("alertSettings")) {
            if (e.getAsJsonObject().get("alertConfigId").getAsInt() == alertConfigId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no setting " + alertConfigId);
    }

    @Test
    public void changedAlertsAreSavedAllAtOnceAndShownAfterReload() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        GeofenceAndAlertsSettings settings = CarPinTest.open(main, "1234");
        AlertsFragments page = alertsPage(settings);
        // Row 3 starts switched off. It is switched on below and must still be on after the
        // reload.
        assertFalse(toggle(page, 3).isChecked());

        Dialog speed = openAlert(page, 0);
        assertEquals("80", field(speed, R.id.edtSpeed).getText().toString());
        field(speed, R.id.edtSpeed).setText("200");
        speed.findViewById(R.id.btnDialogSave).performClick();
        // A speed of 200 gets a range toast and the dialog stays open. 120 is then accepted and
        // closes it.
        assertEquals("Please enter speed the between 35 to 150 Km/hr", ShadowToast.getTextOfLatestToast());
        assertTrue(speed.isShowing());
        field(speed, R.id.edtSpeed).setText("120");
        speed.findViewById(R.id.btnDialogSave).performClick();
        assertFalse(speed.isShowing());

        Dialog tow = openAlert(page, 1);
        field(tow, R.id.edtbtmMobile).setText("9000000002");
        field(tow, R.id.edtbtmEmail).setText("tow.watch@example.com");
        tow.findViewById(R.id.btnDialogSave).performClick();
        Dialog idle = openAlert(page, 5);
        field(idle, R.id.edtSpeed).setText("240");
        idle.findViewById(R.id.btnDialogSave).performClick();
        // the typed values alone mark the form changed
        assertTrue(AppConstants.hasDataChanged);
        // Only row 3's switch changes here; the other edits were made through their dialogs.
        toggle(page, 3).performClick();

        // The save asks for confirmation. The positive button sends every changed alert in one
        // request, and the pager returning to item 0 marks the end of the save.
        click(settings, R.id.btnSaveData);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ((ViewPager) settings.findViewById(R.id.alertInfoViewPager)).getCurrentItem() == 0);
        // Each checked id must have received the edit made through its row: speed, tow-away email,
        // idle limit and the switch.
        assertEquals(120, setting(61).get("speedLimit").getAsInt());
        assertEquals("tow.watch@example.com", setting(64).get("emailId").getAsString());
        assertEquals(240, setting(70).get("idleTimeLimit").getAsInt());
        assertTrue(setting(75).get("hasEnabled").getAsBoolean());

        // leave Smart Vehicle and come back through the PIN: the page shows what was saved
        settings.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reopening through the PIN loads the alerts from the server again.
        AlertsFragments reloaded = alertsPage(CarPinTest.open(main, "1234"));
        assertTrue(toggle(reloaded, 3).isChecked());
        assertEquals("120", field(openAlert(reloaded, 0), R.id.edtSpeed).getText().toString());
        assertEquals("9000000002", field(openAlert(reloaded, 1), R.id.edtbtmMobile).getText().toString());
        assertEquals("240", field(openAlert(reloaded, 5), R.id.edtSpeed).getText().toString());
    }

    @Test
    public void anAlertsErrorWithoutTheListShowsItsMessage() throws Exception {
        // The error text is built from the request's alertTypeId, so the toast shows which type
        // the page asked for.
        server.on("fetchAlertsAndSettings", request -> PortalServer.error("E3004", "No alerts of type " + PortalServer.number(request, "alertTypeId", 0)));
        click(CarPinTest.smartVehicle(), R.id.btnAlerts);
        awaitToast("No alerts of type 39");
    }

    @Test
    public void saveRepliesWithoutTheAlertListAreShown() throws Exception {
        // smartVehicle opens the settings screen without the login and PIN steps of the first
        // test.
        GeofenceAndAlertsSettings settings = CarPinTest.smartVehicle();
        toggle(alertsPage(settings), 3).performClick();
        // The save is refused with an error that carries no alert list, and its message must be
        // shown.
        server.on("saveAlertsAndSettings", request -> PortalServer.error("E3005", "Alerts not saved"));
        click(settings, R.id.btnSaveData);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Alerts not saved");
        // A reply with status 200 and nothing else must still end the save and return the pager to
        // item 0.
        server.on("saveAlertsAndSettings", request -> statusOnly(200));
        click(settings, R.id.btnSaveData);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ((ViewPager) settings.findViewById(R.id.alertInfoViewPager)).getCurrentItem() == 0);
    }

    @Test
    public void cancelInALaterDialogKeepsTheEarlierEditForTheSave() throws Exception {
        GeofenceAndAlertsSettings settings = CarPinTest.smartVehicle();
        AlertsFragments page = alertsPage(settings);
        Dialog speed = openAlert(page, 0);
        field(speed, R.id.edtSpeed).setText("120");
        speed.findViewById(R.id.btnDialogSave).performClick();
        // Cancelling the tow-away dialog must not undo the earlier speed edit; the save still
        // stores 120.
        openAlert(page, 1).findViewById(R.id.btnDialogCancel).performClick();

        click(settings, R.id.btnSaveData);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> setting(61).get("speedLimit").getAsInt() == 120);
    }

    @Test
    public void saveReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        // The screen is built directly after login, so the test can drive its lifecycle through
        // the controller.
        ActivityController<GeofenceAndAlertsSettings> screen = Robolectric.buildActivity(GeofenceAndAlertsSettings.class).setup();
        AlertsFragments page = alertsPage(screen.get());
        // the save's reply waits until the screen is gone
        CountDownLatch gone = new CountDownLatch(1);
        boolean[] replied = new boolean[1];
        // The listener only handles saveAlertsAndSettings. At network dispatch it runs on Volley's
        // network thread, so blocking there holds the reply back without stalling the main looper.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (!request.getUrl().endsWith("saveAlertsAndSettings")) {
                return;
            }
            if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
                try {
                    gone.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // The |= keeps replied true once REQUEST_FINISHED has been seen.
            replied[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED;
        });
        toggle(page, 3).performClick();
        click(screen.get(), R.id.btnSaveData);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save request get queued before the screen is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        // The latch is released only after destroy, so the reply arrives after the screen is gone.
        // The test needs the request to finish without failing and the server to still hold the
        // switch change.
        gone.countDown();
        idleUntil(() -> replied[0]);
        assertTrue(setting(75).get("hasEnabled").getAsBoolean());
    }

    @Test
    public void idleHistoryListsTheLongIdlesOfTheCurrentVehicle() throws Exception {
        AlertsFragments page = alertsPage(CarPinTest.smartVehicle());
        // Row 5's dialog is opened and cancelled before the history tap, so the idle settings stay
        // as loaded.
        openAlert(page, 5).findViewById(R.id.btnDialogCancel).performClick();
        page.getView().findViewById(R.id.btnViewHistory).performClick();
        // The history dialog's close button appearing shows that the dialog has been built.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.close_btn) != null);
        RecyclerView history = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerViewAll);
        // the seed's vehicle 71 idled 17, 3 and 11 minutes; the limit is 300 s
        assertEquals(2, history.getAdapter().getItemCount());
        // Waiting for holder 1 ensures both rows are bound before their texts are read.
        idleUntil(() -> history.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Location :MG Road, Bengaluru...",
                ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtLstHeader)).getText().toString());
        String footer = ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtLstFooter)).getText().toString();
        assertTrue(footer, footer.startsWith("Idle Time:17 minutes\n"));
        assertEquals("Location :Residency Road, Bengaluru...",
                ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtLstHeader)).getText().toString());
    }

    @Test
    public void historyErrorsAndTheSpeedHistoryAreShown() throws Exception {
        // Both history endpoints are refused before the page opens, so each later request gets its
        // own message.
        server.on("idleEngineRunTimeHistory", request -> PortalServer.error("E4020", "No idle records"));
        server.on("speedReport", request -> PortalServer.error("E4030", "Speed report unavailable"));
        AlertsFragments page = alertsPage(CarPinTest.smartVehicle());
        openAlert(page, 5).findViewById(R.id.btnDialogCancel).performClick();
        page.getView().findViewById(R.id.btnViewHistory).performClick();
        awaitToast("No idle records");
        // no button asks for the speed history yet: the presenter's call for the SPEED type
        new AlertHistoryPresenter(page).fetchAlertHistory(new JSONObject(), page.getActivity(), "SPEED");
        awaitToast("Speed report unavailable");
        // The next reply is a drivePattern list with one entry, so the SPEED history must fill
        // mRecyclerViewAll with exactly one item.
        server.on("speedReport", request -> PortalServer.with(PortalServer.ok(), "drivePattern", JsonParser.parseString(
                "[{\"unitNo\":\"2179031\",\"trackTime\":\"08-08-2018 10:07 AM\",\"lat\":12.97,\"lon\":77.59,\"speed\":92}]")));
        new AlertHistoryPresenter(page).fetchAlertHistory(new JSONObject(), page.getActivity(), "SPEED");
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerViewAll);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
