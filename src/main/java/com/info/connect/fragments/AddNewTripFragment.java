/*
 * Collects a new trip's name, purpose, start and end date and time, source and destination places
 * and a tag from a form, checks them, and hands a JSON request to the presenter. Clicks on the
 * form's fields open date pickers, time pickers or the Places autocomplete screen, and
 * onActivityResult stores the chosen place's address and coordinates. The save button runs a chain
 * of checks in onClick, and the first check that fails shows a toast; when none fails,
 * processRequest builds and sends the request. Fields such as hr, min, selectedTime, dateToday and
 * the tag values are shared between the listeners and the save path; selectedTime and dateToday
 * are set only when the start time picker is used, and the save path reads both. After a
 * successful save the host activity is told through OnRefreshList.
 */
package com.info.connect.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.info.connect.R;
import com.info.connect.contractor.AddNewTripContractor;
import com.info.connect.presenter.AddNewTripPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the view side of AddNewTripContractor: the presenter created in onCreate is built
 * with this fragment as its view, and showToast and saveTripOnSuccess are the view's callbacks.
 */
public class AddNewTripFragment extends Fragment implements View.OnClickListener, AddNewTripContractor.AddNewTripView {
    /**
     * These match the values of Activity.RESULT_OK and RESULT_CANCELED, so onActivityResult can
     * compare the autocomplete result code against RESULT_OK.
     */
    public final static int RESULT_OK = -1;
    public final static int RESULT_CANCELED = 0;
    public final static int RESULT_FIRST_USER = 1;
    /**
     * edtOthers is looked up only after the radio listener is registered. The listener runs only
     * when the selection changes after registration, and by then onCreateView has assigned the
     * field.
     */
    EditText edtTripName, edtPurpose, edtTripStartDate, edtTripStartTime, edtTripEndDate, edtTripEndTime, edtSource,
            edtDestination,edtOthers;
    View rootView;
    Button btnSave;
    MySessionManager mySessionManager;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created in onCreate, which runs before onCreateView, so it exists before any click can reach
     * processRequest.
     */
    private AddNewTripContractor.AddNewTripPresenter addNewTripPresenter;
    /**
     * Hour and minute from the last time picker the user set, whether start or end; both pickers
     * write these same two fields.
     */
    private int hr;
    private int min;
    private RadioButton rbTripType;
    private RadioGroup radioGroup;
    /**
     * Set to SOURCE or DESTINATION when an autocomplete screen is opened. The results are told
     * apart by request code, not by this field.
     */
    String requestFor = "";
    /**
     * Coordinates of the chosen source and destination. They are filled in onActivityResult, sent
     * as they are in processRequest, and stay 0.0 until a place result arrives.
     */
    double startLatitude;
    double startLongitude;
    double endLatitude;
    double endLongitude;
    /**
     * Tag sent with the trip: Personal pairs with id "2", Business with "3" and Others with "1".
     * The radio listener sets it, and Personal is the starting value.
     */
    private String eventTagName;
    private String eventTagId;
    /**
     * Set to true when the chosen start date matches the day held in dateToday; this turns on the
     * comparison of the start time with the time held in dateToday.
     */
    private Boolean isTripStartToday=false;
    /**
     * Current date and time as "dd MMM yyyy, HH:mm", taken when the start time picker opens; the
     * save path splits it at the comma to get the time part.
     */
    private String dateToday;

    private double x, y;

    /**
     * Request codes that let onActivityResult tell a source pick (1001) from a destination pick
     * (1002).
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1001;
    int PLACE_D_AUTOCOMPLETE_REQUEST_CODE = 1002;
    /**
     * Helper whose date and time methods decide every check in the save path.
     */
    MyLibrary myLibrary = new MyLibrary();

    public AddNewTripFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_new_trip_fragment, container, false);
        edtTripName = rootView.findViewById(R.id.edtTripName);
        edtPurpose = rootView.findViewById(R.id.edtPurpose);
        edtTripStartDate = rootView.findViewById(R.id.edtTripStartDate);
        edtTripStartTime = rootView.findViewById(R.id.edtTripStartTime);
        edtTripEndDate = rootView.findViewById(R.id.edtTripEndDate);
        edtTripEndTime = rootView.findViewById(R.id.edtTripEndTime);
        edtSource = rootView.findViewById(R.id.edtSource);
        edtDestination = rootView.findViewById(R.id.edtDestination);

        radioGroup = rootView.findViewById(R.id.myRadioGroup);
        rbTripType = rootView.findViewById(R.id.rbPersonal);
        // The default button and its tag values are set before the listener is registered, so this
        // setChecked call does not reach the listener, and the next lines set the fields directly.
        rbTripType.setChecked(true);
        eventTagName="Personal";
        eventTagId="2";
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            // Each case sets both the tag id and the name; the two fixed tags also clear and hide
            // the free-text field, so it starts empty if the Others tag is chosen again.
            switch (checkedId) {
                case R.id.rbPersonal:{
                eventTagName="Personal";
                eventTagId="2";
                edtOthers.setText("");
                edtOthers.setVisibility(View.GONE);break;
            }
                case R.id.rbBusiness:{
                eventTagId="3";
                edtOthers.setText("");
                edtOthers.setVisibility(View.GONE);
                eventTagName="Business";break;
            }
                // Any other checked id selects tag "1" named Others and shows the free-text field,
                // which the save checks then require to be filled.
                default:
                    eventTagId="1";
                    eventTagName="Others";
                    edtOthers.setVisibility(View.VISIBLE);

            }

            }

        });

        // Assigned here, after the listener above, but before any user selection can run that
        // listener.
        edtOthers = rootView.findViewById(R.id.edtOthers);
        btnSave = rootView.findViewById(R.id.btnSave);
        // The pickers, the autocomplete fields and the save button all use this fragment's
        // onClick, which switches on the view id.
        edtTripStartDate.setOnClickListener(this);
        edtTripStartTime.setOnClickListener(this);
        edtTripEndDate.setOnClickListener(this);
        edtTripEndTime.setOnClickListener(this);
        edtSource.setOnClickListener(this);
        edtDestination.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        return rootView;
    }

    /**
     * Host activity callback, set in onAttach and cleared in onDetach; saveTripOnSuccess calls it
     * with "Success" after a trip is saved.
     */
    OnRefreshList onRefreshList;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnRefreshList, or this cast throws a ClassCastException
        // when the fragment is attached.
        onRefreshList = (OnRefreshList) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds the activity it was attached to.
        onRefreshList = null;
    }

    public interface OnRefreshList {
        void OnRefreshList(String s);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session manager supplies the auth token that processRequest puts into the save
        // request.
        mySessionManager = new MySessionManager(getActivity());
        addNewTripPresenter = new AddNewTripPresenter(this);
    }

    /**
     * Start time as "H:m" without zero padding, so 9:05 becomes "9:5". Only the start time picker
     * writes it, and the last check on save compares it with currentTime.
     */
    String selectedTime;

    @Override
    public void onClick(View v) {
        // Current time, used as the time pickers' default and for the start time check
        final Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);
        // One minute before now, so a start time in the current minute is still accepted
        String currentTime = currentHour + ":" + (currentMinute - 1);
        // Today as day-month-year without zero padding; day 7 of month index 2 gives "7-3-"
        // followed by the year. Only the last start-time check on save uses it.
        String currentDate = now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);

        // Each branch handles one clicked view, and only btnSave runs the validation.
        switch (v.getId()) {
            case R.id.edtTripStartDate:
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today. The chosen date is written as day-month-year with the
                // month zero-padded and the day not: day 5 with monthOfYear 2 gives "5-03-"
                // followed by the year. The MyLibrary date checks later read this text back.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months count from 0, hence the +1.
                                int m = monthOfYear + 1;
                                String month = (m < 10) ? "0" + m : "" + m;
                                String date = dayOfMonth + "-" + month + "-" + year;
                                edtTripStartDate.setText(date);
                            }
                        }, mYear, mMonth, mDay);
                // Sets the earliest selectable day to today, so past days cannot be picked; the
                // end date picker uses the same limit.
                datePickerDialog.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
                datePickerDialog.show();
                break;
            case R.id.edtTripStartTime:
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Writes the shared hr and min fields and selectedTime. The field
                                // shows the time as formatted by MyLibrary.updateTime, and on save
                                // convertTo24Hour parses that text again.
                                hr = hourOfDay;
                                min = minute;
                                selectedTime = hr + ":" + min;
                                edtTripStartTime.setText(MyLibrary.updateTime(hr, min));
                            }
                        }, currentHour, currentMinute, false);
                // The dialog above opens at the current hour and minute and uses the 12-hour
                // display, because its last argument is false.
                timePickerDialog.setTitle("Select Start Time");
                timePickerDialog.show();
                // This snapshot of now is taken when the picker opens, not when a time is chosen;
                // the save path checks the start date and time against it.
                dateToday = new SimpleDateFormat("dd MMM yyyy, HH:mm", java.util.Locale.getDefault()).format(new Date());

                break;
            case R.id.edtTripEndDate:
                final Calendar cl = Calendar.getInstance();
                int myYear = cl.get(Calendar.YEAR);
                int myMonth = cl.get(Calendar.MONTH);
                int myDay = cl.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                int mo = monthOfYear + 1;
                                String month = (mo < 10) ? "0" + mo : "" + mo;
                                String date = dayOfMonth + "-" + month + "-" + year;
                                edtTripEndDate.setText(date);

                            }
                        }, myYear, myMonth, myDay);
                datePickerDialog1.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
                datePickerDialog1.show();
                break;
            case R.id.edtTripEndTime:
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog2 = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Writes the same hr and min fields as the start picker but leaves
                                // selectedTime unchanged, so the final start-time check still uses
                                // the start value.
                                hr = hourOfDay;
                                min = minute;
                                edtTripEndTime.setText(MyLibrary.updateTime(hr, min));
                            }
                        }, currentHour, currentMinute, false);
                timePickerDialog2.setTitle("Select Start Time");
                timePickerDialog2.show();
                break;

            case R.id.edtSource:
                // Places is initialized only when it is not yet initialized, so later clicks skip
                // the initialize call.
                requestFor = "SOURCE";
                // Initialize the SDK
                if (!Places.isInitialized()) {
                    Places.initialize(getActivity(), "YOUR_PLACES_API_KEY");
                }

                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields)
                        .setCountry("IN")
                        .build(getActivity());
                // The overlay returns the name, address and coordinates of the chosen place,
                // limited by setCountry("IN") to results in India; the result comes back to
                // onActivityResult under request code 1001.
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

                break;
            case R.id.edtDestination:
                requestFor = "DESTINATION";
                // Initialize the SDK
                if (!Places.isInitialized()) {
                    Places.initialize(getActivity(), "YOUR_PLACES_API_KEY");
                }

                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields2 = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                // Start the autocomplete intent.
                Intent intent2 = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields2)
                        .setCountry("IN")
                        .build(getActivity());
                // Same flow as the source pick, but the result comes back under request code 1002,
                // so it fills the destination.
                startActivityForResult(intent2, PLACE_D_AUTOCOMPLETE_REQUEST_CODE);
                break;
            case R.id.btnSave:
                // The checks run in order and stop at the first failure, each showing its own
                // toast. Name and purpose need at least three characters, so "ab" is rejected.
                if (edtTripName.getText().toString().length() == 0 || edtTripName.getText().toString().length() < 3) {
                    showToastMessage("Please enter valid Trip Name");
                } else if (edtPurpose.getText().toString().length() == 0 || edtPurpose.getText().toString().length() < 3) {
                    showToastMessage("Please enter valid purpose of the Trip");
                }
                else if (edtTripStartDate.getText().toString().length() == 0) {
                    showToastMessage("Please select valid start date");
                } else if (edtTripStartTime.getText().toString().length() == 0) {
                    showToastMessage("Please select valid start time");
                } else if (edtTripEndDate.getText().toString().length() == 0) {
                    showToastMessage("Please select valid end date");
                } else if (edtTripEndTime.getText().toString().length() == 0) {
                    showToastMessage("Please select valid end time");
                } else if (edtSource.getText().toString().length() == 0) {
                    showToastMessage("Please choose valid source");
                }  else if (edtDestination.getText().toString().length() == 0) {
                    showToastMessage("Please choose valid Destination");
                }
                else if(edtDestination.getText().toString().equalsIgnoreCase(edtSource.getText().toString())){
                    showToastMessage("Source and Destination should not be same.");
                }
                else {
                    if (edtTripStartDate.getText().toString().length() != 0 && edtTripEndDate.getText().toString().length() != 0) {
                        // If checkDates returns false for the two date strings, the trip is
                        // rejected before any time check runs.
                        if (!(myLibrary.checkDates(edtTripStartDate.getText().toString(), edtTripEndDate.getText().toString()))) {
                            showToastMessage("End date should be greater than Start date.");
                        } else {
                            // Today as "dd-MM-yyyy", used as the base for the 180-day limits in
                            // the branch where compareDates returns false.
                            String todayDate=new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());

                            // compareDates on the start and end dates picks the branch. When it
                            // returns true, the times are checked (order, duration, current time);
                            // when it returns false, only the 180-day limits and the Others text
                            // are checked before saving.
                            if(myLibrary.compareDates(edtTripStartDate.getText().toString(), edtTripEndDate.getText().toString())) {
                                String strStartTime = myLibrary.convertTo24Hour(edtTripStartTime.getText().toString());
                                String strEndTime = myLibrary.convertTo24Hour(edtTripEndTime.getText().toString());
                                String startTime="";
                                // isDateToday compares the start date with dateToday. On a match,
                                // the part of dateToday after the comma, such as " 14:05", is
                                // converted into the reference time for the current-time check.
                                if(myLibrary.isDateToday(edtTripStartDate.getText().toString(),dateToday)){
                                    isTripStartToday=true;
                                    String[] dateTimeArr = dateToday.split(",");
                                    startTime = myLibrary.convertTo24Hour(dateTimeArr[1]);
                                }

                                // Runs only after the start date has matched today, and compares
                                // the chosen start time with the time taken from dateToday.
                                if(this.isTripStartToday){
                                    if (myLibrary.isBeforeCurrentTime(strStartTime,startTime)) { // is before now time
                                        showToastMessage("Start time should be more than current time.");
                                    }
                                }

                                // checkSavetimings receives the start and end times in 24-hour
                                // form; if it returns false, the trip is rejected.
                                if (!myLibrary.checkSavetimings(strStartTime, strEndTime)) { // is before end time
                                    showToastMessage("Start time should be less than end time.");
                                } else {
                                    // Any duration under 30 is rejected and 30 itself passes, so a
                                    // difference of 20 for a short trip shows the half-hour
                                    // message.
                                    long duration = myLibrary.getDifferenceMinutes(strStartTime,strEndTime);
                                    if (duration < 30) {
                                        showToastMessage("Trip duration should be at least half an hour");
                                    } else {
                                        // Tag id "1" is the Others tag, which needs a description;
                                        // the text is trimmed, so spaces alone count as empty.
                                        if(eventTagId.equalsIgnoreCase("1") && edtOthers.getText().toString().trim().length()==0){
                                                showToastMessage("Please provide valid description about the Trip.");
                                            }
                                        else{
                                            // The last check compares currentTime (one minute
                                            // before now) with selectedTime through
                                            // checkSavetimings. It rejects only when compareDates
                                            // also matches the start date with currentDate.
                                            if (!myLibrary.checkSavetimings(currentTime, selectedTime) && myLibrary.compareDates(edtTripStartDate.getText().toString(),currentDate)) {
                                                showToastMessage("Start time should not be less than Current time");
                                            } else {
                                                processRequest();
                                            }
                                        }
                                    }
                                }
                            }else{
                                // Rejects a start date more than 180 days away from today, as
                                // counted by getDifferenceDays; a count of exactly 180 passes.
                                long totalDays = myLibrary.getDifferenceDays(todayDate,edtTripStartDate.getText().toString());
                                if(totalDays > 180) {
                                    showToastMessage("Trip start date or end date should be within 180 days.");
                                }else{
                                    // The end date is held to the same 180-day limit.
                                    long totalDays1 = myLibrary.getDifferenceDays(todayDate,edtTripEndDate.getText().toString());
                                    if(totalDays1 > 180) {
                                        showToastMessage("Trip start date or end date should be within 180 days.");
                                    }else {
                                        // The Others tag needs a description here too before the
                                        // request is built.
                                        if(eventTagId.equalsIgnoreCase("1") && edtOthers.getText().toString().length()==0){
                                            showToastMessage("Please provide description about the Trip.");
                                        }else {
                                            processRequest();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are used, so a cancelled autocomplete leaves the field and
        // the coordinates unchanged; the field gets the place's address, not its name.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            LatLng latLng = place.getLatLng();
            startLatitude = latLng.latitude;
            startLongitude = latLng.longitude;
            edtSource.setText(place.getAddress());
        }

        // The destination pick is handled the same way, but fills the end coordinates and the
        // destination field.
        if (requestCode == PLACE_D_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            LatLng latLng = place.getLatLng();
            endLatitude = latLng.latitude;
            endLongitude = latLng.longitude;
            edtDestination.setText(place.getAddress());
        }
    }

    /**
     * Builds the request with authToken, functionId and subFunctionId at the top level and the
     * trip under eventDetails. Each date is sent as the date field's text, a space, then the time
     * field's formatted text.
     */
    private void processRequest() {
        JSONObject jsonObject = new JSONObject();
        JSONObject eventDetailsObj = new JSONObject();
        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("functionId", "F11");
            jsonObject.put("subFunctionId", "F11S02");
            eventDetailsObj.put("eventName", edtTripName.getText().toString().trim());
            eventDetailsObj.put("startDate", edtTripStartDate.getText().toString() + " " + edtTripStartTime.getText().toString());
            eventDetailsObj.put("endDate", edtTripEndDate.getText().toString() + " " + edtTripEndTime.getText().toString());
            // eventTypeId is "2" for every trip sent from here, while the tag id comes from the
            // radio buttons.
            eventDetailsObj.put("eventTypeId", "2");
            eventDetailsObj.put("eventTagId", eventTagId);
            // For the Others tag, the user's trimmed text replaces the tag name that is sent, and
            // the tag id stays "1".
            if(eventTagName.equalsIgnoreCase("OTHERS")){
                eventTagName=edtOthers.getText().toString().trim();
            }
            eventDetailsObj.put("eventTagName", eventTagName);
            eventDetailsObj.put("description", edtPurpose.getText().toString().trim());
            eventDetailsObj.put("startPoint", edtSource.getText().toString());
            eventDetailsObj.put("destination", edtDestination.getText().toString());
            eventDetailsObj.put("startLatitude", startLatitude);
            eventDetailsObj.put("startLongitude", startLongitude);
            eventDetailsObj.put("endLatitude", endLatitude);
            eventDetailsObj.put("endLongitude", endLongitude);
            jsonObject.put("eventDetails", eventDetailsObj);
            // The presenter gets the finished request together with the host activity.
            addNewTripPresenter.saveTrip(jsonObject, this.getActivity());

        } catch (JSONException e) {
            // A JSON error is only logged, so no request is sent and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Validation messages use Toasty's info style with a long duration.
     */
    private void showToastMessage(String message) {
        Toasty.info(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String msg, String requestFor) {
        Toasty.info(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void saveTripOnSuccess(String msg) {
        // Tells the host activity to refresh, passing "Success", then confirms to the user that
        // the trip was created.
        onRefreshList.OnRefreshList("Success");
        Toasty.info(getActivity(), "Trip has been created.", Toast.LENGTH_LONG).show();
    }
}
