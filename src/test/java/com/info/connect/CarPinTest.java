/*
 * Robolectric tests run the seed user's Smart Vehicle PIN gate against the fake portal in server.
 * pinDialog taps the dashboard card and finds the dialog it opened. enterPin types a PIN into that
 * dialog and submits it, and open waits for the Smart Vehicle screen. Mails the portal sends land
 * in its "outbox" list. The tests read that list to check the forgot-PIN mail and the unlock
 * codes. The locked-PIN test follows three wrong PINs through the unlock code to a new PIN, and
 * uses the new PIN to get in.
 */
package com.info.connect;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.info.connect.view.ChangeConnectCarPin;
import com.info.connect.view.GeofenceAndAlertsSettings;
import com.info.connect.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The car PIN gate in front of Smart Vehicle, forgot PIN, and a locked PIN. */
public class CarPinTest extends PortalTest {

    /** Taps Smart Vehicle on the home dashboard and returns the PIN dialog. */
    static Dialog pinDialog(MainActivity main) {
        // Waits until the card exists and is shown before clicking it; a click on a view not yet
        // laid out would not open the dialog.
        idleUntil(() -> main.findViewById(R.id.card_info_smart) != null && main.findViewById(R.id.card_info_smart).isShown());
        click(main, R.id.card_info_smart);
        // the PIN dialog, even when a reply of the page left behind showed a dialog meanwhile
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Looks from newest to oldest and returns the newest dialog still showing that has a PIN
        // field. Each call taps the card again, so every enterPin works on a fresh dialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.edtPin) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no PIN dialog among " + shown);
    }

    /**
     * Returns the dialog, so a test can check that it stayed open after a PIN was refused.
     */
    static Dialog enterPin(MainActivity main, String pin) {
        Dialog dialog = pinDialog(main);
        ((EditText) dialog.findViewById(R.id.edtPin)).setText(pin);
        dialog.findViewById(R.id.btnPinSubmit).performClick();
        return dialog;
    }

    /** Logs in and passes the gate with the seed's PIN: the Smart Vehicle screen. */
    static GeofenceAndAlertsSettings smartVehicle() throws Exception {
        // The seed account's user, password and car PIN.
        return open(LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024"), "1234");
    }

    /**
     * Waits for main to start GeofenceAndAlertsSettings, which happens only when the PIN is
     * accepted.
     */
    static GeofenceAndAlertsSettings open(MainActivity main, String pin) {
        enterPin(main, pin);
        return awaitNext(main, GeofenceAndAlertsSettings.class);
    }

    /**
     * Every mail the fake portal has sent, oldest first; the tests read the last entry.
     */
    private JsonArray outbox() {
        return server.list("outbox");
    }

    @Test
    public void pinGateSendsOnlyFourDigitsAndShowsTheServersAnswer() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        Dialog dialog = enterPin(main, "123");
        assertEquals("Please enter 4 digit PIN.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enterPin(main, "9999");
        // the 3-digit PIN never reached the portal, so this is the first wrong try
        awaitToast("Invalid PIN. 2 attempt(s) left");
        assertTrue(open(main, "1234") != null);
    }

    @Test
    public void aPinCheckTheServerFailsShowsItsMessage() throws Exception {
        // The PIN check answers with an error body and status 500, and the toast must show that
        // body's message.
        server.on("checkConnectedCarPassword", request -> PortalServer.with(PortalServer.error("E5001", "PIN check unavailable"), "status", new JsonPrimitive(500)));
        enterPin(LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024"), "1234");
        awaitToast("PIN check unavailable");
    }

    @Test
    public void repliesWithoutErrorDetailStillMailThePinAndOpenThePage() throws Exception {
        // Both replies carry only status 200 and no error detail. The app must still treat them as
        // success: the mail toast shows and the Smart Vehicle screen opens.
        server.on("forgotPIN", request -> statusOnly(200));
        server.on("checkConnectedCarPassword", request -> statusOnly(200));
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        // Forgot PIN reacts to a touch, so a single ACTION_DOWN at (1, 1) is sent instead of a
        // click.
        pinDialog(main).findViewById(R.id.forgotPin).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        awaitToast("Pin has been sent to your registered mail id");
        assertTrue(open(main, "1234") != null);
    }

    @Test
    public void forgotPinMailsThePin() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        pinDialog(main).findViewById(R.id.forgotPin).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        awaitToast("Pin has been sent to your registered mail id");
        // The newest mail holds the seed PIN.
        assertEquals("Your car PIN is 1234", outbox().get(outbox().size() - 1).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void lockedPinTakesTheMailedUnlockCodeThenANewPin() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        enterPin(main, "0000");
        awaitToast("Invalid PIN. 2 attempt(s) left");
        enterPin(main, "0000");
        awaitToast("Invalid PIN. 1 attempt(s) left");
        enterPin(main, "0000");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtUnlockCode) != null);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) unlock.findViewById(R.id.txtUnlockMessage)).getText().toString().startsWith("Your PIN has been locked"));
        // Read before the resend, so after the resend this code is no longer the current one.
        String firstCode = mailedCode();

        unlock.findViewById(R.id.btnUnlockResend).performClick();
        awaitToast("Pin has been sent to your registered mail id");
        ((EditText) unlock.findViewById(R.id.edtUnlockCode)).setText(firstCode);
        unlock.findViewById(R.id.btnUnlockSubmit).performClick();
        awaitToast("Invalid unlock code");
        ((EditText) unlock.findViewById(R.id.edtUnlockCode)).setText(mailedCode());
        unlock.findViewById(R.id.btnUnlockSubmit).performClick();

        ChangeConnectCarPin change = awaitNext(main, ChangeConnectCarPin.class);
        type(change, R.id.edtNewPin, "5678");
        type(change, R.id.edtReEnterNewPin, "8765");
        click(change, R.id.btnPinSubmit);
        assertEquals("Both Pins should match.", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edtReEnterNewPin, "5678");
        click(change, R.id.btnPinSubmit);
        MainActivity home = awaitNext(change, MainActivity.class);
        assertEquals("Pin has been changed successfully and try with new PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(open(home, "5678") != null);
    }

    /** The unlock code in the last mail the portal sent. */
    private String mailedCode() {
        JsonObject mail = outbox().get(outbox().size() - 1).getAsJsonObject();
        assertTrue(mail.get("message").getAsString().startsWith("Your car PIN unlock code is "));
        return mail.get("message").getAsString().replaceAll("\\D", "");
    }
}
