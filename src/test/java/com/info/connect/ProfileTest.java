/*
 * Drives the profile screens and the connected-car hub end to end against the PortalServer that
 * PortalTest starts for each test. Each test logs in through StartTest and LoginTest and opens its
 * screen by clicking as a user would. It then waits on the main looper for the Volley replies and
 * checks two things: the fields shown on screen and what the server stored, read through
 * server.list. Failure paths replace one endpoint's reply with server.on before the click that
 * triggers it, and the sent list shows which requests were never queued. The small helpers pick
 * list-dialog rows, dates and service centres, so every change goes through the same views a user
 * would touch.
 */
package com.info.connect;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.info.connect.controllers.AppController;
import com.info.connect.fragments.Emergency;
import com.info.connect.fragments.EmergencyFragment;
import com.info.connect.fragments.GeneralFragment;
import com.info.connect.fragments.HomeFragment;
import com.info.connect.fragments.Personal;
import com.info.connect.fragments.SafetyFragment;
import com.info.connect.fragments.SecurityFragment;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.view.ChangePassword;
import com.info.connect.view.ChangePin;
import com.info.connect.view.ConnectCarsMainActivity;
import com.info.connect.view.Feedback;
import com.info.connect.view.GeneralEnquiry;
import com.info.connect.view.MainActivity;
import com.info.connect.view.MyProfile;
import com.info.connect.view.ProfileScreen;
import com.info.connect.view.ServiceStationsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile menu and what it opens, and the connected-car hub. */
public class ProfileTest extends PortalTest {

    /**
     * Logs in from a fresh launch and returns only once a HomeFragment is attached and visible.
     * Callers can then click home cards such as card_profile or linear_emergency right away,
     * because PortalTest.click asserts that the view is shown and would fail on a view that is not
     * yet there.
     */
    private MainActivity home() throws Exception {
        MainActivity main = LoginTest.login(StartTest.launch(), "ravi.kumar01", "drive2024");
        idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
        return main;
    }

    /**
     * Each call logs in again, so the menu it returns belongs to a new MainActivity. next checks
     * that the card click started ProfileScreen and returns that activity created, started and
     * resumed.
     */
    private ProfileScreen profileMenu() throws Exception {
        MainActivity main = home();
        click(main, R.id.card_profile);
        return next(main, ProfileScreen.class);
    }

    /**
     * Waits until a fragment of the type is both attached and visible, then returns the first
     * fragment of that type in the manager's list. The returned fragment is not filtered on
     * visibility, so the result is only certain when one fragment of that type is present.
     */
    private static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isVisible()));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Picks the row of the list dialog that a tap on the field opened; the field then shows that row's text. */
    private static void pick(Activity activity, int field, int row) {
        // The click must open a list dialog, and the latest dialog is taken as that one. If the
        // tap opened nothing, an older dialog would be read instead.
        click(activity, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.contactTypeList);
        // getChildAt counts from the first visible row, so row must already be laid out. The label
        // is read before the item click because the dialog closes afterwards, and the field is
        // then compared with this saved label.
        String shown = text(list.getChildAt(row));
        shadowOf(list).performItemClick(row);
        idleUntil(() -> !dialog.isShowing());
        assertEquals(shown, text(activity, field));
    }

    /**
     * Rows of the list dialog use the txtServiceTimeSlot view for their label. This overload reads
     * one row's label, while the inherited text(Activity, int) reads a field on the screen.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.txtServiceTimeSlot)).getText().toString();
    }

    /**
     * The month is zero-based, as DatePickerDialog expects. For example, pickDate(screen, field,
     * 1984, 4, 10) later shows as 10-05-1984 on the screen and in the stored dateOfBirth.
     */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // updateDate only moves the picker. Pressing the positive button is what delivers the date
        // to the dialog's listener and so to the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !dialog.isShowing());
    }

    /**
     * The first stored profile. Tests edit it before opening the screen to change what the screen
     * loads, and read it after a save to see what the server kept.
     */
    private JsonObject profileOfRavi() {
        return server.list("profiles").get(0).getAsJsonObject();
    }

    @Test
    public void profileMenuShowsTheFirstNameAndEachRowOpensItsScreen() throws Exception {
        ProfileScreen menu = profileMenu();
        // The first name arrives with a server reply, so the test waits for it instead of
        // asserting at once.
        idleUntil(() -> text(menu, R.id.firstName).equals("Ravi"));
        ListView rows = menu.findViewById(R.id.profileListItems);
        // The menu rows are in this order: tapping row i must start screens[i].
        Class<?>[] screens = {Feedback.class, GeneralEnquiry.class, MyProfile.class, ChangePin.class, ChangePassword.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(rows).performItemClick(i);
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the start caused by its own row.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Row 2 must open MyProfile with calledFrom 0, while the profile image opens it with 1
            // below. The default of -1 makes a missing extra fail the assertion.
            if (i == 2) {
                assertEquals(0, started.getIntExtra("calledFrom", -1));
            }
        }
        click(menu, R.id.profile_image);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyProfile.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("calledFrom", -1));
    }

    /**
     * Opens MyProfile through the profile image and waits for the Personal fragment. It then waits
     * until both first name and city are filled, so the profile reply and the city list have both
     * been applied before a test reads or edits a field.
     */
    private MyProfile personal(ProfileScreen menu) {
        click(menu, R.id.profile_image);
        MyProfile screen = next(menu, MyProfile.class);
        shown(screen, Personal.class);
        idleUntil(() -> !text(screen, R.id.edtFirstName).isEmpty() && !text(screen, R.id.edtCity).isEmpty());
        return screen;
    }

    @Test
    public void personalDetailsAreEditedSavedAndShownWhenReopened() throws Exception {
        ProfileScreen menu = profileMenu();
        MyProfile screen = personal(menu);
        // These two values come from the stored profile as loaded, before any edit.
        assertEquals("Karnataka", text(screen, R.id.edtState));
        assertEquals("02-12-2012", text(screen, R.id.edtWeddingAnniversary));
        type(screen, R.id.edtFirstName, "Ravindra");
        // Picking state row 1 loads that state's cities. The city field switches to a new name,
        // which the test waits for before picking row 1 of the new list.
        pick(screen, R.id.edtState, 1);
        idleUntil(() -> text(screen, R.id.edtCity).equals("Mumbai"));
        pick(screen, R.id.edtCity, 1);
        pick(screen, R.id.edtGender, 2);
        pick(screen, R.id.edtLanguage, 1);
        pickDate(screen, R.id.edtDob, 1984, 4, 10);
        type(screen, R.id.edtAddress, "4 MG Road, Pune");
        click(screen, R.id.btnSave);
        awaitToast("Details Saved.");
        // The screen is finished and reopened from the same menu, which loads the profile again.
        // The assertions below therefore read what the server kept, not what the old views held.
        screen.finish();

        MyProfile again = personal(menu);
        assertEquals("Ravindra", text(again, R.id.edtFirstName));
        assertEquals("Maharashtra", text(again, R.id.edtState));
        assertEquals("Other", text(again, R.id.edtGender));
        assertEquals("Hindi", text(again, R.id.edtLanguage));
        assertEquals("10-05-1984", text(again, R.id.edtDob));
        assertEquals("02-12-2012", text(again, R.id.edtWeddingAnniversary));
        assertEquals("4 MG Road, Pune", text(again, R.id.edtAddress));
        // The city is checked on the server by its stored id, because the field shows only the
        // city name.
        assertEquals(2702, profileOfRavi().get("cityId").getAsInt());
    }

    @Test
    public void personalDetailsWithADigitInTheNameOrAnAnniversaryBeforeBirthAreNotSent() throws Exception {
        // The stored anniversary is set before the screen opens, so the screen loads a date
        // earlier than the date of birth picked below.
        profileOfRavi().addProperty("anniversaryDate", "01-01-1980");
        MyProfile screen = personal(profileMenu());
        // A digit in the first name fails the first save. After the name is corrected, the second
        // save fails only on the anniversary-before-birth rule.
        type(screen, R.id.edtFirstName, "Ravi2");
        click(screen, R.id.btnSave);
        awaitToast("Enter Valid First Name");
        type(screen, R.id.edtFirstName, "Ravi");
        pickDate(screen, R.id.edtDob, 1984, 4, 10);
        click(screen, R.id.btnSave);
        awaitToast("Wedding Anniversary date should be greater than DOB");
        // sent holds endpoint names, so this passes only if the profile was loaded and no save
        // request was ever queued.
        assertTrue(sent.toString(), sent.contains("loadUserProfile") && !sent.contains("saveUserProfile"));
    }

    @Test
    public void anEmptyAnniversaryStaysEmptyWhenTheBirthDateIsChanged() throws Exception {
        // With an empty stored anniversary, changing only the date of birth must still save, and
        // the server must keep the anniversary as an empty string.
        profileOfRavi().addProperty("anniversaryDate", "");
        MyProfile screen = personal(profileMenu());
        pickDate(screen, R.id.edtDob, 1984, 4, 10);
        click(screen, R.id.btnSave);
        awaitToast("Details Saved.");
        assertEquals("10-05-1984", profileOfRavi().get("dateOfBirth").getAsString());
        assertEquals("", profileOfRavi().get("anniversaryDate").getAsString());
    }

    @Test
    public void profileRepliesOfStatus500WithoutErrorDetailShowTheBusyMessage() throws Exception {
        // A reply with only status 500 and no errorDetail. The same object is used to refuse three
        // different endpoints in turn.
        JsonObject refused = new JsonObject();
        refused.addProperty("status", 500);
        ProfileScreen menu = profileMenu();
        MyProfile screen = personal(menu);
        // Registered after the screen has loaded, so at first only the save is refused.
        server.on("saveUserProfile", request -> refused);
        click(screen, R.id.btnSave);
        awaitToast("Server is busy. Please try after some time.");
        // awaitToast compares against the latest toast text. Without this reset, the next await
        // for the same message would pass at once, before the city load has even been refused.
        ShadowToast.reset();
        server.on("loadCity", request -> refused);
        pick(screen, R.id.edtState, 1);
        awaitToast("Server is busy. Please try after some time.");
        ShadowToast.reset();
        // The screen is closed before loadUserProfile is refused, so reopening it runs the load
        // with the refusal already in place.
        screen.finish();
        server.on("loadUserProfile", request -> refused);
        click(menu, R.id.profile_image);
        next(menu, MyProfile.class);
        awaitToast("Server is busy. Please try after some time.");
    }

    @Test
    public void theSavedCityStaysAndANewStateSavedWithoutACityPickSavesTheCityShown() throws Exception {
        // A different stored city id is set before the screen opens, so the screen first shows a
        // city that is not the first one in the list.
        profileOfRavi().addProperty("cityId", 2902);
        int[] cityLists = {0};
        // Counts finished loadCity requests. This lets the test tell the first city list, loaded
        // on open, from the second one, loaded after the state pick.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("loadCity")) {
                cityLists[0]++;
            }
        });
        MyProfile screen = personal(profileMenu());
        idleUntil(() -> cityLists[0] == 1);
        // After the first list, the field shows the saved city rather than the list's first entry.
        assertEquals("Mysuru", text(screen, R.id.edtCity));
        pick(screen, R.id.edtState, 1);
        idleUntil(() -> cityLists[0] == 2);
        // After the state pick, the shown city comes from the new list. Saving without picking a
        // city must store the id of the city shown, which is asserted below.
        assertEquals("Mumbai", text(screen, R.id.edtCity));
        click(screen, R.id.btnSave);
        awaitToast("Details Saved.");
        assertEquals(2701, profileOfRavi().get("cityId").getAsInt());
    }

    @Test
    public void withoutALoadedProfileTheFieldsAndSaveDoNothing() throws Exception {
        // PortalServer.error makes the profile load fail with a message, so the screen opens with
        // no profile data.
        server.on("loadUserProfile", request -> PortalServer.error("E1701", "Profile not found."));
        ProfileScreen menu = profileMenu();
        click(menu, R.id.profile_image);
        MyProfile screen = next(menu, MyProfile.class);
        shown(screen, Personal.class);
        awaitToast("Profile not found.");
        // The latest dialog is remembered here, so an unchanged value afterwards proves that none
        // of the four field taps opened a dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int field : new int[]{R.id.edtState, R.id.edtCity, R.id.edtGender, R.id.edtLanguage}) {
            click(screen, field);
        }
        assertEquals(before, ShadowDialog.getLatestDialog());
        type(screen, R.id.edtFirstName, "Ravi");
        type(screen, R.id.edtPinCode, "560001");
        type(screen, R.id.edtNoOfFamilyMembers, "4");
        click(screen, R.id.btnSave);
        // Even with a name, a pin code and a family size typed, no save request is queued while no
        // profile is loaded.
        assertTrue(sent.toString(), !sent.contains("saveUserProfile"));
    }

    /**
     * Opens the emergency tab of MyProfile from the home card. It then waits until the preferred
     * dealer field is filled, which shows that the contacts reply has been applied.
     */
    private MyProfile emergency(MainActivity main) {
        click(main, R.id.linear_emergency);
        MyProfile screen = next(main, MyProfile.class);
        shown(screen, Emergency.class);
        idleUntil(() -> !text(screen, R.id.edtPreferredDealer).isEmpty());
        return screen;
    }

    /** Taps the field, checks the picker it starts, and returns this seed centre as the picker would. */
    private void pickCentre(MyProfile screen, int field, int type, int centreId) {
        click(screen, field);
        // The field must start ServiceStationsActivity for a result, with the id extra equal to
        // the expected type.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ServiceStationsActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(type, picker.intent.getIntExtra("id", 0));
        // Looks up the centre in the server's list and returns it as the picker would, with result
        // code 2 and a ServiceStationModel extra. If no centre has that id, no result is delivered
        // and the field keeps its value.
        for (JsonElement centre : server.list("serviceCentres")) {
            if (centre.getAsJsonObject().get("id").getAsInt() == centreId) {
                shadowOf(screen).receiveResult(picker.intent, 2, new Intent().putExtra("serviceStationInfo",
                        new Gson().fromJson(centre, ServiceStationModel.class)));
            }
        }
    }

    @Test
    public void emergencyContactsAndThePreferredDealerAreSavedAndShownWhenReopened() throws Exception {
        MainActivity main = home();
        MyProfile screen = emergency(main);
        assertEquals("Family", text(screen, R.id.edtContactType1));
        assertEquals("9900112233", text(screen, R.id.edtContactNumber2));
        // Slot 3 gets type row 2 and a new email and number, while slots 1 and 2 keep the values
        // they loaded with.
        pick(screen, R.id.edtContactType3, 2);
        type(screen, R.id.edtEmail3, "sunita.rao@example.com");
        type(screen, R.id.edtContactNumber3, "9811122233");

        // 32 and 33 are the id extras the two fields must pass to the picker. 302 and 313 select
        // centres from the server's list.
        pickCentre(screen, R.id.edtPreferredDealer, 32, 302);
        pickCentre(screen, R.id.edtServiceStation, 33, 313);
        assertEquals("Garden City Autos - Jayanagar", text(screen, R.id.edtPreferredDealer));

        click(screen, R.id.btnSave);
        awaitToast("Details Saved.");
        screen.finish();

        // Reopening from the same main activity fetches the contacts again, so the checks below
        // read the saved record.
        MyProfile again = emergency(main);
        assertEquals("Colleague", text(again, R.id.edtContactType3));
        assertEquals("sunita.rao@example.com", text(again, R.id.edtEmail3));
        assertEquals("9811122233", text(again, R.id.edtContactNumber3));
        assertEquals("Garden City Autos - Jayanagar", text(again, R.id.edtPreferredDealer));
        // The preferred contact number was never typed; it is filled from the dealer centre that
        // was picked.
        assertEquals("8043334444", text(again, R.id.edtPreferredContactNumber));
        assertEquals("Garden City Autos Service - BTM Layout", text(again, R.id.edtServiceStation));
        // The service station is checked on the server by its centreId in the first
        // emergencyContacts record.
        assertEquals(313, server.list("emergencyContacts").get(0).getAsJsonObject()
                .getAsJsonObject("serviceStation").get("centreId").getAsInt());
    }

    @Test
    public void aNineDigitEmergencyNumberIsNotSent() throws Exception {
        MyProfile screen = emergency(home());
        // A nine-digit number fails the contact number check, so sent must show the fetch but no
        // save.
        type(screen, R.id.edtContactNumber1, "988001122");
        click(screen, R.id.btnSave);
        awaitToast("Enter Valid Contact Number");
        assertTrue(sent.toString(), sent.contains("fetchEmergencyContact") && !sent.contains("saveEmergencyContacts"));
    }

    @Test
    public void aUserWithNoSavedContactsSavesAFirstOne() throws Exception {
        // An empty contactList stands for a user with no saved contacts. Slot 1 must still accept
        // a type, an email and a number and be saved as the first entry.
        server.list("emergencyContacts").get(0).getAsJsonObject().add("contactList", new JsonArray());
        MyProfile screen = emergency(home());
        pick(screen, R.id.edtContactType1, 0);
        type(screen, R.id.edtEmail1, "lakshmi.kumar@example.com");
        type(screen, R.id.edtContactNumber1, "9880011223");
        click(screen, R.id.btnSave);
        awaitToast("Details Saved.");
        JsonObject first = server.list("emergencyContacts").get(0).getAsJsonObject().getAsJsonArray("contactList").get(0).getAsJsonObject();
        assertEquals("9880011223", first.get("contactNumber").getAsString());
    }

    @Test
    public void withoutLoadedContactsTheTypeAndCentreFieldsDoNothing() throws Exception {
        // The contacts fetch fails with a message, so the tab has no loaded contacts.
        server.on("fetchEmergencyContact", request -> PortalServer.error("E0201", "Contacts not found."));
        MainActivity main = home();
        click(main, R.id.linear_emergency);
        MyProfile screen = next(main, MyProfile.class);
        shown(screen, Emergency.class);
        awaitToast("Contacts not found.");
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.edtContactType1);
        click(screen, R.id.edtPreferredDealer);
        // Neither the type field nor the dealer field reacts: no new dialog appears and no picker
        // activity is started.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Row 0 of the menu opens Feedback. A spinner count above zero shows that the category reply
     * has been applied.
     */
    private Feedback feedback() throws Exception {
        ProfileScreen menu = profileMenu();
        shadowOf((ListView) menu.findViewById(R.id.profileListItems)).performItemClick(0);
        Feedback screen = next(menu, Feedback.class);
        idleUntil(() -> ((Spinner) screen.findViewById(R.id.spinnerCategory)).getCount() > 0);
        return screen;
    }

    @Test
    public void feedbackGoesToTheServerWithTheChosenCategory() throws Exception {
        Feedback screen = feedback();
        assertEquals("Ravi Kumar", text(screen, R.id.txtFeedbackUserName));
        assertEquals("FB100001", text(screen, R.id.txtFeedbackReferenceNo));
        ((Spinner) screen.findViewById(R.id.spinnerCategory)).setSelection(2);
        type(screen, R.id.edtFeedback, "The last service was quick.");
        click(screen, R.id.btnSendFeedback);
        awaitToast("Feedback sent. Reference No : FB100001");
        JsonObject kept = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals(3, kept.get("categoryId").getAsInt());
        assertEquals("The last service was quick.", kept.get("description").getAsString());
        // Only the feedback text is typed here, so the dealer email must come from the data the
        // screen loaded.
        assertEquals("sales@lakesidemotors.example", kept.get("dealerEmailId").getAsString());
        // A successful send finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFeedbackFormWithoutUserFeedbackStillListsTheCategoriesAndARefusalWithoutDetailSaysSo() throws Exception {
        // loadCategory replies with only the category list, so the spinner still fills while the
        // user name field stays empty.
        server.on("loadCategory", request -> PortalServer.with(PortalServer.ok(), "categoryList", server.list("feedbackCategories")));
        Feedback screen = feedback();
        assertEquals("", text(screen, R.id.txtFeedbackUserName));
        // A status of 400 with no errorDetail still produces the busy message.
        JsonObject refused = new JsonObject();
        refused.addProperty("status", 400);
        server.on("sendFeedback", request -> refused);
        type(screen, R.id.edtFeedback, "The last service was quick.");
        click(screen, R.id.btnSendFeedback);
        awaitToast("Server is busy. Please try after some time.");
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        Feedback screen = feedback();
        // With the feedback box empty, the send fails before any request: only loadCategory
        // appears in sent.
        click(screen, R.id.btnSendFeedback);
        awaitToast("Please enter feedback");
        assertTrue(sent.toString(), sent.contains("loadCategory") && !sent.contains("sendFeedback"));
    }

    @Test
    public void generalEnquiryGoesToTheServer() throws Exception {
        ProfileScreen menu = profileMenu();
        // Row 1 opens GeneralEnquiry. Its name, mobile, car and dealer are filled from loaded data
        // before the user types anything.
        shadowOf((ListView) menu.findViewById(R.id.profileListItems)).performItemClick(1);
        GeneralEnquiry screen = next(menu, GeneralEnquiry.class);
        idleUntil(() -> !text(screen, R.id.edtEnquiryName).isEmpty());
        assertEquals("9876543210", text(screen, R.id.edtEnquiryMobile));
        assertEquals("Compact SUV", text(screen, R.id.edtEnquiryCarName));
        assertEquals("Lakeside Motors - Indiranagar", text(screen, R.id.txtEnquiryDealer));
        type(screen, R.id.edtEnquiryRemarks, "Price of the sedan's top variant?");
        click(screen, R.id.btnSendEnquiry);
        awaitToast("Enquiry sent. Reference No : GE100001");
        JsonObject kept = server.list("enquiries").get(0).getAsJsonObject();
        assertEquals("Ravi Kumar", kept.get("name").getAsString());
        // The stored dealerId is compared as a string.
        assertEquals("301", kept.get("dealerId").getAsString());
        assertEquals("Price of the sedan's top variant?", kept.get("remarks").getAsString());
    }

    @Test
    public void connectedCarHubSwitchesItsFourTabs() throws Exception {
        home();
        // The hub is built directly rather than through a click. home() is called only for the
        // login it performs.
        ConnectCarsMainActivity hub = Robolectric.buildActivity(ConnectCarsMainActivity.class).setup().get();
        SecurityFragment security = shown(hub, SecurityFragment.class);
        // the security tab's zones have loaded before the user moves on
        idleUntil(() -> ((RecyclerView) security.getView().findViewById(R.id.mRecyclerViewSecurity)).getAdapter() != null);
        BottomNavigationView navigation = hub.findViewById(R.id.bottom_navigation);
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, navigation.getLabelVisibilityMode());
        // items, tabs and titles are parallel arrays: selecting items[i] must show tabs[i] and set
        // the toolbar title to titles[i]. The last pass selects security, the tab that was shown
        // first.
        int[] items = {R.id.action_safety, R.id.action_emergency, R.id.action_general, R.id.action_security};
        Class<?>[] tabs = {SafetyFragment.class, EmergencyFragment.class, GeneralFragment.class, SecurityFragment.class};
        int[] titles = {R.string.menu_safety, R.string.menu_emergency, R.string.menu_general, R.string.menu_security};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            shown(hub, tabs[i].asSubclass(Fragment.class));
            assertEquals(hub.getString(titles[i]), text(hub, R.id.toolbar_title));
        }
    }

    @Test
    public void connectedCarHubShowsOneTabAfterARotation() throws Exception {
        home();
        ActivityController<ConnectCarsMainActivity> controller = Robolectric.buildActivity(ConnectCarsMainActivity.class).setup();
        SecurityFragment security = shown(controller.get(), SecurityFragment.class);
        idleUntil(() -> ((RecyclerView) security.getView().findViewById(R.id.mRecyclerViewSecurity)).getAdapter() != null);
        // recreate rebuilds the activity as a rotation would. The restored hub must then hold
        // exactly one fragment in connect_cars_container, so a restored tab and a newly added one
        // cannot both be present.
        ConnectCarsMainActivity hub = controller.recreate().get();
        SecurityFragment restored = shown(hub, SecurityFragment.class);
        idleUntil(() -> ((RecyclerView) restored.getView().findViewById(R.id.mRecyclerViewSecurity)).getAdapter() != null);
        assertEquals(1, hub.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.connect_cars_container).count());
    }
}
