/*
 * Shows service stations or dealers near the user on a Google map, lets the user list them and
 * pick one, and can place the user's car on the same map. The map loads asynchronously; onMapReady
 * centres a default view and then asks for the last known device location. Once a location
 * arrives, getLastLocation sends a station request through ServiceStationPresenter, which answers
 * in serviceStationsOnSuccess, where markers are drawn and the list is kept for the bottom sheet.
 * The locate-car button goes through WayToCarPresenterImpl into onResponseSuccess, and picking a
 * station in BottomServiceListFragment ends the activity with that station as its result.
 */
package com.info.connect.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.info.connect.R;
import com.info.connect.contractor.ServiceStationContractor;
import com.info.connect.contractor.WayToCarContractor;
import com.info.connect.controllers.AppController;
import com.info.connect.fragments.BottomServiceListFragment;
import com.info.connect.model.CurfewAndGeoFenceModel;
import com.info.connect.model.ServiceStationModel;
import com.info.connect.model.WayToCarResponseModel;
import com.info.connect.presenter.ServiceStationPresenter;
import com.info.connect.presenter.WayToCarPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters and as the callback target for the map, the clicks and the
 * station list fragment, so every result lands back in this one class.
 */
public class ServiceStationsActivity extends AppCompatActivity
        implements OnMapReadyCallback,
        View.OnClickListener,
                    ServiceStationContractor.ServiceStationView,
                    BottomServiceListFragment.OnDataPass,
        WayToCarContractor.WayToCarView {

    /**
     * Null until onMapReady runs; the presenter callbacks draw on it, so they rely on the map
     * having loaded first.
     */
    private GoogleMap mMap;

    CameraPosition cameraPosition;
    /**
     * Last station list received; the "view list" text checks it for null or empty before opening
     * the bottom sheet.
     */
    List<ServiceStationModel> myserviceStationModel;
    /**
     * Reused across the marker loop, so after serviceStationsOnSuccess it holds the last station's
     * position, which becomes the camera target.
     */
    LatLng latLng;
    ServiceStationContractor.ServiceStationPresenter serviceStationPresenter;
    private Location mCurrentLocation;
    Context context;
    MyLibrary myLibrary = new MyLibrary();

    LinearLayout layoutBottomSheet;
    BottomSheetBehavior sheetBehavior;
    TextView txtToViewList;
    BottomServiceListFragment bottomServiceListFragment;

    private FloatingActionButton fabLocateCar;
    private String visitedAt;
    private float carDirection;
    /**
     * Read from the launching intent with a default of 33; it picks the toolbar title and is sent
     * as centreType in the station request.
     */
    private int id;
    private LatLng carLocation;
    private WayToCarContractor.WayToCarPresenter wayToCarPresenter;
    MySessionManager mySessionManager;
    /**
     * Kept so a new car position replaces the old marker instead of adding a second one.
     */
    private Marker carMarker;
    public Toolbar toolbar;
    TextView toolbar_title;
    private FusedLocationProviderClient mFusedLocationClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_station_screen);
        context = this;
        wayToCarPresenter = new WayToCarPresenterImpl(this);
        mySessionManager = new MySessionManager(ServiceStationsActivity.this);
        id = getIntent().getIntExtra("id", 33);
        toolbar = findViewById(R.id.toolbar);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        fabLocateCar = findViewById(R.id.fabLocateCar);
        fabLocateCar.setOnClickListener(this);


        // Only 32 shows the dealer title; any other value, the default included, is shown as
        // service stations.
        if (id == 32) {
            toolbar_title.setText("Dealers");
        }
        else{
            toolbar_title.setText("Service Stations");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        serviceStationPresenter = new ServiceStationPresenter(this);
        // The map callback arrives later in onMapReady, so nothing that touches mMap can run in
        // onCreate.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        layoutBottomSheet = findViewById(R.id.bottom_servicelist_sheet);
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        txtToViewList = findViewById(R.id.txtToViewList);
        //set callback for changes
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

         // Opens the bottom sheet list with the stations already fetched; before the first
         // response or after an empty one it shows an error toast instead.
         txtToViewList.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (myserviceStationModel != null && myserviceStationModel.size() !=0) {
                     bottomServiceListFragment = new BottomServiceListFragment(myserviceStationModel);
                     bottomServiceListFragment.show((ServiceStationsActivity.this).getSupportFragmentManager(),
                             bottomServiceListFragment.getTag());
                  }else {
                     MyLibrary.showToastErrorMessage("No Data To Show", context);
                 }
             }
         });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The toolbar up arrow goes through the normal back path, which this class overrides to
     * finish.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // With neither location permission granted the method stops here, so the my-location
        // layer, the default camera and the location lookup are all skipped.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // The camera first moves to a fixed coordinate, then zooms out to level 5 until the device
        // location is known.
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(new LatLng(20.0, 78.0));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(5);

        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
        // The client must be created before getLastLocation, which uses it without a null check.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        getLastLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passing 0 as visibility makes onResponseSuccess zoom onto the car when it answers.
            case R.id.fabLocateCar:
                getCarLocation(0);
                break;

            case R.id.tblImgBack:
                finish();
                break;
        }
    }


    /**
     * Builds the car location request from the session token; visibility is handed to the
     * presenter and comes back unchanged in onResponseSuccess.
     */
    private void getCarLocation(int visibility) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionId", "F03");
            jsonObject.put("subFunctionId", "F03S01");
            jsonObject.put("authToken", mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        wayToCarPresenter.processWayToCarRequest(jsonObject, context, visibility, false);
    }

    @Override
    public void showToast(String message, String errorId) {
        MyLibrary.showToastErrorMessage(message, this);
    }

    @Override
    public void onNoDataFound() {
        MyLibrary.showToastErrorMessage("No Records/Data available", this);

    }


    @Override
    public void onResponseSuccess(WayToCarResponseModel wayToCarResponseModel, int visibility, boolean isBattery) {
        // A response whose latitude or longitude is exactly zero counts as having no position, and
        // nothing on the map changes.
        if (wayToCarResponseModel.getLatitude() != 0.0 && wayToCarResponseModel.getLongitude() != 0) {
            carLocation = new LatLng(wayToCarResponseModel.getLatitude(), wayToCarResponseModel.getLongitude());
            carDirection = wayToCarResponseModel.getDirection();
            visitedAt = wayToCarResponseModel.getLastVisitedAt();
            // Removing the previous marker keeps at most one car marker on the map; its rotation
            // follows the reported direction.
            if (carMarker != null) {
                carMarker.remove();
            }
            carMarker = mMap.addMarker(new MarkerOptions().position(carLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.handbrake))
                    .rotation(wayToCarResponseModel.getDirection()));

            // Only visibility 0 moves the camera, at zoom 20 on the car; other values just update
            // the marker.
            if (visibility == 0) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 20));
            }
        }
    }

    @Override
    public void serviceStationsOnSuccess(List<ServiceStationModel> serviceStationModel) {
        // Stored before drawing so the bottom sheet lists exactly the stations shown on the map.
        myserviceStationModel = serviceStationModel;
        MarkerOptions markerOptions = null;
        // Each station gets its own blue marker titled with its centre name; markers from earlier
        // responses are not removed.
        for (int i = 0; i < serviceStationModel.size(); i++) {

            markerOptions = new MarkerOptions();

            double lat = myserviceStationModel.get(i).getLatitude();
            double lng = myserviceStationModel.get(i).getLongitude();
            // LatLng of marker
            latLng = new LatLng(lat, lng);
            // Setting the position
            markerOptions.position(latLng);
            // Setting the title
            markerOptions.title(myserviceStationModel.get(i).getCentreName());

            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.service_dealer_blue));

            // Add the marker on the mMap
            mMap.addMarker(markerOptions);
        }
        // No station in the radius: the camera stays on the user's location.
        if (serviceStationModel.isEmpty()) {
            return;
        }

        // Set the camera to the latest added location
             cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
             // Zoom 12 over the last station in the list, wider than the zoom 20 used for the
             // user's own location.
             mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    /**
     * Called when a station is picked in the bottom sheet; the station goes back to the caller
     * under "serviceStationInfo" with result code 2.
     */
    @Override
    public void onDataPass(ServiceStationModel mServiceStationModel) {
        Intent serviceStatinInfoIntent = new Intent();
        serviceStatinInfoIntent.putExtra("serviceStationInfo", mServiceStationModel);
        setResult(2, serviceStatinInfoIntent);
        finish();
    }

    /**
     * The receiver is registered here and removed in onPause, so alert popups only appear while
     * this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_BROADCAST");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws, and the empty catch absorbs that
        // case.
        try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (java.lang.Exception e) {

        }
    }

    /**
     * On a NOTIFICATION_BROADCAST it shows the intent's title and message as a popup over this
     * activity.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                intent.getStringExtra("publishedDate");
                ShowAlertPopups.showAlertPopups(message, title, ServiceStationsActivity.this);


            }
        }
    };

    private void getLastLocation() {
        // The location is only read when check6Compact returns true for the fine location
        // permission.
        if (myLibrary.check6Compact(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.RESPONSE_6_LOCATION, R.string.permission_loc)) {
            mFusedLocationClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    // Without a successful result or with a null last location, the exception is
                    // logged and no stations are requested, so the map keeps the default view.
                    if (task.isSuccessful() && task.getResult() != null) {
                        mCurrentLocation = task.getResult();

                        // The camera jumps close to the user, zoom 20, before the request; a
                        // non-empty station response later zooms out to 12.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(),
                                mCurrentLocation.getLongitude()), 20));

                        try {
                            // The request carries the session token, centre type from id, the
                            // user's coordinates and fixed paging and radius values; radius and
                            // paging go as strings, the coordinates and centreType as numbers.
                            JSONObject serviceStationInfoJson = new JSONObject();
                            serviceStationInfoJson.put("authToken", mySessionManager.getAuthToken());
                            serviceStationInfoJson.put("centreType", id);
                            serviceStationInfoJson.put("pageNumber", "1");
                            serviceStationInfoJson.put("latitude", mCurrentLocation.getLatitude());
                            serviceStationInfoJson.put("longitude", mCurrentLocation.getLongitude());
                            serviceStationInfoJson.put("radius", "1000");
                            serviceStationInfoJson.put("pageSize", "0");
                            serviceStationInfoJson.put("serviceCentreFlag", "true");
                            serviceStationInfoJson.put("functionId", "F04");
                            serviceStationInfoJson.put("subFunctionId", "F04S03");
                            // The presenter answers later in serviceStationsOnSuccess, or in
                            // showToast or onNoDataFound.
                            serviceStationPresenter.fetchServiceStations(serviceStationInfoJson, ServiceStationsActivity.this);
                        } catch (org.json.JSONException e) {
                        }
                    } else {
                        Log.w(AppController.TAG, "getLastLocation:exception", task.getException());
                    }
                }
            });
        }
    }



    /**
     * Required by WayToCarView, but this screen does nothing with curfew or geofence data.
     */
    @Override
    public void onCurfewAndGeoFenceResponseSuccess(ArrayList<CurfewAndGeoFenceModel> response, String transientMode) {

    }

    /**
     * Also required by WayToCarView; direction responses are ignored here.
     */
    @Override
    public void onDirectionResponseSuccess(JSONArray response) {

    }

}
