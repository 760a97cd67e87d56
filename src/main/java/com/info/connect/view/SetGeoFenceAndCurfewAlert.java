/*
 * Lets the user edit one security alert passed in as a SecurityModel. A map shows the alert's
 * zone, and a bottom sheet holds its title, radius, start and end times, contact details and alert
 * channel flags. onCreate fills the form from the model's AlertConfigModel, and onMapReady draws
 * the stored zone and arms map taps. The radius button redraws the zone and writes the radius,
 * plus any tapped centre, into that same model. The done icon, the back arrow and system back all
 * open a confirmation dialog: YES copies the form into the model, stores it through DBHelper and
 * sends every alert through SaveAlertsAndSettingsPresenter, whose success callback ends the
 * activity with RESULT_OK. While the screen is resumed, a receiver shows in-app notification
 * broadcasts as popups.
 */
package com.info.connect.view;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.info.connect.R;
import com.info.connect.contractor.SaveAlertsAndSettingsContractor;
import com.info.connect.fragments.SecurityFragment;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.presenter.SaveAlertsAndSettingsPresenter;
import com.info.connect.sessions.DBHelper;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

/**
 * Serves as the map callback, as the click handler for the toolbar, time and radius views, and as
 * the save view that the presenter reports back to.
 */
public class SetGeoFenceAndCurfewAlert extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsView {
    public Toolbar toolbar;
    TextView toolbar_title, txtbtmRadius,tbl;
    ImageView tblImgDone, tblImgBack,tblImgHome,tblImgNotification,tblImgSOS;
    MySessionManager mySessionManager;
    CameraPosition cameraPosition;
    TextView txtbtmStartTime, txtbtmEndTime, edtbtmStartTime, edtbtmEndTime,txtToTap;
    AlertConfigModel alertConfigModel;
    /**
     * latLng is the stored alert centre set in onMapReady. newLatLng stays null until the user
     * taps the map, and once it is set the radius button moves the centre to it.
     */
    LatLng latLng,newLatLng;

    EditText edtbtmAlertTitle,edtRadius;
    SecurityModel securityModel;
    private GoogleMap mMap;
    CheckBox chbtmEmial, chbtmSMS, chbtmVoice, chbtmPopup;
    /**
     * All four time pickers share these two fields, which hold only the last time picked,
     * whichever field it went to.
     */
    private int hr;
    private int min;
    private BottomSheetBehavior bottomSheetBehavior;
    EditText edtbtmEmail, edtbtmMobile;
    private LinearLayout mLinearTime;
    Button btnSetRadius;
    List<SecurityModel> securityModelList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_geofence_curfew);
        mySessionManager = new MySessionManager(this);

        /*TOOLBAR COMPONENTS*/
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        tblImgBack = toolbar.findViewById(R.id.tblImgBack);
        tblImgBack.setOnClickListener(this);
        tblImgDone = toolbar.findViewById(R.id.tblImgDone);
        tblImgDone.setOnClickListener(this);
        tblImgHome = toolbar.findViewById(R.id.tblImgHome);
        // Home, notification and SOS are hidden, so back and done are the only toolbar actions on
        // this screen.
        tblImgHome.setVisibility(View.GONE);
        tblImgNotification = toolbar.findViewById(R.id.tblImgNotification);
        tblImgNotification.setVisibility(View.GONE);
        tblImgSOS = toolbar.findViewById(R.id.tblImgSOS);
        tblImgSOS.setVisibility(View.GONE);
        toolbar_title.setText("Alert Info");
        setSupportActionBar(toolbar);

    /*COMPONENTS*/
        edtbtmAlertTitle = findViewById(R.id.edtbtmAlertTitle);
        txtbtmRadius = findViewById(R.id.txtbtmRadius);
        txtbtmStartTime = findViewById(R.id.txtbtmStartTime);
        txtbtmStartTime.setOnClickListener(this);
        txtbtmEndTime = findViewById(R.id.txtbtmEndTime);
        txtbtmEndTime.setOnClickListener(this);
        edtbtmStartTime = findViewById(R.id.edtbtmStartTime);
        edtbtmStartTime.setOnClickListener(this);
        edtbtmEndTime = findViewById(R.id.edtbtmEndTime);
        edtbtmEndTime.setOnClickListener(this);
        edtbtmEmail = findViewById(R.id.edtbtmEmail);
        edtbtmMobile = findViewById(R.id.edtbtmMobile);
        chbtmEmial = findViewById(R.id.chbtmEmial);
        chbtmSMS = findViewById(R.id.chbtmSMS);
        /*Voice alerts*/
        chbtmVoice = findViewById(R.id.chbtmVoice);
        chbtmPopup = findViewById(R.id.chbtmPopup);
        mLinearTime = findViewById(R.id.linear_time);

        edtRadius = findViewById(R.id.edtRadius);
        btnSetRadius = findViewById(R.id.btnRadiusSet);
        btnSetRadius.setOnClickListener(this);

        //MAP INTIALISIATION
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once and onMapReady runs later, so mMap stays null until then;
        // the radius button draws on mMap.
        mapFragment.getMapAsync(this);
        // The caller must put a SecurityModel parcelable under "alertInfo". It is read with no
        // null check, and every later step uses it.
        securityModel = getIntent().getExtras().getParcelable("alertInfo");
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetLayout));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

        });


        // Both branches fill the form the same way, so whether the alert is enabled does not
        // change what is shown.
        if (securityModel.getAlertConfigModel().isHasEnabled()) {
            alertConfigModel = securityModel.getAlertConfigModel();
            edtbtmAlertTitle.setText(alertConfigModel.getAlertTitle());
            // The label gets the area limit with a " (Radius in KM)" suffix, while edtRadius below
            // gets the bare number that the radius button parses.
            txtbtmRadius.setText(String.valueOf(alertConfigModel.getAreaLimit()) + " (Radius in KM)");
            edtbtmStartTime.setText(String.valueOf(alertConfigModel.getStartTime()));
            edtbtmEndTime.setText(String.valueOf(alertConfigModel.getEndTime()));
            edtbtmEmail.setText(String.valueOf(alertConfigModel.getEmailId()));
            edtbtmMobile.setText(String.valueOf(alertConfigModel.getMobileNo()));
            chbtmEmial.setChecked(alertConfigModel.isEmailAlert());
            chbtmSMS.setChecked(alertConfigModel.isSmsAlert());
            chbtmVoice.setChecked(alertConfigModel.isVoiceAlert());
            chbtmPopup.setChecked(alertConfigModel.isPopupAlert());
            edtRadius.setText(String.valueOf(alertConfigModel.getAreaLimit()));
        } else {
            alertConfigModel = securityModel.getAlertConfigModel();
            edtbtmAlertTitle.setText(alertConfigModel.getAlertTitle());
            txtbtmRadius.setText(String.valueOf(alertConfigModel.getAreaLimit()) + " (Radius in KM)");
            edtbtmStartTime.setText(String.valueOf(alertConfigModel.getStartTime()));
            edtbtmEndTime.setText(String.valueOf(alertConfigModel.getEndTime()));
            edtbtmEmail.setText(String.valueOf(alertConfigModel.getEmailId()));
            edtbtmMobile.setText(String.valueOf(alertConfigModel.getMobileNo()));
            chbtmEmial.setChecked(alertConfigModel.isEmailAlert());
            chbtmSMS.setChecked(alertConfigModel.isSmsAlert());
            chbtmVoice.setChecked(alertConfigModel.isVoiceAlert());
            chbtmPopup.setChecked(alertConfigModel.isPopupAlert());
            edtRadius.setText(String.valueOf(alertConfigModel.getAreaLimit()));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in a field because the radius button and the tap listener both draw on it later.
        mMap = googleMap;

        // Without either location permission nothing below runs: no circle, no tap listener, and
        // latLng and newLatLng stay null until the radius button is pressed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission
            return;


        } else {


            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            //Location Permission already granted
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(20,78)); // Updates the location of the MapView
            CameraUpdate cameraZoom = CameraUpdateFactory.zoomTo(5);
            mMap.moveCamera(cameraUpdate);
            mMap.animateCamera(cameraZoom);
            // Taken again from securityModel so that the drawing and the form use the same config
            // object.
            alertConfigModel = securityModel.getAlertConfigModel();
            double lat = alertConfigModel.getLatitude();
            double longitude = alertConfigModel.getLongitude();

            latLng = new LatLng(lat, longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(alertConfigModel.getAlertTitle());
            // CircleOptions.radius is in metres, so this first circle is always 500 m, whatever
            // areaLimit holds; the typed radius is drawn only when the radius button is pressed.
            mMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(500)
                    .strokeColor(Color.RED)
                    .fillColor(getResources().getColor(R.color.white_trans)).strokeWidth(2));
            cameraPosition = new CameraPosition.Builder()
                    .target(latLng)      // Sets the center of the map to the alert location
                    .zoom(12)                   // Sets the initial zoom level
                    .build();                   // Creates a CameraPosition from the builder
            CameraUpdate cameraUpdate2 = CameraUpdateFactory.newLatLng(new LatLng(20,78));
            mMap.moveCamera(cameraUpdate2);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

             mLinearTime.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            });

            // Each tap stores the point in newLatLng only. The parameter shadows the field, so
            // latLng keeps the stored centre. mMap.clear also removes the circle, which leaves
            // just the new marker until the radius is set. The tapped point reaches
            // alertConfigModel only through the radius button.
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    //Getting the Longitude and Latitude after User Touched on Map
                    newLatLng = latLng;
                    //Clears all markers and add new marker after clearing the old one.
                    mMap.clear();
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.addMarker(markerOptions);
                    Toasty.info(SetGeoFenceAndCurfewAlert.this.getApplicationContext(),"Please try to set the radius.",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    @Override
    public void onClick(View view) {
        final int btnId = view.getId();

        // Read on every click, though only the time pickers use them: each picker opens at the
        // current hour and minute.
        final Calendar c = Calendar.getInstance();
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);


        // Done and back only open the confirmation dialog; nothing is saved or closed here.
        switch (btnId) {
            case R.id.tblImgDone:
                showConfirmAlertDialog();
                break;
            case R.id.tblImgBack:
                showConfirmAlertDialog();
                break;
            // The label and the value field of each time open the same picker, so end and start
            // each have two identical cases. The false argument asks for a 12-hour picker, and
            // MyLibrary.updateTime turns the chosen hour and minute into the text of the value
            // field.
            case R.id.txtbtmEndTime:
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hour,
                                                  int minute) {
                                hr = hour;
                                min = minute;
                                edtbtmEndTime.setText(MyLibrary.updateTime(hr, min));
                            }
                        }, hour, minute, false);
                timePickerDialog.setTitle("Select End Time");

                timePickerDialog.show();
                break;
            case R.id.edtbtmEndTime:
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog1 = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hour,
                                                  int minute) {
                                hr = hour;
                                min = minute;
                                edtbtmEndTime.setText(MyLibrary.updateTime(hr, min));
                            }
                        }, hour, minute, false);
                timePickerDialog1.setTitle("Select End Time");

                timePickerDialog1.show();
                break;
            // Same as the end-time cases, but the result goes to edtbtmStartTime.
            case R.id.txtbtmStartTime:
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog2 = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hour,
                                                  int minute) {
                                hr = hour;
                                min = minute;
                                edtbtmStartTime.setText(MyLibrary.updateTime(hr, min));
                            }
                        }, hour, minute, false);
                timePickerDialog2.setTitle("Select Start Time");

                timePickerDialog2.show();
                break;
            case R.id.edtbtmStartTime:
                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog3 = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hour,
                                                  int minute) {
                                hr = hour;
                                min = minute;
                                edtbtmStartTime.setText(MyLibrary.updateTime(hr, min));
                            }
                        }, hour, minute, false);
                timePickerDialog3.setTitle("Select Start Time");

                timePickerDialog3.show();
                break;
            case R.id.btnRadiusSet:
                // An empty field leaves both the model and the map unchanged.
                if (edtRadius.getText().toString().length() == 0) {
                    break;
                }
                Double radius;
                try {
                    radius = Double.parseDouble(edtRadius.getText().toString());
                } catch (NumberFormatException e) {
                    // A bare "." is no number either: the zone stays as it is.
                    break;
                }
                // The model takes the radius before the centre is chosen, so both branches below
                // keep it. For example, typing "800" without tapping the map stores 800, draws an
                // 800 m circle around latLng and animates to zoom 14.
                alertConfigModel.setAreaLimit(radius);
               // The length test already passed above, so only newLatLng decides the branch. After
               // a tap, the zone moves to the tapped point and the model's latitude and longitude
               // are overwritten; without a tap, the old centre stays.
               if(edtRadius.getText().toString().length()!=0 && newLatLng !=null){
                   // clear removes the tap marker and any earlier circle before the new ones are
                   // drawn.
                   mMap.clear();
                   alertConfigModel.setLatitude(newLatLng.latitude);
                   alertConfigModel.setLongitude(newLatLng.longitude);
                   // From here on the label shows the bare number, without the suffix that
                   // onCreate set.
                   txtbtmRadius.setText(String.valueOf(radius));
                   MarkerOptions markerOptions1 = new MarkerOptions().position(newLatLng);
                   markerOptions1.title(alertConfigModel.getAlertTitle());
                   // The field is parsed again and gives the same value as radius; CircleOptions
                   // takes it in metres.
                   mMap.addCircle(new CircleOptions()
                           .center(newLatLng)
                           .radius(Double.parseDouble(edtRadius.getText().toString()))
                           .strokeColor(Color.RED)
                           .fillColor(getResources().getColor(R.color.white_trans)).strokeWidth(2));
                   // Both branches build the same position at zoom 14, so the 1300 threshold does
                   // not change the view.
                   if (radius >= 1300) {
                       cameraPosition = new CameraPosition.Builder()
                               .target(newLatLng)      // Sets the center of the map to the tapped location
                               .zoom(14)                   // Sets the zoom level
                               .build();
                   } else {
                       cameraPosition = new CameraPosition.Builder()
                               .target(newLatLng)      // Sets the center of the map to the tapped location
                               .zoom(14)                   // Sets the zoom level
                               .build();
                   }

                   mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                   mMap.addMarker(markerOptions1);
               }else {
                   // The map is cleared first so that only one circle and marker remain after each
                   // press. Without location permission onMapReady set no latLng: the stored
                   // alert location is the centre.
                   if (latLng == null) {
                       // Covers the case where onMapReady returned before setting latLng, so the
                       // marker and circle have a centre.
                       latLng = new LatLng(alertConfigModel.getLatitude(), alertConfigModel.getLongitude());
                   }
                   mMap.clear();
                   txtbtmRadius.setText(String.valueOf(radius));
                   MarkerOptions markerOptions1 = new MarkerOptions().position(latLng);
                   markerOptions1.title(alertConfigModel.getAlertTitle());
                   mMap.addCircle(new CircleOptions()
                           .center(latLng)
                           .radius(Double.parseDouble(edtRadius.getText().toString()))
                           .strokeColor(Color.RED)
                           .fillColor(getResources().getColor(R.color.white_trans)).strokeWidth(2));
                   if (radius >= 1300) {
                       cameraPosition = new CameraPosition.Builder()
                               .target(latLng)      // Sets the center of the map to the alert location
                               .zoom(14)                   // Sets the zoom level
                               .build();
                   } else {
                       cameraPosition = new CameraPosition.Builder()
                               .target(latLng)      // Sets the center of the map to the alert location
                               .zoom(14)                   // Sets the zoom level
                               .build();
                   }

                   mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                   mMap.addMarker(markerOptions1);
               }
                break;
            default:
                break;
        }
    }

    /**
     * System back also goes through the dialog. finish is called only on NO or after a successful
     * save.
     */
    @Override
    public void onBackPressed() {
        showConfirmAlertDialog();
    }

    /**
     * Registered in onResume and removed in onPause, so popups appear only while this screen is in
     * front. Each matching broadcast shows its title and message extras in a ShowAlertPopups
     * dialog over this activity.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                intent.getStringExtra("publishedDate");

             ShowAlertPopups.showAlertPopups(message, title, SetGeoFenceAndCurfewAlert.this);

            }

        }
    };
    /**
     * A new dialog is built on each call. AlertDialog is cancelable by default, so back or a tap
     * outside closes only the dialog and leaves the activity open with its edits.
     */
    private void showConfirmAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update changes!");
        builder.setMessage("Do you want to update the Changes?");
        builder.setIcon(R.drawable.alert_icon);
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The entry passed in "alertInfo" is edited and written to its
                        // SECURITY_ALERT_TBL row, then all rows are saved as SecurityFragment does.
                        // The contact fields, the alert channel flags, the title and the times are
                        // copied back here; the radius and a tapped centre when the radius was set.
                        alertConfigModel.setEmailId(edtbtmEmail.getText().toString());
                        alertConfigModel.setMobileNo(edtbtmMobile.getText().toString());
                        alertConfigModel.setEmailAlert(chbtmEmial.isChecked());
                        alertConfigModel.setSmsAlert(chbtmSMS.isChecked());
                        alertConfigModel.setVoiceAlert(chbtmVoice.isChecked());
                        alertConfigModel.setPopupAlert(chbtmPopup.isChecked());
                        alertConfigModel.setStartTime(edtbtmStartTime.getText().toString());
                        alertConfigModel.setEndTime(edtbtmEndTime.getText().toString());

                        //Updating the existing model with the changes
                        alertConfigModel.setAlertTitle(edtbtmAlertTitle.getText().toString());
                        // The edits reach the row through securityModel, so alertConfigModel must
                        // be the object that securityModel holds; onCreate and onMapReady both
                        // take it from getAlertConfigModel.
                        DBHelper dbHelper = new DBHelper(SetGeoFenceAndCurfewAlert.this);
                        dbHelper.updateSecurityAlertInfo(securityModel);
                        // The local row is updated before this send, so a failed send leaves the
                        // local change in place. The presenter answers through
                        // saveAlertsAndSettingsOnSuccess or showToast.
                        new SaveAlertsAndSettingsPresenter(SetGeoFenceAndCurfewAlert.this).saveAlertsAndSettings(dbHelper.getAllAlertsandSettings(null, "EDIT"), SetGeoFenceAndCurfewAlert.this);
                    }
                });

        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Nothing is written through DBHelper or sent to the presenter on this
                        // path.
                        dialog.cancel();
                        finish();
                    }
                });


        builder.show();
    }
    /**
     * The server now holds the edit: the result makes SecurityFragment refetch the alerts.
     */
    @Override
    public void saveAlertsAndSettingsOnSuccess(String Successmsg, String from) {
        // The intent carries no extras; the caller reads only the RESULT_OK code.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showToast(String message, String errorId) {
        // After a failed save the activity stays open, so the user can open the dialog again and
        // retry with YES.
        MyLibrary.showToastErrorMessage(message, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added after onCreate has filled edtRadius, so the initial fill does not raise the shared
        // AppConstants.hasDataChanged flag; later edits of the radius do.
        edtRadius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppConstants.hasDataChanged = true;
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFICATION_BROADCAST");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }
    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered. The catch swallows that,
        // so onPause always completes.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);

            }
        }catch (Exception e){

        }
    }

}
