/*
 * Shows the details of one notification as text in a bottom sheet and as drawings on a map.
 * onCreate reads the NotificationDetails from the intent, builds a JSON request whose keys depend
 * on the alert id, and hands it to the presenter. The presenter answers through the OnSuccess
 * callbacks: the SOS and valet ones draw on the map, and the vehicle-tracking and notification
 * ones fill the sheet text and centre the map on the device's last location. The map arrives on
 * its own through onMapReady, so each map callback re-queues itself on getMapAsync while mMap is
 * still null. The shared params object is reused for the delete request, and a receiver registered
 * between onResume and onPause turns in-app notification broadcasts into popups.
 */
package com.info.connect.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.info.connect.R;
import com.info.connect.contractor.NotificationDetailContractor;
import com.info.connect.controllers.AppController;
import com.info.connect.model.ChaufferDriverPatternModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.EventDetailsModel;
import com.info.connect.model.NotificationDetails;
import com.info.connect.presenter.NotificationDetailPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAlertDetails extends AppCompatActivity implements OnMapReadyCallback, NotificationDetailContractor.NotificationDetailView, View.OnClickListener {
    private GoogleMap mMap;
    private Location mCurrentLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Created in onCreate with this activity as its view; every request below goes through it, and
     * replies arrive on this class's contract callbacks.
     */
    private NotificationDetailContractor.NotificationDetailPresenter notificationDetailPresenter;
    MySessionManager mySessionManager;
    /**
     * Read from the intent in onCreate and used later by the valet callback for the sheet text and
     * by the delete dialog for the id, so it must stay set while the screen lives.
     */
    NotificationDetails notificationDetails;
    /**
     * Shared request object: each onCreate branch builds it, and the delete flow writes into
     * whichever object it holds when the dialog is confirmed.
     */
    JSONObject params;
    /**
     * latLng is the SOS point or the first point of a valet route and serves as the camera target;
     * newLatLng is the last route point and the centre of the limit circle.
     */
    LatLng latLng, newLatLng;
    CameraPosition cameraPosition;
    MyLibrary myLibrary = new MyLibrary();
    private BottomSheetBehavior bottomSheetBehavior;
    TextView txtAlertTitle, txtAlertDetail, txtSaveSettings, toolbar_title;
    Button btnDelete;
    public Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_alert_details);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Alert Info");
         setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Precondition: the launching intent carries extras with a "notificationInfo" parcelable;
        // getExtras() returns null when there are none.
        notificationDetails = getIntent().getExtras().getParcelable("notificationInfo");
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map loads on its own schedule, and onMapReady may fire after a presenter reply; this
        // is why the drawing callbacks check mMap for null.
        mapFragment.getMapAsync(this);
        notificationDetailPresenter = new NotificationDetailPresenter(this);
        mySessionManager = new MySessionManager(this);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheetLayout));
        txtAlertTitle = findViewById(R.id.txtAlertTitle);
        txtAlertDetail = findViewById(R.id.txtAlertDetail);
        btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(this);

        // The sheet opens fully expanded; the callback below reacts to no state change or slide.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // The alert id picks the request: the SOS id, the geofence or curfew ids, the valet id, or
        // any other id as a plain notification view. All send function F25 / F25S01 with the auth
        // token, and each branch passes its own request tag last.
        if (notificationDetails.getAlertId() == AppConstants.SOS_ALERT_TYPE_ID) {
            try {
                txtAlertTitle.setText(notificationDetails.getNotificationTitle());
                txtAlertDetail.setText(notificationDetails.getDetailedRTFNote());

                params = new JSONObject();
                params.put("authToken", mySessionManager.getAuthToken());
                params.put("alertId", notificationDetails.getAlertId());
                // For SOS, notificationId carries getNotificationId(); the geofence/curfew branch
                // below instead sends getId() under notificationId and getNotificationId() under
                // id.
                params.put("notificationId", notificationDetails.getNotificationId());
                params.put("functionId", "F25");
                params.put("subFunctionId", "F25S01");

                notificationDetailPresenter.getSOSDrivePatternOnRequest(params, NotificationAlertDetails.this, "SOS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (notificationDetails.getAlertId() == AppConstants.GEOFENCE_ALERT_TYPE_SIX ||
                notificationDetails.getAlertId() == AppConstants.GEOFENCE_ALERT_TYPE_TWENTYSIX ||
                notificationDetails.getAlertId() == AppConstants.GEOFENCE_ALERT_TYPE_TWENTYSEVEN ||
                notificationDetails.getAlertId() == AppConstants.CURFEW_ALERT_TYPE_FIVE ||
                notificationDetails.getAlertId() == AppConstants.CURFEW_ALERT_TYPE_TWENTYFOUR ||
                notificationDetails.getAlertId() == AppConstants.CURFEW_ALERT_TYPE_TWENTYFIVE) {

            try {
                params = new JSONObject();
                params.put("authToken", mySessionManager.getAuthToken());
                params.put("alertId", notificationDetails.getAlertId());
                params.put("notificationId", notificationDetails.getId());
                params.put("id", notificationDetails.getNotificationId());
                params.put("functionId", "F25");
                params.put("subFunctionId", "F25S01");

                notificationDetailPresenter.vehicleTrackingOnRequest(params, NotificationAlertDetails.this, "GEOCURF");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (notificationDetails.getAlertId() == AppConstants.VALET_ALERT_TYPE_ID) {

            try {
                params = new JSONObject();
                params.put("authToken", mySessionManager.getAuthToken());
                // The valet request sends getId() under the alertId key, not the alert type id
                // that chose this branch.
                params.put("alertId", notificationDetails.getId());
                params.put("functionId", "F25");
                params.put("subFunctionId", "F25S01");

                notificationDetailPresenter.getChaufferDrivePatternOnRequest(params, NotificationAlertDetails.this, "VALET");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                params = new JSONObject();
                params.put("authToken", mySessionManager.getAuthToken());
                params.put("id", notificationDetails.getId());
                params.put("functionId", "F25");
                params.put("subFunctionId", "F25S01");

                // Fallback for every alert id not matched above; only the record id is sent.
                notificationDetailPresenter.viewNotificationsOnRequest(params, NotificationAlertDetails.this, "NOTIFICATION");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // When neither fine nor coarse location is granted, the method returns right after storing
        // the map. mMap is then set, but mFusedLocationClient stays null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The my-location layer and its button are turned off; only the callbacks below move the
        // camera.
        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void showToast(String message) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key, and the superclass result is still
        // returned.
        if(item.getItemId()==android.R.id.home)
        {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void vehicleTrackingOnSuccess(EventDetailsModel eventDetailsModel) {
        // Fills the sheet from the reply's title and short note, then centres the map on the
        // device's last known location, not on a point from the reply.
        txtAlertTitle.setText(eventDetailsModel.getNotificationTitle());
        txtAlertDetail.setText(eventDetailsModel.getShortNote());
        getLastLocation();
    }

    @Override
    public void getChaufferDrivePatternOnSuccess(List<ChaufferDriverPatternModel> chaufferDriverPatternModel) {
        // A reply that comes before onMapReady waits for the map.
        if (mMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> getChaufferDrivePatternOnSuccess(chaufferDriverPatternModel));
            return;
        }
        // Every point goes into list for the polyline; the first point also gets a start marker
        // and the last an end marker with a circle. With a single point only the start marker is
        // drawn, because j == 0 is tested before the last-index case.
        List<LatLng> list = new ArrayList<>();
        PolylineOptions lineOptions = new PolylineOptions();
        for (int j = 0; j < chaufferDriverPatternModel.size(); j++) {
            if (j == 0) {
                MarkerOptions startMarker = new MarkerOptions();
                double startLatitude = chaufferDriverPatternModel.get(j).getLatitude();
                double startLongitude = chaufferDriverPatternModel.get(j).getLongitude();
                latLng = new LatLng(startLatitude, startLongitude);
                startMarker.position(latLng);
                startMarker.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.service_dealer_blue));
                mMap.addMarker(startMarker);
            } else if (j == chaufferDriverPatternModel.size() - 1) {
                MarkerOptions endMarker = new MarkerOptions();
                double endLatitude = chaufferDriverPatternModel.get(j).getLatitude();
                double endLongitude = chaufferDriverPatternModel.get(j).getLongitude();
                newLatLng = new LatLng(endLatitude, endLongitude);
                endMarker.position(newLatLng);
                endMarker.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.service_dealer_blue));
                // getAreaLimit() is multiplied by 1000, so a limit of 2 draws a circle of 2000
                // metres around the last point.
                CircleOptions circleOptions = new CircleOptions()
                        .center(newLatLng)
                        .radius(chaufferDriverPatternModel.get(j).getAreaLimit() * 1000) // directly set the radius in the metres
                        .strokeColor(Color.RED)
                        .fillColor(getResources().getColor(R.color.white_trans))
                        .strokeWidth(2);
                mMap.addCircle(circleOptions);
                mMap.addMarker(endMarker);
            }
            System.out.println("Inside the i count" + j);
            list.add(new LatLng(chaufferDriverPatternModel.get(j).getLatitude(),
                    chaufferDriverPatternModel.get(j).getLongitude()));
        }
        // The sheet text comes from the intent's NotificationDetails, not from the route reply.
        txtAlertTitle.setText(notificationDetails.getNotificationTitle());
        txtAlertDetail.setText(notificationDetails.getDetailedRTFNote());
        lineOptions.addAll(list);
        lineOptions.width(10).color(getResources().getColor(R.color.windowBackground));
        mMap.addPolyline(lineOptions);
        // A route without points has nothing to centre on: the camera stays where it is.
        if (list.isEmpty()) {
            return;
        }
        // Reached only when list has a point, so latLng was set by the j == 0 branch in this same
        // call. The camera first jumps to (20, 78) and then straight to the start point at zoom 6,
        // so the start point is what stays on screen.
        cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(6)
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLng(new LatLng(20, 78));
        mMap.moveCamera(cameraUpdate);
        mMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    @Override
    public void viewNotificationsOnSuccess(EventDetailsModel eventDetailsModel) {
        // Same handling as vehicleTrackingOnSuccess, here for the plain notification reply.
        txtAlertTitle.setText(eventDetailsModel.getNotificationTitle());
        txtAlertDetail.setText(eventDetailsModel.getShortNote());
        getLastLocation();
    }

    @Override
    public void getSOSDrivePatternOnSuccess(DrivePatternEntity drivePatternEntity) {
        // A reply that comes before onMapReady waits for the map.
        if (mMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> getSOSDrivePatternOnSuccess(drivePatternEntity));
            return;
        }
        // One marker goes at the reported point, and the camera moves there at zoom 12 before the
        // marker is added.
        MarkerOptions sosMarker = new MarkerOptions();
        double latitude = drivePatternEntity.getLatitude();
        double longitude = drivePatternEntity.getLongitude();
        latLng = new LatLng(latitude, longitude);
        sosMarker.position(latLng);
        cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(12)
                .build();
        mMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));

        sosMarker.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.tracker_greeen));
        mMap.addMarker(sosMarker);

    }

    @Override
    public void deleteNotificationOnSuccess(String message) {
        // Returns result code 1 with extra "success", so the opening screen can tell that a
        // deletion happened, then closes this one.
        MyLibrary.showToastMessage(message, NotificationAlertDetails.this);
        Intent intent = new Intent();
        intent.putExtra("success","success");
        setResult(1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The dialog listener runs only on confirmation, after this method has returned. By then
        // params has been replaced by the fresh object created just after the dialog is shown. The
        // delete request therefore holds only authToken, id and updateFlag 0, and the earlier view
        // request's keys are gone.
        if (v.getId() == R.id.btnDelete) {
            MyLibrary.showAlert(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        params.put("authToken", mySessionManager.getAuthToken());
                        params.put("id", notificationDetails.getNotificationId());
                        params.put("updateFlag", 0);
                        notificationDetailPresenter.deleteNotificationOnRequest(params, NotificationAlertDetails.this, "DEL");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "DELETE", "Are you sure to delete the notification?");

            params = new JSONObject();
        }
    }

    public BroadcastReceiver receiver ;
    {
        // Built in an instance initializer, so it exists before onResume registers it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent)
            {
                if (intent.getAction().equals("NOTIFICATION_BROADCAST"))
                {
                    // Title and message are shown in a popup over this screen through
                    // ShowAlertPopups.
                    String title = intent.getStringExtra("title");
                    String message = intent.getStringExtra("message");
                    String publishedDate = intent.getStringExtra("publishedDate");
                    ShowAlertPopups.showAlertPopups(message,title,NotificationAlertDetails.this);

                }
            }
        };
    };

    /**
     * The location is read only when check6Compact reports the permission as held. 182 is the
     * request code handed to it. A reply that comes before onMapReady (which creates the fused
     * client) waits for the map.
     */
    private void getLastLocation() {
        if (mMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> getLastLocation());
            return;
        }
        if (myLibrary.check6Compact(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.RESPONSE_6_LOCATION, R.string.permission_loc))
            mFusedLocationClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    // A failed task or a null last location is logged with the task's exception,
                    // which may itself be null, and the camera stays put. Otherwise the map zooms
                    // to level 20 on the device.
                    if (task.isSuccessful() && task.getResult() != null) {
                        mCurrentLocation = task.getResult();
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()), 20));
                    } else {
                        Log.w(AppController.TAG, "getLastLocation:exception", task.getException());
                    }
                }
            });
    }

    protected void onResume(){
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFICATION_BROADCAST");
        // Registered as not exported, so broadcasts from other apps do not reach it; onPause
        // unregisters it, so popups appear only while this screen is in front.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    protected void onPause(){
        super.onPause();
        try
        {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // empty catch swallows that and any other failure.
            if (receiver != null)
            {
                unregisterReceiver(receiver);
            }
        }
        catch (Exception e)
        {

        }

    }
}
