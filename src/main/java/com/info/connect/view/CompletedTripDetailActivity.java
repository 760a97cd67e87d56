/*
 * Shows the report for one finished trip: text details in a bottom sheet and the driven route on a
 * Google map. onCreate reads the trip passed under "tripInfo", asks for the map asynchronously and
 * sends the detail request through the presenter. The map arrives in onMapReady and the reply in
 * loadAppointmentOnSuccess, in either order, and the reply is drawn only once mMap is set. The
 * reply's totals are copied back into the same trip object that the eco-score button forwards to
 * JourneyActivity. While the screen is resumed, a broadcast receiver turns notification broadcasts
 * into alert popups.
 */
package com.info.connect.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.info.connect.R;
import com.info.connect.contractor.CompletedTripDetailContractor;
import com.info.connect.model.CompletedTripDetailModel;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.presenter.CompletedTripDetailPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletedTripDetailActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, CompletedTripDetailContractor.CompletedTripDetailView {
    MySessionManager mySessionManager;
    public Toolbar toolbar;
    TextView toolbar_title;
    PlannedTripListModel plannedTripListModel;
    private BottomSheetBehavior bottomSheetBehavior;
    TextView mTextTitle;
    private ImageView mImageSwipeUp;
    LinearLayout getEcoScoreAndDriverPattern;
    private CompletedTripDetailContractor.CompletedTripDetailPresenter completedTripDetailPresenter;
    CompletedTripDetailModel myCompletedTripDetailModel;
    public TextView txtLstDate, txtLstTripName, txtLstDistance, txtLstStartTime, txtLstSource, txtLstEndTime, txtLstDestination,
            txtPurpose, txtStartDate, txtEndDate, txtDuration, txtSpeedViolationCount, txtDistanceTravelled;
    private String TAG = getClass().getSimpleName();

    /**
     * Stays null until onMapReady runs; loadAppointmentOnSuccess checks it before drawing
     * anything, so this field is the only link between the two callbacks.
     */
    private GoogleMap mMap;
    CameraPosition cameraPosition;
    /**
     * latLng is set to the first route point and newLatLng to the last one while the reply is
     * drawn; latLng later becomes the camera target.
     */
    LatLng latLng, newLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.completed_trip_details);
        mySessionManager = new MySessionManager(this);
        completedTripDetailPresenter = new CompletedTripDetailPresenter(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        mImageSwipeUp = findViewById(R.id.image_swipe_up);
        toolbar_title.setText("Trip Report");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The map is not ready on return; getMapAsync calls onMapReady later on the main thread,
        // so nothing here may touch mMap.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // The screen needs a trip model under the "tripInfo" extra: its event name fills the title
        // and its event id goes into the request below.
        plannedTripListModel = getIntent().getExtras().getParcelable("tripInfo");

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetLayout));

        mTextTitle = findViewById(R.id.text_title_value);
        mTextTitle.setText("" + plannedTripListModel.getEventName());
        txtLstDate = findViewById(R.id.txtLstDate);
        txtLstTripName = findViewById(R.id.txtLstTripName);
        txtLstDistance = findViewById(R.id.txtLstDistance);
        txtLstStartTime = findViewById(R.id.txtLstStartTime);
        txtLstSource = findViewById(R.id.txtLstSource);
        txtLstEndTime = findViewById(R.id.txtLstEndTime);
        txtLstDestination = findViewById(R.id.txtLstDestination);
        txtPurpose = findViewById(R.id.txtPurpose);
        txtStartDate = findViewById(R.id.txtStartDate);
        txtEndDate = findViewById(R.id.txtEndDate);
        txtDuration = findViewById(R.id.txtDuration);
        txtSpeedViolationCount = findViewById(R.id.txtSpeedViolationCount);
        txtDistanceTravelled = findViewById(R.id.txtDistanceTravelled);
        getEcoScoreAndDriverPattern = findViewById(R.id.getEcoScoreAndDriverPattern);
        getEcoScoreAndDriverPattern.setOnClickListener(this);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Toggles the sheet between expanded and collapsed; any state other than expanded, such as
        // collapsed or dragging, is treated as closed and expands it. The arrow is swapped so it
        // points the way the next tap will move the sheet.
        mImageSwipeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    mImageSwipeUp.setImageResource(R.drawable.ic_up);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    mImageSwipeUp.setImageResource(R.drawable.ic_down);
                }
            }
        });

        // The request carries the session token, the trip's event id and fixed type and function
        // codes; the presenter answers through loadAppointmentOnSuccess or showToast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("id", plannedTripListModel.getEventId());
            jsonObject.put("type", "event");
            jsonObject.put("functionId","F07");
            jsonObject.put("subFunctionId","F07S01");
            completedTripDetailPresenter.loadAppointment(jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same trip object to JourneyActivity; after a reply has arrived it already carries
     * the total distance and duration copied in loadAppointmentOnSuccess.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getEcoScoreAndDriverPattern:
                Intent getEcoScoreAndDriverPatternIntent = new Intent(getApplicationContext(), JourneyActivity.class);
                getEcoScoreAndDriverPatternIntent.putExtra("tripInfo", plannedTripListModel);
                startActivity(getEcoScoreAndDriverPatternIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the superclass back handling rather than the overridden
            // onBackPressed above.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showToast(String message, String errorId) {

    }

    /**
     * mMap is assigned before the permission check, so a later reply still draws its route when
     * neither location permission is granted; only the my-location setup and the starting camera
     * move are skipped then.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        /**To show India in zoom*/
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(20.0000, 78.0000));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(5);
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
    }

    /**
     * When the reply is early, the lambda ignores the map it is handed and simply re-enters this
     * method, which keeps re-queuing itself until onMapReady has set mMap.
     */
    @Override
    public void loadAppointmentOnSuccess(CompletedTripDetailModel completedTripDetailModel) {
        // A reply that comes before onMapReady waits for the map and is then shown in full.
        if (mMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> loadAppointmentOnSuccess(completedTripDetailModel));
            return;
        }
        // Copying the totals into plannedTripListModel is what lets the eco-score button pass them
        // on to the next screen.
        this.myCompletedTripDetailModel = completedTripDetailModel;
        plannedTripListModel.setTotalDistance(myCompletedTripDetailModel.getTotalDistance());
        plannedTripListModel.setTripDuration(myCompletedTripDetailModel.getTripDuration());
        txtPurpose.setText(completedTripDetailModel.getEventTagName());
        txtStartDate.setText(MyLibrary.getDateFromString(completedTripDetailModel.getStartDate()));
        txtEndDate.setText(MyLibrary.getDateFromString(completedTripDetailModel.getEndDate()));
        // A missing value comes as the literal text "null" in any letter case; for example a
        // duration of "NULL" is shown as "0 Mins" and a distance of "null" as "0 Km".
        if (!myCompletedTripDetailModel.getTripDuration().equalsIgnoreCase("null")) {
            txtDuration.setText(completedTripDetailModel.getTripDuration());
        } else {
            txtDuration.setText("0 Mins");
        }
        if (!myCompletedTripDetailModel.getTotalDistance().equalsIgnoreCase("null")) {
            txtDistanceTravelled.setText(completedTripDetailModel.getTotalDistance());
        } else {
            txtDistanceTravelled.setText("0 Km");
        }
        txtSpeedViolationCount.setText(String.valueOf(completedTripDetailModel.getSpeedExceededCount()));

        // If the start date is the text "null", startDateTime stays null and the date field is
        // left empty.
        String startDateTime = null;
        if (!completedTripDetailModel.getStartDate().equalsIgnoreCase("null")) {
            String dateTime = MyLibrary.getMonthString(completedTripDetailModel.getEndDate());
            // The formatted date is cut at spaces and only the first two pieces are kept, one per
            // line, so the formatted text needs at least one space.
            String[] separatedDateTime = dateTime.split(" ");
            startDateTime = separatedDateTime[0] + "\n" + separatedDateTime[1];
        }

        txtLstDate.setText(startDateTime);
        txtLstTripName.setText(completedTripDetailModel.getEventName());
        txtLstSource.setText(completedTripDetailModel.getStartPoint());
        txtLstStartTime.setText("(" + MyLibrary.convertDateTimeToTime(completedTripDetailModel.getStartDate()) + ")");
        txtLstDestination.setText(completedTripDetailModel.getDestination());
        txtLstEndTime.setText("(" + MyLibrary.convertDateTimeToTime(completedTripDetailModel.getEndDate()) + ")");
        txtLstDistance.setVisibility(View.GONE);
        // Every point goes into the polyline, but only the first and last get markers: with three
        // points, markers go on indexes 0 and 2 and the line runs through 0, 1 and 2. A single
        // point takes the i == 0 branch only, so it gets one marker.
        List<LatLng> pntsList = new ArrayList<LatLng>();
        ArrayList<Marker> MarkersList = new ArrayList<>();
        for (int i = 0; i < completedTripDetailModel.getDrivePatternEntityList().size(); i++) {
            if (i == 0) {
                MarkerOptions start = new MarkerOptions();
                // This assigns the field latLng, not the local declared further down in the loop,
                // so the first point survives the loop as the camera target.
                start.position(latLng = new LatLng(completedTripDetailModel.getDrivePatternEntityList().get(i).getLatitude(), completedTripDetailModel.getDrivePatternEntityList().get(i).getLongitude()));
                start.icon(BitmapDescriptorFactory.fromResource(R.drawable.service_dealer_blue));
                mMap.addMarker(start);
                MarkersList.add(mMap.addMarker(start));

            } else if (i == completedTripDetailModel.getDrivePatternEntityList().size() - 1) {
                MarkerOptions end = new MarkerOptions();
                end.position(newLatLng = new LatLng(completedTripDetailModel.getDrivePatternEntityList().get(i).getLatitude(), completedTripDetailModel.getDrivePatternEntityList().get(i).getLongitude()));
                end.icon(BitmapDescriptorFactory.fromResource(R.drawable.service_dealer_blue));
                mMap.addMarker(end);
                MarkersList.add(mMap.addMarker(end));
            }
            System.out.println("Inside the i count" + i);
            double latitude = completedTripDetailModel.getDrivePatternEntityList().get(i).getLatitude();
            double longitude = completedTripDetailModel.getDrivePatternEntityList().get(i).getLongitude();
            // This local hides the field latLng only inside the loop body and does not change the
            // stored first point.
            LatLng latLng = new LatLng(latitude, longitude);
            pntsList.add(latLng);
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(pntsList);
        polylineOptions.width(10);
        polylineOptions.color(ContextCompat.getColor(this, R.color.windowBackground));
        mMap.addPolyline(polylineOptions);
        // A trip without points has nothing to centre on: the camera stays where onMapReady put it.
        if (pntsList.isEmpty()) {
            return;
        }
        // Targets the first route point at zoom 12; the empty-list return above guarantees latLng
        // was set by the i == 0 branch.
        cameraPosition = new CameraPosition.Builder()
                .target(latLng).zoom(12).build();
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(20.0000, 78.0000));
        mMap.moveCamera(center);
        mMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
        // Bounds are built from the start and end markers only; with a single point they shrink to
        // that one position.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker currentMarker : MarkersList) {
            builder.include(currentMarker.getPosition());
        }
        // This last camera change is immediate and decides the final view: it fits both markers
        // into an 800 by 800 pixel box with 10 pixels of padding.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 800, 800, 10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_BROADCAST");
        // The receiver is registered only while the screen is in the foreground and is removed
        // again in onPause. NOT_EXPORTED keeps other apps' broadcasts out.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps that from closing the screen.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles only the "NOTIFICATION_BROADCAST" action and shows its title and message as a popup
     * over this screen.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("NOTIFICATION_BROADCAST")) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                intent.getStringExtra("publishedDate");

                ShowAlertPopups.showAlertPopups(message, title, CompletedTripDetailActivity.this);
            }
        }
    };


}
