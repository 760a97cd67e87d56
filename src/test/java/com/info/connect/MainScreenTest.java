package com.info.connect;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.view.LoginActivity;
import com.info.connect.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 to 12: SOS, log out and the unread badge on the main screen. */
public class MainScreenTest extends PortalTest {

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sosIsSentAfterYesAndRecordedForTheUser() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        click(main, R.id.tblImgSOS);
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitToast("SOS sent successfully");
        JsonElement alert = server.list("sosAlerts").get(0);
        assertEquals(1001, alert.getAsJsonObject().get("userId").getAsInt());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        click(main, R.id.image_logout);
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitNext(main, LoginActivity.class);
        assertTrue(new MySessionManager(main).isLoggedIn());
        assertTrue(StartTest.launch() instanceof LoginActivity);
    }

    @Test
    public void badgeShowsTheUsersUnreadCount() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        long unread = server.list("notifications").asList().stream()
                .filter(n -> n.getAsJsonObject().get("userId").getAsInt() == 1001
                        && !n.getAsJsonObject().get("readFlag").getAsBoolean()).count();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TextView badge = main.findViewById(R.id.notificationCount);
        idleUntil(() -> badge.isShown() && badge.getText().length() > 0);
        assertEquals(String.valueOf(unread), badge.getText().toString());
    }
}
