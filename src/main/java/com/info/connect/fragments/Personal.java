/*
 * Shows and edits the signed-in user's personal profile in a fragment, and reaches the server only
 * through a presenter, handing it JSON requests and taking its answers in callbacks. On view
 * creation it binds the form, sends all taps to onClick and asks for the profile.
 * onFetchResponseSuccess keeps the returned PersonalProfile, fills the fields and requests the
 * cities of the saved state, and onCityListResponseSuccess keeps that list. List dialogs write
 * both a name and an id, two date pickers share one Calendar, and save validates, copies the typed
 * fields into UserDetails and sends them.
 */
package com.info.connect.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.adapters.CityDialogAdapter;
import com.info.connect.adapters.GenderDialogAdapter;
import com.info.connect.adapters.LanguageDialogAdapter;
import com.info.connect.adapters.StateDialogAdapter;
import com.info.connect.contractor.PersonalProfileContractor;
import com.info.connect.model.City;
import com.info.connect.model.PersonalProfile;
import com.info.connect.model.UserDetails;
import com.info.connect.presenter.PersonalProfilePresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;
import com.info.connect.utils.Validation;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the presenter's view, receiving the fetch, city list, save and toast callbacks,
 * and as the click listener for every tappable field and the save button.
 */
public class Personal extends Fragment implements PersonalProfileContractor.PersonalProfileView, View.OnClickListener {

    /**
     * Inflated once in onCreateView; every form field is looked up from it.
     */
    View rootView;
    /**
     * Taken from getContext() in onCreate and reused for the session manager, the presenter
     * requests, toasts and the date picker dialogs.
     */
    private Context context;
    /**
     * Built in onCreateView with this fragment as its view; the fetch, city list and save requests
     * all go through it.
     */
    private PersonalProfileContractor.PersonalProfilePresenter personalProfilePresenter;
    /**
     * Supplies the authToken put into the fetch and save requests.
     */
    MySessionManager mySessionManager;
    private EditText edtCustomerId, edtUserName, edtContactNumber, edtEmail, edtFirstName,
            edtLastName, edtState, edtCity, edtGender, edtDob, edtWeddingAnniversary,
            edtLanguage, edtAlternateMobile, edtAddress, edtNoOfFamilyMembers, edtPinCode;
    private Button btnSave;

    /**
     * Null until onFetchResponseSuccess; it holds the UserDetails being edited plus the state,
     * gender and language lists that the dialogs index by tapped position. onClick ignores taps
     * while it is null.
     */
    private PersonalProfile personalProfile;
    private GenderDialogAdapter genderDialogAdapter;
    private StateDialogAdapter stateDialogAdapter;
    private CityDialogAdapter cityDialogAdapter;
    private LanguageDialogAdapter languageDialogAdapter;
    /**
     * Replaced by every city list response and indexed by position in the city dialog; onClick
     * blocks the city field until the first list arrives.
     */
    private ArrayList<City> cityList;
    /**
     * dob is set by the date of birth picker or by setWeddingAnniversary parsing the field, and
     * ann by the anniversary picker or by parsing in validateData; validateData compares them only
     * when dob is set.
     */
    private Date dob,ann;
    /**
     * Holds the result of the last validateData call and starts as false for each new fragment.
     */
    private boolean isValidated;
    public Personal() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, before onCreateView runs, so the session manager and the first fetch
        // already have a context.
        context = getContext();
        mySessionManager = new MySessionManager(context);
        isValidated = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);

        edtCustomerId = rootView.findViewById(R.id.edtCustomerId);
        edtUserName = rootView.findViewById(R.id.edtUserName);
        edtContactNumber = rootView.findViewById(R.id.edtContactNumber);
        edtEmail = rootView.findViewById(R.id.edtEmail);
        edtFirstName = rootView.findViewById(R.id.edtFirstName);
        edtLastName = rootView.findViewById(R.id.edtLastName);
        edtState = rootView.findViewById(R.id.edtState);
        edtCity = rootView.findViewById(R.id.edtCity);
        edtGender = rootView.findViewById(R.id.edtGender);
        edtDob = rootView.findViewById(R.id.edtDob);
        edtWeddingAnniversary = rootView.findViewById(R.id.edtWeddingAnniversary);
        edtLanguage = rootView.findViewById(R.id.edtLanguage);
        edtAlternateMobile = rootView.findViewById(R.id.edtAlternateMobile);
        edtAddress = rootView.findViewById(R.id.edtAddress);
        edtNoOfFamilyMembers = rootView.findViewById(R.id.edtNoOfFamilyMembers);
        edtPinCode = rootView.findViewById(R.id.edtPinCode);

        btnSave = rootView.findViewById(R.id.btnSave);

        // Only the picker-backed fields and the save button route to onClick; the remaining fields
        // are typed into directly or only display values.
        edtState.setOnClickListener(this);
        edtCity.setOnClickListener(this);
        edtGender.setOnClickListener(this);
        edtDob.setOnClickListener(this);
        edtWeddingAnniversary.setOnClickListener(this);
        edtLanguage.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Must exist before fetchPersonalProfileData below, which calls into it.
        personalProfilePresenter = new PersonalProfilePresenterImpl(this);

        // Created here because setDob, setWeddingAnniversary and both date listeners all read and
        // write this one instance.
        myCalendar = Calendar.getInstance();

        // Runs after every field is bound, because the fetch callback writes into them.
        fetchPersonalProfileData();

        return rootView;
    }

    /**
     * Builds a request with function and sub-function ids and the session auth token; the answer
     * arrives in onFetchResponseSuccess. A JSONException only prints its trace, and the request is
     * still sent with whatever was put.
     */
    private void fetchPersonalProfileData() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionId","F17");
            jsonObject.put("subFunctionId","F17S01");
            jsonObject.put("authToken", mySessionManager.getAuthToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        personalProfilePresenter.processFetchRequest(jsonObject,context);
    }

    /**
     * Copies the free-text fields, trimmed, into UserDetails. State, city, gender and language ids
     * are not read here because their dialogs already wrote them. validateData runs first and
     * turns away an empty PIN or family member field before these parseInt calls.
     */
    private void updatePersonalProfileObject(){
        personalProfile.getUserDetails().setFirstName(edtFirstName.getText().toString().trim());
        personalProfile.getUserDetails().setLastName(edtLastName.getText().toString().trim());
        personalProfile.getUserDetails().setDateOfBirth(edtDob.getText().toString().trim());
        personalProfile.getUserDetails().setAddress(edtAddress.getText().toString().trim());
        personalProfile.getUserDetails().setAlternateMobileNumber(edtAlternateMobile.getText().toString().trim());
        personalProfile.getUserDetails().setAnniversaryDate(edtWeddingAnniversary.getText().toString().trim());
        personalProfile.getUserDetails().setNoOfFamilyMembers(Integer.parseInt(edtNoOfFamilyMembers.getText().toString().trim()));
        personalProfile.getUserDetails().setPinCode(Integer.parseInt(edtPinCode.getText().toString().trim()));
    }

    /**
     * Does nothing when validateData fails; otherwise UserDetails is updated before the JSON is
     * built, so the request carries the edited values rather than the fetched ones.
     */
    private void saveUserProfile() {
//        save profile data to server
        if(validateData()){
            updatePersonalProfileObject();

            // Reuses the fetch request's function and sub-function ids and token and adds a nested
            // userDetails object.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("functionId","F17");
                jsonObject.put("subFunctionId","F17S01");
                jsonObject.put("authToken", mySessionManager.getAuthToken());

                JSONObject jsonObjectUserDetails = new JSONObject();
                // id, profileImageFormat, countryId and profileImage are not on the form, so they
                // go back exactly as fetched.
                jsonObjectUserDetails.put("id", personalProfile.getUserDetails().getId());
                jsonObjectUserDetails.put("profileImageFormat", personalProfile.getUserDetails().getProfileImageFormat());
                jsonObjectUserDetails.put("firstName", personalProfile.getUserDetails().getFirstName());
                jsonObjectUserDetails.put("lastName", personalProfile.getUserDetails().getLastName());
                jsonObjectUserDetails.put("countryId", personalProfile.getUserDetails().getCountryId());
                jsonObjectUserDetails.put("stateId", personalProfile.getUserDetails().getStateId());
                jsonObjectUserDetails.put("cityId", personalProfile.getUserDetails().getCityId());
                jsonObjectUserDetails.put("languageId", personalProfile.getUserDetails().getLanguageId());
                jsonObjectUserDetails.put("dateOfBirth",personalProfile.getUserDetails().getDateOfBirth());
                jsonObjectUserDetails.put("alternateMobileNumber",personalProfile.getUserDetails().getAlternateMobileNumber());
                jsonObjectUserDetails.put("selectedGender",personalProfile.getUserDetails().getSelectedGender());
                jsonObjectUserDetails.put("address",personalProfile.getUserDetails().getAddress());
                jsonObjectUserDetails.put("pinCode",personalProfile.getUserDetails().getPinCode());
                jsonObjectUserDetails.put("anniversaryDate",personalProfile.getUserDetails().getAnniversaryDate());
                jsonObjectUserDetails.put("noOfFamilyMembers",personalProfile.getUserDetails().getNoOfFamilyMembers());
                jsonObjectUserDetails.put("profileImage", personalProfile.getUserDetails().getProfileImage());
                jsonObject.put("userDetails", jsonObjectUserDetails);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The presenter reports success through onSaveResponseSuccess and messages through
            // showToast.
            personalProfilePresenter.processSaveRequest(jsonObject,context);
        }
    }

    @Override
    public void showToast(String message,String type) {
        Toasty.custom(context, message, null,
                Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
    }

    @Override
    public void onFetchResponseSuccess(PersonalProfile personalProfileCont) {
        // Kept before the fields are filled, since the dialogs, the save and
        // onCityListResponseSuccess all read the stored profile.
        personalProfile = personalProfileCont;
        UserDetails userDetails = personalProfileCont.getUserDetails();
        Log.e("Personal", "onFetchResponseSuccess: "+userDetails.getAnniversaryDate());
        Log.e("Personal", "onFetchResponseSuccess: "+userDetails.getDateOfBirth());
        if (userDetails!= null) {
            // Joining with an empty string makes a text value; handing an int straight to setText
            // would be taken as a string resource id.
            edtCustomerId.setText(""+userDetails.getCustomerId());
            edtUserName.setText(userDetails.getUserName());
            edtContactNumber.setText(""+userDetails.getMobileNumber());
            edtEmail.setText(userDetails.getEmailId());
            edtFirstName.setText(userDetails.getFirstName());
            edtLastName.setText(userDetails.getLastName());
            edtState.setText(userDetails.getStateName());
            edtCity.setText(userDetails.getCityName());
            edtGender.setText(userDetails.getGenderName());
            // Dates are shown as the server's strings; the dob and ann fields are not set from
            // them, so they stay null until a picker or parse sets them.
            edtDob.setText(userDetails.getDateOfBirth());
            edtWeddingAnniversary.setText(userDetails.getAnniversaryDate());
            edtLanguage.setText(userDetails.getLanguageName());
            edtAlternateMobile.setText(""+userDetails.getAlternateMobileNumber());
            edtAddress.setText(userDetails.getAddress());
            edtNoOfFamilyMembers.setText(""+userDetails.getNoOfFamilyMembers());
            edtPinCode.setText(""+userDetails.getPinCode());
            // Loads the cities for the saved state so the city dialog has a list. The saved city
            // set above stays when the list arrives.
            fetchCityList(userDetails.getStateId());
        }
    }

    /**
     * The request carries only the state id, with no auth token; the answer arrives in
     * onCityListResponseSuccess.
     */
    private void fetchCityList(int stateId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stateId", stateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is called both after the profile loads and after every state pick.
        personalProfilePresenter.fetchCityListRequest(jsonObject,context);
    }

    @Override
    public void onSaveResponseSuccess(String message) {
        Toasty.success(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCityListResponseSuccess(ArrayList<City> cityList) {
        // Stored before the check so the city dialog offers the new list even when the current
        // city is kept.
        this.cityList = cityList;
        // The city in userDetails stays when it belongs to the list. Otherwise (a new state was
        // picked) the list's first city is shown and taken as cityId, so the text and the saved
        // id agree.
        for (City city : cityList) {
            // Example: with cityId 12 and list ids 12 and 13 the method returns and the field is
            // untouched; after a state pick giving ids 40 and 41, the field shows city 40's name
            // and cityId becomes 40.
            if (city.getId() == personalProfile.getUserDetails().getCityId()) {
                return;
            }
        }
        edtCity.setText(cityList.get(0).getName());
        personalProfile.getUserDetails().setCityId(cityList.get(0).getId());
    }

    @Override
    public void onClick(View v) {
        // Until the profile has loaded (and, for the city field, its city list), a tap does
        // nothing: the dialogs and the save read them.
        if (personalProfile == null || (v.getId() == R.id.edtCity && cityList == null)) {
            return;
        }
        // Any other view id falls through the switch with no action.
        switch (v.getId()){
            case R.id.btnSave:
                saveUserProfile();
                break;
            case R.id.edtCity:
                showCitySelectionDialog(edtCity);
                break;
            case R.id.edtDob:
                setDob();
                break;
            case R.id.edtGender:
                showGenderSelectionDialog(edtGender);
                break;
            case R.id.edtLanguage:
                showLanguageSelectionDialog(edtLanguage);
                break;
            case R.id.edtState:
                showStateSelectionDialog(edtState);
                break;
            case R.id.edtWeddingAnniversary:
                setWeddingAnniversary();
                break;
        }
    }

    private Calendar myCalendar;
    /**
     * Moves the shared calendar to today minus 18 years, which is both where the picker opens and
     * its max date; any earlier pick held in the calendar is overwritten. The choice comes back
     * through dobDatePicker.
     */
    private void setDob() {
        // the latest selectable date of birth is 18 years ago
        myCalendar.setTime(new Date());
        myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR) - 18);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,  dobDatePicker, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Uses the same calendar time as the opening day, so the picker cannot scroll past it.
        datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Needs a date of birth in the field that parses as dd-MM-yyyy. It checks that the birth year
     * is not after the year 18 years ago, then opens a picker that starts on the 18th birthday and
     * is limited to the span from that birthday to now.
     */
    private void setWeddingAnniversary() {
        if (Validation.validateString(edtDob.getText().toString())) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // Setting dob here means a later validateData compares the anniversary against
                // this parsed value even if no date of birth was picked in this session.
                dob = sdf.parse(edtDob.getText().toString());
            } catch (ParseException e) {
                MyLibrary.showToastMessage("Select proper Date of Birth", context);
                return;
            }
            // The shared calendar now holds the birth date, and the +18 step below builds on it.
            myCalendar.setTime(dob);
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 18);
            Log.e("PERSONAL", "setWeddingAnniversary: " +c.get(Calendar.YEAR));
            Log.e("PERSONAL", "setWeddingAnniversary: " +myCalendar.get(Calendar.YEAR));
            // Only years are compared, so any birth date within the cutoff year passes this check.
            if (myCalendar.get(Calendar.YEAR) > c.get(Calendar.YEAR)){
                MyLibrary.showToastMessage("Select proper Date of Birth",context);
            }else{
                // the earliest selectable anniversary is the 18th birthday
                myCalendar.set(Calendar.YEAR, myCalendar.get(Calendar.YEAR) + 18);
                DatePickerDialog datePickerDialog ;
                datePickerDialog = new DatePickerDialog(context,  weddingAnniversaryDatePicker, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The upper bound is the current moment, so the anniversary cannot be in the
                // future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
                datePickerDialog.show();
            }
        } else {
            MyLibrary.showToastMessage("Select proper Date of Birth", context);
        }
    }

    /**
     * Calendar.MONTH counts from 0 just as monthOfYear does, so the picked values go into the
     * shared calendar as they are before the field is updated.
     */
    DatePickerDialog.OnDateSetListener dobDatePicker = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDobDate();
        }
    };

    /**
     * Writes into the same shared calendar as the date of birth picker; only one picker is open at
     * a time, so they do not collide.
     */
    DatePickerDialog.OnDateSetListener weddingAnniversaryDatePicker = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateAnniversaryDate();
        }
    };

    /**
     * Keeps the picked Date in dob and writes it as dd-MM-yyyy, the pattern setWeddingAnniversary
     * and validateData parse back; day 5 of month index 0 in year 2000 becomes 05-01-2000.
     */
    private void updateDobDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        dob = myCalendar.getTime();
        edtDob.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Keeps the picked Date in ann, which validateData compares with dob, and shows it in the same
     * dd-MM-yyyy form.
     */
    private void updateAnniversaryDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        ann = myCalendar.getTime();
        edtWeddingAnniversary.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Shows the profile's state list in a titleless dialog, centered and full width, that closes
     * on a tap outside. The tapped position indexes the state list directly, so the adapter must
     * list states in the same order.
     */
    private void showStateSelectionDialog(EditText editText) {
        stateDialogAdapter = new StateDialogAdapter(getActivity(),editText.getId(),personalProfile.getStateList());
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contact_type_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        // Clears the blur-behind flag so the screen behind the dialog is not blurred.
        param.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(param);
        // Fills the screen's width, while the height wraps the list.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every selection dialog layout uses the same ListView id, so this lookup is the same in
        // all four methods.
        final ListView listView = dialog.findViewById(R.id.contactTypeList);
        listView.setAdapter(stateDialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                editText.setText(personalProfile.getStateList().get(position).getName());
                // Picking a state stores its id and reloads the city list, whose first city then
                // replaces a city of the old state.
                personalProfile.getUserDetails().setStateId(personalProfile.getStateList().get(position).getId());
                fetchCityList(personalProfile.getStateList().get(position).getId());
            }
        });
        dialog.show();
    }

    /**
     * onClick only calls this once cityList is set; the tapped city's name fills the field and its
     * id becomes cityId, with no further request.
     */
    private void showCitySelectionDialog(EditText editText) {
        cityDialogAdapter = new CityDialogAdapter(getActivity(),editText.getId(),cityList);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.city_selection_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(param);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final ListView listView = dialog.findViewById(R.id.contactTypeList);
        listView.setAdapter(cityDialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                editText.setText(cityList.get(position).getName());
                personalProfile.getUserDetails().setCityId(cityList.get(position).getId());
            }
        });
        dialog.show();
    }

    /**
     * The tapped gender's id is stored as selectedGender, the value later sent in the save
     * request.
     */
    private void showGenderSelectionDialog(EditText editText) {
        genderDialogAdapter = new GenderDialogAdapter(getActivity(),editText.getId(),personalProfile.getGenderList());
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gender_selection_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(param);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final ListView listView = dialog.findViewById(R.id.contactTypeList);
        listView.setAdapter(genderDialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                editText.setText(personalProfile.getGenderList().get(position).getName());
                personalProfile.getUserDetails().setSelectedGender(personalProfile.getGenderList().get(position).getId());
            }
        });
        dialog.show();
    }

    /**
     * The tapped language's id is stored as languageId, which the save request sends.
     */
    private void showLanguageSelectionDialog(EditText editText) {
        languageDialogAdapter = new LanguageDialogAdapter(getActivity(),editText.getId(),personalProfile.getLanguageList());
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_selection_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(param);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final ListView listView = dialog.findViewById(R.id.contactTypeList);
        listView.setAdapter(languageDialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                editText.setText(personalProfile.getLanguageList().get(position).getName());
                personalProfile.getUserDetails().setLanguageId(personalProfile.getLanguageList().get(position).getId());
            }
        });
        dialog.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast; the result is
     * also kept in isValidated. First name is required, last name and alternate mobile are checked
     * only when not blank, then PIN, family members and the date order.
     */
    private boolean validateData() {
        if (!Validation.validateString(edtFirstName.getText().toString())) {
            MyLibrary.showToastMessage("Enter First Name",context);
            isValidated = false;

        } else if (!MyLibrary.isValidName(edtFirstName.getText().toString())) {
            MyLibrary.showToastMessage("Enter Valid First Name", context);
            isValidated = false;

        } else if (edtFirstName.getText().toString().length() < 3) {
            MyLibrary.showToastMessage("Please enter at least three characters in First Name",context);
            isValidated = false;

        }else if (edtLastName.getText()!=null && !edtLastName.getText().toString().trim().isEmpty() && !MyLibrary.isValidName(edtLastName.getText().toString())) {
            MyLibrary.showToastMessage("Enter Valid Last Name", context);
            isValidated = false;

        }else if(edtAlternateMobile.getText()!=null && !edtAlternateMobile.getText().toString().trim().isEmpty() && !MyLibrary.isValidPhone(edtAlternateMobile.getText().toString())){
            MyLibrary.showToastMessage("Enter Valid 10 Digit Alternate Mobile No.", context);
            isValidated = false;

        } else if(edtPinCode.getText()!=null && !edtPinCode.getText().toString().trim().isEmpty() && Integer.parseInt(edtPinCode.getText().toString())!=0 && !MyLibrary.isValidPin(edtPinCode.getText().toString())){
            MyLibrary.showToastMessage("Enter Valid PIN Code", context);
            isValidated = false;

        } else if (edtPinCode.getText().toString().length() == 0) {
            MyLibrary.showToastMessage("Please Enter PIN Code", context);
            isValidated = false;

        } else if (edtNoOfFamilyMembers.getText().toString().length() == 0) {
            MyLibrary.showToastMessage("Please Enter No. of Family Members", context);
            isValidated = false;
        } else {
            // dob is only set after a date of birth pick or an anniversary dialog attempt in this
            // fragment; the fetched text alone leaves it null, and then the dates are not
            // compared.
            if (dob!=null){
                // Without a pick, ann is parsed from the field; if parsing fails, for example on
                // an empty field, the anniversary picker opens instead and ann stays null, so the
                // comparison below is skipped.
                if (ann==null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        ann = sdf.parse(edtWeddingAnniversary.getText().toString());
                    } catch (ParseException e) {
                        setWeddingAnniversary();
                    }
                }
                // The anniversary must be strictly after the date of birth. A same-day anniversary
                // is rejected; an empty one is not compared.
                if (ann != null && dob.compareTo(ann) >= 0) {
                    MyLibrary.showToastMessage("Wedding Anniversary date should be greater than DOB", context);
                    isValidated = false;
                } else {
                    isValidated = true;
                }
            }else{
                isValidated = true;
            }
        }
        // saveUserProfile goes on to update and send the profile only when this is true.
        return isValidated;
    }
}
