/*
 * Drives the launcher's login screen through Robolectric, and other test classes reuse its login
 * helper to start from a signed-in main screen. The helper types a user name and password, taps
 * sign-in and returns the MainActivity that the tap started. The tests check three cases. A right
 * password saves the session and leaves a device profile on the server's user record. A wrong one
 * shows the server's message as a toast. An empty or too short user id is flagged on the field and
 * no login request is sent.
 */
package com.info.connect;

import android.app.Activity;
import android.widget.EditText;

import com.info.connect.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in from the launcher. */
public class LoginTest extends PortalTest {

    /** Signs in on the login screen and returns the main screen it opens. */
    static MainActivity login(Activity loginScreen, String user, String password) {
        type(loginScreen, R.id.edtUserName, user);
        type(loginScreen, R.id.edtPassword, password);
        click(loginScreen, R.id.btnSignIn);
        // The caller receives the activity that the sign-in tap started, so anything after this
        // call runs on the main screen.
        return awaitNext(loginScreen, MainActivity.class);
    }

    @Test
    public void rightPasswordOpensTheMainScreenWithTheSessionSaved() throws Exception {
        MainActivity main = login(StartTest.launch(), "ravi.kumar01", "drive2024");
        SignInTest.home(main);
        com.info.connect.sessions.MySessionManager session = new com.info.connect.sessions.MySessionManager(main);
        assertTrue(session.isLoggedIn());
        assertEquals(server.list("users").get(0).getAsJsonObject().get("emailId").getAsString(),
                session.getUserInfo().getEmailId());
        // the device profile (push token) is registered for the user after the login
        idleUntil(() -> server.list("users").get(0).getAsJsonObject().has("deviceProfiles"));
        // Only the first device profile on the first stored user is checked, and its id must be
        // the one the test device reports.
        assertEquals("robolectric-device", server.list("users").get(0).getAsJsonObject()
                .getAsJsonArray("deviceProfiles").get(0).getAsJsonObject().get("deviceId").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity screen = StartTest.launch();
        type(screen, R.id.edtUserName, "ravi.kumar01");
        type(screen, R.id.edtPassword, "wrong-one");
        click(screen, R.id.btnSignIn);
        // The toast must carry the server's reply text word for word, including the remaining
        // attempt count.
        awaitToast("Invalid user name or password. 2 attempt(s) left");
    }

    @Test
    public void shortOrEmptyUserIdMarksTheFieldAndSendsNothing() throws Exception {
        Activity screen = StartTest.launch();
        type(screen, R.id.edtUserName, "");
        click(screen, R.id.btnSignIn);
        assertNotNull(((EditText) screen.findViewById(R.id.edtUserName)).getError());
        // Nine characters are still rejected with a password filled in, so the user id check alone
        // stops the request.
        type(screen, R.id.edtUserName, "ravi.kuma");
        type(screen, R.id.edtPassword, "drive2024");
        click(screen, R.id.btnSignIn);
        assertEquals("Please enter valid user id", ((EditText) screen.findViewById(R.id.edtUserName)).getError().toString());
        // sent lists the requests made, and it must have no "login" entry after either tap.
        assertFalse(sent.contains("login"));
    }
}
