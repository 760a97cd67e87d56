/*
 * The trip arrives as a Parcelable extra and fills the form. The date and time fields open pickers
 * that write their text back into the same fields. Update sends the edited text under
 * "eventDetails", each date joined to its time by a space. Cancel first asks for confirmation,
 * then sends only the trip's id. Both successes end in updateTripOnSuccess, which shows a toast,
 * sets RESULT_OK and finishes. Errors show a toast and keep the screen open for another try.
 */
package com.info.connect.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.connect.R;
import com.info.connect.contractor.UpdateTripContractor;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.presenter.UpdateTripPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one planned trip (Parcelable extra "tripInfo") and lets the user change its name,
 * purpose and start/end date and time, or cancel it. On success the caller gets a result Intent
 * and reloads its list.
 */
public class ViewAndUpdateTripActivity extends AppCompatActivity implements View.OnClickListener, UpdateTripContractor.UpdateTripView {
    String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    TextView toolbar_title, txtSource, txtDestination;
    EditText edtTripName, edtPurpose, edtTripStartDate, edtTripStartTime, edtTripEndDate, edtTripEndTime;
    Button btnUpdateTrip, btnCancelTrip;
    MySessionManager mySessionManager;
    /**
     * The trip as passed in. Edits on screen never change it, and both requests take eventId from
     * it.
     */
    PlannedTripListModel plannedTripListModel;
    private UpdateTripContractor.UpdateTripPresenter updateTripPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_and_update_trip);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Trip Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mySessionManager = new MySessionManager(this);
        updateTripPresenter = new UpdateTripPresenter(this);
        // The activity must be started with extras holding "tripInfo"; getExtras() is null for an
        // Intent without extras, and the call on it would throw.
        plannedTripListModel = getIntent().getExtras().getParcelable("tripInfo");

        edtTripName = findViewById(R.id.edtTripName);
        edtPurpose = findViewById(R.id.edtPurpose);
        edtTripStartDate = findViewById(R.id.edtTripStartDate);
        edtTripStartTime = findViewById(R.id.edtTripStartTime);
        edtTripEndDate = findViewById(R.id.edtTripEndDate);
        edtTripEndTime = findViewById(R.id.edtTripEndTime);
        txtSource = findViewById(R.id.txtSource);
        txtDestination = findViewById(R.id.txtDestination);
        btnUpdateTrip = findViewById(R.id.btnUpdateTrip);
        btnCancelTrip = findViewById(R.id.btnCancelTrip);

        // Dates arrive as "dd-MM-yyyy hh:mm a" and are split into the date and time fields.
        edtTripName.setText(plannedTripListModel.getEventName());
        edtPurpose.setText(plannedTripListModel.getDescription());
        edtTripStartDate.setText(MyLibrary.getDateFromString(plannedTripListModel.getStartDate()));
        edtTripStartTime.setText(MyLibrary.convertDateTimeToTime(plannedTripListModel.getStartDate()));
        edtTripEndDate.setText(MyLibrary.getDateFromString(plannedTripListModel.getEndDate()));
        edtTripEndTime.setText(MyLibrary.convertDateTimeToTime(plannedTripListModel.getEndDate()));
        // Source and destination are shown as plain text and are not sent in the update request.
        txtSource.setText(plannedTripListModel.getStartPoint());
        txtDestination.setText(plannedTripListModel.getDestination());

        // The date and time fields react to taps by opening pickers, so their text is set by those
        // pickers.
        edtTripStartDate.setOnClickListener(this);
        edtTripStartTime.setOnClickListener(this);
        edtTripEndDate.setOnClickListener(this);
        edtTripEndTime.setOnClickListener(this);
        btnUpdateTrip.setOnClickListener(this);
        btnCancelTrip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four field ids open a picker for that field, and the two button ids send a request.
        switch (v.getId()) {
            case R.id.edtTripStartDate:
                pickDate(edtTripStartDate);
                break;
            case R.id.edtTripEndDate:
                pickDate(edtTripEndDate);
                break;
            case R.id.edtTripStartTime:
                pickTime(edtTripStartTime);
                break;
            case R.id.edtTripEndTime:
                pickTime(edtTripEndTime);
                break;
            case R.id.btnUpdateTrip:
                updateTrip();
                break;
            case R.id.btnCancelTrip:
                // Nothing is sent until the user confirms; the request is built inside the confirm
                // listener.
                MyLibrary.showAlert(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("authToken", mySessionManager.getAuthToken());
                            jsonObject.put("id", plannedTripListModel.getEventId());
                            // Both requests carry the same function ids. This one differs from the
                            // update by having a top-level "id" and no "eventDetails".
                            jsonObject.put("functionId", "F11");
                            jsonObject.put("subFunctionId", "F11S02");
                            // The call sits inside the try, so it runs only if every put before it
                            // succeeded.
                            updateTripPresenter.cancelTrip(jsonObject, ViewAndUpdateTripActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, "Cancel Trip", "Are you sure to cancel the trip?");
                break;
        }
    }

    /**
     * Same text form as the new-trip form: d-MM-yyyy, from today on.
     */
    private void pickDate(final EditText field) {
        // The picker opens on today, not on the date already in the field.
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month starts at zero, so one is added and the month padded to two
                // digits. The day is not padded: day 5 with monthOfYear 2 gives "5-03-" followed
                // by the year.
                int m = monthOfYear + 1;
                field.setText(dayOfMonth + "-" + ((m < 10) ? "0" + m : "" + m) + "-" + year);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked; the minimum is set a second before now.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * The time picker opens at the current hour and minute in 12-hour mode. MyLibrary.updateTime
     * turns the chosen time into the field's text.
     */
    private void pickTime(final EditText field) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                field.setText(MyLibrary.updateTime(hourOfDay, minute));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    /**
     * No checks are made here: names, dates and times are sent as typed, and the server's answer
     * decides.
     */
    private void updateTrip() {
        JSONObject jsonObject = new JSONObject();
        JSONObject eventDetailsObj = new JSONObject();
        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("functionId", "F11");
            jsonObject.put("subFunctionId", "F11S02");
            eventDetailsObj.put("eventId", plannedTripListModel.getEventId());
            eventDetailsObj.put("eventName", edtTripName.getText().toString().trim());
            eventDetailsObj.put("description", edtPurpose.getText().toString().trim());
            // Each end of the trip is sent as date text, one space, then time text, so empty
            // fields still send the space.
            eventDetailsObj.put("startDate", edtTripStartDate.getText().toString() + " " + edtTripStartTime.getText().toString());
            eventDetailsObj.put("endDate", edtTripEndDate.getText().toString() + " " + edtTripEndTime.getText().toString());
            jsonObject.put("eventDetails", eventDetailsObj);
            // Sent only when every put succeeded; a JSONException is printed and no request goes
            // out.
            updateTripPresenter.updateTrip(jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTripOnSuccess(String responseMessage) {
        // The application context is used because the activity finishes right after the toast is
        // shown.
        Toasty.success(getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
        // PlannedListFragment reloads on request 2 when the result carries an Intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void cancelTripOnSuccess(String responseMessage) {
        // A cancelled trip ends the same way as an update: the server's message, RESULT_OK,
        // finish.
        updateTripOnSuccess(responseMessage);
    }

    @Override
    public void showToast(String message, String errorId) {
        // Server errors leave the form open with the user's edits, so the request can be sent
        // again.
        MyLibrary.showToastErrorMessage(message, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving by the up arrow sets no result, so the caller does not get RESULT_OK.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
