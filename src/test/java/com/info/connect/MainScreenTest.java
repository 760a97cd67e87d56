/*
 * Exercises the main screen after a real sign-in: a pushed Firebase message shown as a popup, the
 * companion-app card, the exit prompt on back, SOS, logout and the unread badge. Each test starts
 * from main(), so every one first passes through the launcher and the login screen with the same
 * account. runStarted supplies what Robolectric only records: it builds the next matching started
 * service and runs its start command. answer taps a button on the latest alert dialog and drains
 * the main looper so the click's posted work has run before the checks.
 */
package com.info.connect;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.view.LoginActivity;
import com.info.connect.view.MainActivity;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the main screen: SOS, log out, the unread badge, a pushed alert, the companion app, exit. */
public class MainScreenTest extends PortalTest {

    static MainActivity main() throws Exception {
        // Every test here signs in with the same credentials as LoginTest, which is the user whose
        // stored records the SOS and badge tests look up as 1001.
        return LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
    }

    /** Runs the next started service that matches as Android would; Robolectric only records the start. */
    static void runStarted(Predicate<Intent> which) throws ClassNotFoundException {
        Intent intent;
        // Started services that the predicate rejects are skipped. Once the queue is empty,
        // getNextStartedService returns null and the assertion fails instead of looping.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("service not started", intent);
        } while (!which.test(intent));
        // The class is loaded by the name in the intent's component, so the start must be
        // explicit. create and startCommand(0, 1) run onCreate and then onStartCommand with flags
        // 0 and start id 1.
        Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The screen's receiver is registered not exported: other apps' broadcasts don't reach it. */
    static void assertAppOnly(BroadcastReceiver receiver) {
        // The receiver is matched by identity among all receivers registered on the application.
        // Missing the RECEIVER_NOT_EXPORTED flag fails the check, and a receiver that was never
        // registered reaches the error at the end.
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == receiver) {
                assertTrue((registered.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
                return;
            }
        }
        throw new AssertionError("receiver not registered");
    }

    @Test
    public void pushedAlertPopsUpOnTheScreenInFront() throws Exception {
        MainActivity main = main();
        assertAppOnly(main.receiver);
        Bundle message = new Bundle();
        message.putString("title", "Geofence alert");
        message.putString("message", "KA01AB1234 left its geofence");
        message.putString("publishedDate", "14-03-2024 19:40:00");
        // Sending only queues a service start. runStarted below runs the service, and idling the
        // main looper then lets the posted UI work show the popup.
        assertNotNull(FirebaseMessagingService.send(main, new RemoteMessage(message)));
        runStarted(i -> "com.google.firebase.MESSAGING_EVENT".equals(i.getAction()));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Geofence alert", text(popup, R.id.txtAlertTitle));
        assertEquals("KA01AB1234 left its geofence", text(popup, R.id.txtAlertDescription));
    }

    @Test
    public void companionCardOpensTheStorePageOrTheInstalledApp() throws Exception {
        MainActivity main = main();
        // With no app answering a launcher query for com.ITH, the card opens that package's Play
        // Store page.
        click(main, R.id.fab);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ITH", store.getDataString());

        // An activity with a MAIN/LAUNCHER filter makes the package look installed, so the second
        // tap must launch it rather than the store.
        ComponentName app = new ComponentName("com.ITH", "com.ITH.Launcher");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, launcher);
        click(main, R.id.fab);
        assertEquals(app, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MainActivity main = main();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit?", text(dialog, android.R.id.message));
        // No must close the dialog and keep the activity alive, while Yes below must finish it.
        // Each click is followed by idling the main looper so the dialog's posted handling runs
        // before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /**
     * Assumes the latest dialog is an AlertDialog, and button is one of the DialogInterface
     * BUTTON_ constants.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sosIsSentAfterYesAndRecordedForTheUser() throws Exception {
        MainActivity main = main();
        // Nothing is sent on the tap alone; only Yes in the confirmation dialog triggers the
        // request.
        click(main, R.id.tblImgSOS);
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitToast("SOS sent successfully");
        // The first SOS alert stored on the server must carry the signed-in user's id.
        JsonElement alert = server.list("sosAlerts").get(0);
        assertEquals(1001, alert.getAsJsonObject().get("userId").getAsInt());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        MainActivity main = main();
        click(main, R.id.image_logout);
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitNext(main, LoginActivity.class);
        // Logout must drop the token on the server's user record as well as the local session. The
        // relaunch then lands on LoginActivity because no session is saved.
        assertFalse(server.list("users").get(0).getAsJsonObject().has("authToken"));
        assertFalse(new MySessionManager(main).isLoggedIn());
        assertTrue(StartTest.launch() instanceof LoginActivity);
    }

    @Test
    public void badgeShowsTheUsersUnreadCount() throws Exception {
        MainActivity main = main();
        // The expected count comes from the server's data, counting user 1001's notifications
        // whose readFlag is false, so changing the data does not break the test.
        long unread = server.list("notifications").asList().stream()
                .filter(n -> n.getAsJsonObject().get("userId").getAsInt() == 1001
                        && !n.getAsJsonObject().get("readFlag").getAsBoolean()).count();
        // Advances the main looper's clock thirty seconds so delayed work posted to it runs before
        // the badge is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TextView badge = main.findViewById(R.id.notificationCount);
        idleUntil(() -> badge.isShown() && badge.getText().length() > 0);
        assertEquals(String.valueOf(unread), badge.getText().toString());
    }
}
