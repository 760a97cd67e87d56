/*
 * Drives the sign-in flows against the same fixture server: OTP dialogs for a new device and a
 * locked account, forgotten password, guest login, the disclaimer, the forced reset with its PIN
 * step, and changing the password or PIN from the profile. Real codes come from the last message
 * in the server's "outbox", and tests read stored users to see what a flow changed. Checks on
 * `sent`, kept by the base class, show that a form refused on the device made no request. Each
 * flow ends by logging in or opening a screen, which proves that the change took effect.
 */
package com.info.connect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.connect.fragments.HomeFragment;
import com.info.connect.view.ChangeConnectCarPin;
import com.info.connect.view.ChangePassword;
import com.info.connect.view.ChangePin;
import com.info.connect.view.DisclaimerScreen;
import com.info.connect.view.ForgetPasswordActivity;
import com.info.connect.view.GeofenceAndAlertsSettings;
import com.info.connect.view.GuestLogin;
import com.info.connect.view.LoginActivity;
import com.info.connect.view.MainActivity;
import com.info.connect.view.ProfileScreen;
import com.info.connect.view.ResetPassword;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device and account OTPs, forgotten password, guest, disclaimer, reset, change password and PIN. */
public class SignInTest extends PortalTest {

    /**
     * Linear search of the stored users by userName that fails the test with the name when none
     * matches. The disclaimer test edits the object it returns to change what the server later
     * answers.
     */
    JsonObject user(String name) {
        for (JsonElement e : server.list("users")) {
            if (name.equals(e.getAsJsonObject().get("userName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(name);
    }

    /** The code in the last SMS or mail the server sent. */
    String lastCode() {
        // Takes the last message sent and the six digits that end it, so a message ending "is
        // 482913" gives "482913"; the assertion prints the whole message when no code ends it.
        String message = server.list("outbox").get(server.list("outbox").size() - 1).getAsJsonObject().get("message").getAsString();
        Matcher m = Pattern.compile("(\\d{6})$").matcher(message);
        assertTrue(message, m.find());
        return m.group(1);
    }

    /**
     * Only types and clicks; callers wait for the toast, dialog or screen that follows.
     */
    static void signIn(Activity login, String user, String password) {
        type(login, R.id.edtUserName, user);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnSignIn);
    }

    /** The dialog shown last, once it holds the given view. */
    static Dialog awaitDialog(int id) {
        // Waiting for a given view tells dialogs apart: the OTP dialog holds edtOtp, while message
        // dialogs hold btnPositive.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void fill(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static void tap(Dialog dialog, int id) {
        // performClick would fire on a hidden view too, so the view is first asserted to be shown.
        assertTrue(dialog.findViewById(id).isShown());
        dialog.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into "null", so a failing check prints it instead
        // of throwing.
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }

    static MainActivity home(MainActivity main) {
        // Waits until a HomeFragment is visible, because the home cards can only be clicked then.
        idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
        return main;
    }

    /** Home -> Profile -> the menu row at the given position. */
    static <T extends Activity> T profileRow(MainActivity main, int row, Class<T> screen) {
        click(home(main), R.id.card_profile);
        ProfileScreen profile = next(main, ProfileScreen.class);
        ListView list = profile.findViewById(R.id.profileListItems);
        // The row view is built from the adapter and handed to performItemClick; row 3 leads to
        // ChangePin and row 4 to ChangePassword.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(profile, screen);
    }

    @Test
    public void newDeviceIsRegisteredWithTheOtpTheServerSent() throws Exception {
        // An id the fixture user has not registered makes the login ask to register the device
        // first.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "new-phone");
        Activity login = StartTest.launch();
        signIn(login, "ravi.kumar01", "drive2024");
        tap(awaitDialog(R.id.btnPositive), R.id.btnPositive);
        Dialog otp = awaitDialog(R.id.edtOtp);
        // A wrong code is refused and the device list stays unchanged; the same dialog then takes
        // the real code.
        fill(otp, R.id.edtOtp, "000000");
        tap(otp, R.id.btnOtpSubmit);
        awaitToast("Invalid OTP");
        assertFalse(user("ravi.kumar01").getAsJsonArray("devices").toString().contains("new-phone"));
        fill(otp, R.id.edtOtp, lastCode());
        tap(otp, R.id.btnOtpSubmit);
        awaitToast("New registration successful.Please login again");
        assertFalse(otp.isShowing());
        LoginTest.login(login, "ravi.kumar01", "drive2024");
    }

    @Test
    public void lockedAccountIsUnlockedWithTheOtp() throws Exception {
        Activity login = StartTest.launch();
        // Each of the two wrong passwords must show its own toast before the next attempt; the
        // third attempt locks the account.
        for (int i = 1; i <= 2; i++) {
            signIn(login, "ravi.kumar01", "wrong-" + i);
            int shown = i;
            idleUntil(() -> ShadowToast.shownToastCount() == shown);
        }
        signIn(login, "ravi.kumar01", "wrong-3");
        Dialog locked = awaitDialog(R.id.btnPositive);
        assertTrue(((TextView) locked.findViewById(R.id.txtMessage)).getText().toString().contains("locked"));
        tap(locked, R.id.btnPositive);
        // Cancelling the OTP leaves the account locked, so the correct password brings a new lock
        // dialog.
        tap(awaitDialog(R.id.edtOtp), R.id.btnOtpCancel);
        signIn(login, "ravi.kumar01", "drive2024");   // still locked: E1016
        Dialog again = awaitDialog(R.id.btnPositive);
        assertTrue(again != locked);
        tap(again, R.id.btnPositive);
        Dialog otp = awaitDialog(R.id.edtOtp);
        fill(otp, R.id.edtOtp, lastCode());
        tap(otp, R.id.btnOtpSubmit);
        awaitToast("OTP verified successfully.");
        LoginTest.login(login, "ravi.kumar01", "drive2024");
    }

    @Test
    public void otpAcceptedWithoutErrorDetailIsShown() throws Exception {
        // Both OTP endpoints answer with a bare 200 status that has no error detail, which the app
        // must still take as success.
        server.on("verifyOtpForNewDevice", request -> statusOnly(200));
        server.on("otpVerification", request -> statusOnly(200));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "new-phone");
        Activity login = StartTest.launch();
        signIn(login, "ravi.kumar01", "drive2024");
        tap(awaitDialog(R.id.btnPositive), R.id.btnPositive);
        Dialog otp = awaitDialog(R.id.edtOtp);
        fill(otp, R.id.edtOtp, lastCode());
        tap(otp, R.id.btnOtpSubmit);
        awaitToast("New registration successful.Please login again");

        // Every login now answers with the locked error, and the bare 200 accepts any code, so
        // "123456" unlocks.
        server.on("login", request -> PortalServer.error("E1021", "Your account is locked"));
        signIn(login, "ravi.kumar01", "drive2024");
        tap(awaitDialog(R.id.btnPositive), R.id.btnPositive);
        otp = awaitDialog(R.id.edtOtp);
        fill(otp, R.id.edtOtp, "123456");
        tap(otp, R.id.btnOtpSubmit);
        awaitToast("OTP verified successfully.");
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheOtp() throws Exception {
        Activity login = StartTest.launch();
        click(login, R.id.txtForgotPassword);
        Dialog ask = awaitDialog(R.id.edtMessage);
        // Nine digits are refused on the device and nothing is sent; the ten-digit number goes
        // through.
        fill(ask, R.id.edtMessage, "987654321");
        tap(ask, R.id.btnPositive);
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("outbox").size());
        fill(ask, R.id.edtMessage, "9876543210");
        tap(ask, R.id.btnPositive);
        ForgetPasswordActivity reset = awaitNext(login, ForgetPasswordActivity.class);
        // A wrong OTP is refused and the stored password stays unchanged.
        type(reset, R.id.edtOtp, "000000");
        type(reset, R.id.edtNewPassword, "fresh2025");
        click(reset, R.id.btnPassSubmit);
        assertEquals("Please enter valid OTP", error(reset, R.id.edtOtp));
        assertEquals("drive2024", user("ravi.kumar01").get("password").getAsString());
        type(reset, R.id.edtOtp, lastCode());
        // "k9x" is refused on the device, so no forgetPassword request is made.
        type(reset, R.id.edtNewPassword, "k9x");
        click(reset, R.id.btnPassSubmit);
        assertEquals("Please enter valid password", error(reset, R.id.edtNewPassword));
        assertFalse(sent.contains("forgetPassword"));
        type(reset, R.id.edtNewPassword, "fresh2025");
        click(reset, R.id.btnPassSubmit);
        Activity again = awaitNext(reset, LoginActivity.class);
        signIn(again, "ravi.kumar01", "drive2024");
        // After the reset the old password fails and only the new one logs in.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Invalid user name or password"));
        LoginTest.login(again, "ravi.kumar01", "fresh2025");
    }

    @Test
    public void guestSignsInFromTheLoginLink() throws Exception {
        Activity login = StartTest.launch();
        click(login, R.id.txtGuestLogin);
        GuestLogin guest = next(login, GuestLogin.class);
        // Back closes the guest screen, which is then opened again for the real attempt.
        click(guest, R.id.btnBack);
        assertTrue(guest.isFinishing());
        click(login, R.id.txtGuestLogin);
        guest = next(login, GuestLogin.class);
        type(guest, R.id.edtFirstName, "Asha");
        type(guest, R.id.edtLastName, "Rao");
        type(guest, R.id.edtMobileNumber, "9988776655");
        // An address with nothing after "@" is refused on the device.
        type(guest, R.id.edtEmail, "asha.rao@");
        click(guest, R.id.btnLogin);
        assertEquals("Please enter valid email id", error(guest, R.id.edtEmail));
        type(guest, R.id.edtEmail, "asha.rao@example.com");
        click(guest, R.id.btnLogin);
        awaitNext(guest, MainActivity.class);
        assertEquals("Asha", server.list("guests").get(0).getAsJsonObject().get("firstName").getAsString());
    }

    @Test
    public void disclaimerIsShownUntilAgreed() throws Exception {
        // A login with this account followed by a new launch lands on the disclaimer.
        LoginTest.login(StartTest.launch(), "meera.nair02", "safe4321");
        Activity disclaimer = StartTest.launch();
        assertTrue(disclaimer instanceof DisclaimerScreen);
        String url = shadowOf((WebView) disclaimer.findViewById(R.id.disclaimerWebView)).getLastLoadedUrl();
        // The loaded page is fetched over its URL and must contain "Terms of use".
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Terms of use"));
        }
        // Disagreeing returns to login and leaves disclaimerFlag true, so the disclaimer appears
        // again.
        click(disclaimer, R.id.btnDisagree);
        next(disclaimer, LoginActivity.class);
        assertTrue(user("meera.nair02").get("disclaimerFlag").getAsBoolean());

        // With the reset template turned off, agreeing goes straight to the home screen, and later
        // launches skip the disclaimer.
        user("meera.nair02").addProperty("showResetPasswordTemplate", false);
        disclaimer = StartTest.launch();
        click(disclaimer, R.id.btnAgree);
        awaitNext(disclaimer, MainActivity.class);
        assertFalse(user("meera.nair02").get("disclaimerFlag").getAsBoolean());
        assertTrue(StartTest.launch() instanceof MainActivity);
    }

    @Test
    public void resetPasswordAfterTheDisclaimerThenSetsThePinAndLogsIn() throws Exception {
        LoginTest.login(StartTest.launch(), "meera.nair02", "safe4321");
        Activity disclaimer = StartTest.launch();
        click(disclaimer, R.id.btnAgree);
        ResetPassword reset = awaitNext(disclaimer, ResetPassword.class);
        type(reset, R.id.edtNewPassword, "meera2025");
        // Different new and repeated passwords are refused with an error on the repeat field.
        type(reset, R.id.edtReEnterNewPassword, "meera2026");
        click(reset, R.id.btnPassSubmit);
        assertEquals("New & Confirm Password should be same.", error(reset, R.id.edtReEnterNewPassword));
        type(reset, R.id.edtNewPassword, "xy");
        type(reset, R.id.edtReEnterNewPassword, "xy");
        click(reset, R.id.btnPassSubmit);
        assertEquals("Please enter valid password", error(reset, R.id.edtNewPassword));
        // The two-letter password is refused on the device, so no resetPassword request was made.
        assertFalse(sent.contains("resetPassword"));
        type(reset, R.id.edtNewPassword, "meera2025");
        type(reset, R.id.edtReEnterNewPassword, "meera2025");
        click(reset, R.id.btnPassSubmit);
        ChangeConnectCarPin pin = awaitNext(reset, ChangeConnectCarPin.class);
        type(pin, R.id.edtNewPin, "5678");
        type(pin, R.id.edtReEnterNewPin, "5678");
        click(pin, R.id.btnPinSubmit);
        Activity login = awaitNext(pin, LoginActivity.class);
        // Setting the PIN stores it as carPin, then the new password logs in.
        assertEquals("5678", user("meera.nair02").get("carPin").getAsString());
        LoginTest.login(login, "meera.nair02", "meera2025");
    }

    @Test
    public void resetAcceptedWithoutErrorDetailGoesOnToThePin() throws Exception {
        // A bare 200 with no error detail is still taken as success and leads on to the PIN
        // screen.
        server.on("resetPassword", request -> statusOnly(200));
        LoginTest.login(StartTest.launch(), "meera.nair02", "safe4321");
        Activity disclaimer = StartTest.launch();
        click(disclaimer, R.id.btnAgree);
        ResetPassword reset = awaitNext(disclaimer, ResetPassword.class);
        type(reset, R.id.edtNewPassword, "meera2025");
        type(reset, R.id.edtReEnterNewPassword, "meera2025");
        click(reset, R.id.btnPassSubmit);
        awaitNext(reset, ChangeConnectCarPin.class);
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        ChangePassword change = profileRow(LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024"), 4, ChangePassword.class);
        type(change, R.id.edtOldPassword, "drive2024");
        type(change, R.id.edtNewPassword, "drive2025");
        // The repeat differs only by the capital D and is still refused, so the comparison is
        // case-sensitive.
        type(change, R.id.edtReEnterNewPassword, "Drive2025");
        click(change, R.id.btnPassSubmit);
        assertEquals("New & Confirm Password should be same.", ShadowToast.getTextOfLatestToast());
        assertFalse(sent.contains("changePassword"));
        // A new password equal to the old one is also refused before any request.
        type(change, R.id.edtNewPassword, "drive2024");
        type(change, R.id.edtReEnterNewPassword, "drive2024");
        click(change, R.id.btnPassSubmit);
        assertEquals("Current and New Passwords cannot be same", ShadowToast.getTextOfLatestToast());
        assertFalse(sent.contains("changePassword"));
        type(change, R.id.edtNewPassword, "drive2025");
        type(change, R.id.edtReEnterNewPassword, "drive2025");
        click(change, R.id.btnPassSubmit);
        LoginTest.login(awaitNext(change, LoginActivity.class), "ravi.kumar01", "drive2025");
    }

    @Test
    public void changedPinOpensTheCarPinGate() throws Exception {
        ChangePin change = profileRow(LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024"), 3, ChangePin.class);
        // A wrong old PIN is refused; the correct old PIN with the same new PIN then succeeds.
        type(change, R.id.edtOldPin, "9999");
        type(change, R.id.edtNewPin, "2468");
        type(change, R.id.edtReEnterNewPin, "2468");
        click(change, R.id.btnPinSubmit);
        awaitToast("Old PIN is incorrect");
        type(change, R.id.edtOldPin, "1234");
        click(change, R.id.btnPinSubmit);
        awaitToast("PIN changed successfully");
        MainActivity main = home(awaitNext(change, MainActivity.class));
        click(main, R.id.card_info_smart);
        // The card asks for the car PIN in a dialog, and the new PIN opens
        // GeofenceAndAlertsSettings.
        Dialog gate = awaitDialog(R.id.edtPin);
        fill(gate, R.id.edtPin, "2468");
        tap(gate, R.id.btnPinSubmit);
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GeofenceAndAlertsSettings.class.getName(), opened.getComponent().getClassName());
    }
}
