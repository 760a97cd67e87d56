/*
 * Shows a vehicle on a map and polls the server for its position, with modes for walking
 * directions to it, restricted-hour zones and geofences. onCreateView starts the map loading;
 * onMapReady picks the mode from AppConstants and asks the presenter for the car fix. The
 * presenter calls back onResponseSuccess, which moves the car marker and, by request type, goes on
 * to the device location, a directions request or a zone request. A shared Handler repeats the fix
 * request every 10 seconds between onStart and onStop. The floating button menu switches modes
 * through loadMap, and tapping the car marker resolves its address through a service whose result
 * comes back in onReceiveResult.
 */
package com.info.connect.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.PolyUtil;
import com.info.connect.R;
import com.info.connect.contractor.WayToCarContractor;
import com.info.connect.model.CurfewAndGeoFenceModel;
import com.info.connect.model.WayToCarResponseModel;
import com.info.connect.presenter.WayToCarPresenterImpl;
import com.info.connect.receivers.AddressResultReceiver;
import com.info.connect.services.FetchAddressIntentService;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map callback, the presenter's view, the click handler of all six floating buttons
 * and the address receiver, so every result lands on this one instance and its fields.
 */
public class WayToCar extends Fragment implements OnMapReadyCallback, WayToCarContractor.WayToCarView, View.OnClickListener, AddressResultReceiver.AddressReceiver {

    MySessionManager mySessionManager;
    private Context context;
    private View view;
    private GoogleMap googleMap;
    private MapView mapView;
    /**
     * True while the five secondary buttons are shown; animateFAB flips it on every toggle.
     */
    private Boolean isFabOpen = false;
    private FloatingActionButton fab, fabGeoFence, fabCurfew, fabLocateCar, fabWayToCar, fabShare;
    private TextView txtGeoFence, txtCurfew, txtLocateCar, txtWayToCar, txtShare;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private WayToCarContractor.WayToCarPresenter wayToCarPresenter;
    private MyLibrary myLibrary;
    /**
     * Last non-zero car fix; null until the first one arrives, and fetchAddress,
     * processResponseForDirection and drawPolyline read it.
     */
    private LatLng carLocation;
    /**
     * Heading from the last fix, reused as the marker rotation when drawPolyline redraws the car
     * marker.
     */
    private float carDirection;
    private Marker carMarker, userMarker;
    /**
     * Route lines drawn by drawPolyline, which removes each of them from the map before adding a
     * new one.
     */
    private ArrayList<Polyline> polylineList;
    /**
     * Built once in onCreate and never reset, so every camera fit includes all points added since
     * then, from routes and zones alike.
     */
    private LatLngBounds.Builder builder;
    /**
     * handler runs the polling runnable; resultReceiverHandler is the handler given to the address
     * receiver.
     */
    private Handler handler, resultReceiverHandler;
    /**
     * The polling task; null until the first response with repeat set, then reposted by onStart.
     */
    private Runnable runnable;
    /**
     * True means the next fix moves the camera to the car at zoom 16; cleared after that and set
     * again by the Locate Vehicle button.
     */
    private Boolean isFirstTime = true;
    private ToolbarTitleChangeListener toolbarTitleChangeListener;

    private AddressResultReceiver mResultReceiver;

    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;

    private Boolean mRequestingLocationUpdates;

    /**
     * visitedAt holds the visit time of the last fix, shown in the car marker's snippet;
     * mAddressOutput holds the last address result.
     */
    private String mLastUpdateTime, mAddressOutput, mLastUpdateTimeLabel, mLatitudeLabel, mLongitudeLabel, visitedAt;
    /**
     * Device position from the last getLastLocation success; it is the origin of the directions
     * request and the position of the user marker.
     */
    private Location mCurrentLocation;

    public WayToCar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Objects made here live for the whole fragment instance, so the route list, bounds
        // builder and handlers survive a recreated view.
        context = getContext();
        mySessionManager = new MySessionManager(context);
        myLibrary = new MyLibrary();
        polylineList = new ArrayList<>();
        builder = new LatLngBounds.Builder();
        handler = new Handler();
        resultReceiverHandler = new Handler();

        // Created on the main thread, so results go through the main looper, and setReceiver
        // routes them to onReceiveResult.
        mResultReceiver = new AddressResultReceiver(resultReceiverHandler);
        mResultReceiver.setReceiver(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_way_to_car, container, false);

        fab = view.findViewById(R.id.fab);
        fabGeoFence = view.findViewById(R.id.fabGeoFence);
        fabCurfew = view.findViewById(R.id.fabCurfew);
        fabLocateCar = view.findViewById(R.id.fabLocateCar);
        fabWayToCar = view.findViewById(R.id.fabWayToCar);
        fabShare = view.findViewById(R.id.fabShare);

        txtGeoFence = view.findViewById(R.id.txtGeoFence);
        txtCurfew = view.findViewById(R.id.txtCurfew);
        txtLocateCar = view.findViewById(R.id.txtLocateCar);
        txtWayToCar = view.findViewById(R.id.txtWayToCar);
        txtShare = view.findViewById(R.id.txtShare);


        fab_open = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getContext(), R.anim.fab_close);

        fab.setOnClickListener(this);
        fabGeoFence.setOnClickListener(this);
        fabCurfew.setOnClickListener(this);
        fabLocateCar.setOnClickListener(this);
        fabWayToCar.setOnClickListener(this);
        fabShare.setOnClickListener(this);

        mapView = view.findViewById(R.id.map_view_wtc);
        // MapView needs each lifecycle call forwarded, starting with onCreate here; the overrides
        // below forward the rest.
        mapView.onCreate(savedInstanceState);

        // The presenter exists before getMapAsync, so it is ready when onMapReady sends the first
        // request.
        wayToCarPresenter = new WayToCarPresenterImpl(this);

        // onMapReady runs later, after this view has been returned.
        mapView.getMapAsync(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ToolbarTitleChangeListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        toolbarTitleChangeListener = (ToolbarTitleChangeListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // Polling that onStop stopped starts again; before the first car fix there is none yet.
        if (runnable != null) {
            handler.postDelayed(runnable, 10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        // No car requests while the screen is not shown; onStart polls again.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Returning true consumes every marker tap, so the default camera move and info window
        // don't run; only a tap on the car marker starts an address lookup, whose result opens the
        // info window.
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.equals(carMarker)) {
                    fetchAddress();
                }
                return true;
            }
        });
        // Updates the location and zoom of the MapView
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(20, 78), 6);
        // Starts at the fixed coordinate (20, 78) at zoom 6 until a car fix arrives.
        this.googleMap.animateCamera(cameraUpdate);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        buildLocationSettingsRequest();

        mSettingsClient = LocationServices.getSettingsClient(context);

        // trackFrom GRID always locates the car with polling; otherwise trackActionPosition picks
        // the mode, and any unmatched value falls back to the same plain locate. For example,
        // CURFEW clears the map and sends request type 3, whose response then fetches the
        // restricted-hour zones.
        if (AppConstants.trackFrom.equalsIgnoreCase("GRID")) {
            getCarLocation(0, true);
        } else {
            if (AppConstants.trackActionPosition.equalsIgnoreCase("WAY")) {
                toolbarTitleChangeListener.onToolbarTitleChangeListener("WAY TO MY VEHICLE");
                // Way mode sends request type 2 only after the GPS check passes.
                checkLocationSettings();
            } else if (AppConstants.trackActionPosition.equalsIgnoreCase("CURFEW")) {
                toolbarTitleChangeListener.onToolbarTitleChangeListener("RESTRICTED HOURS");
                googleMap.clear();
                getCarLocation(3, true);
            } else if (AppConstants.trackActionPosition.equalsIgnoreCase("GEO")) {
                toolbarTitleChangeListener.onToolbarTitleChangeListener("GEOFENCE");
                googleMap.clear();
                getCarLocation(4, true);
            } else if (AppConstants.trackActionPosition.equalsIgnoreCase("CHAUFFEUR")) {
                getCarLocation(0, true);
                toolbarTitleChangeListener.onToolbarTitleChangeListener("CHAUFFEUR");
            } else {
                getCarLocation(0, true);
            }
        }
    }


    /**
     * The request type tells onResponseSuccess what to do after drawing the car: 0 only draws, 1
     * is a polling refresh, 2 goes on to directions, 3 to restricted-hour zones and 4 to
     * geofences. When repeat is true, the response starts the 10-second polling loop.
     */
    private void getCarLocation(int requestType, boolean repeat) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionId", "F03");
            jsonObject.put("subFunctionId", "F03S01");
            jsonObject.put("authToken", mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        wayToCarPresenter.processWayToCarRequest(jsonObject, context, requestType, repeat);
    }

    /**
     * geoType C selects sub-function F03S04 and any other value selects F03S05; the type is also
     * sent and passed on, so the response handler picks the matching colours.
     */
    private void getCurfewAndGeoFence(String geoType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("functionId", "F03");
            if (geoType.equalsIgnoreCase("C")) {
                jsonObject.put("subFunctionId", "F03S04");
            } else {
                jsonObject.put("subFunctionId", "F03S05");
            }
            jsonObject.put("type", geoType);
            jsonObject.put("authToken", mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        wayToCarPresenter.processCurfewAndGeoFenceRequest(jsonObject, context, geoType);
    }

    /**
     * The type argument is ignored; every message shows as a long red toast.
     */
    @Override
    public void showToast(String message, String type) {
        Toasty.custom(context, message, null,
                Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
    }

    private void fetchAddress() {

        // Geocoder.isPresent() is false when the platform has no geocoding backend, so a toast is
        // shown and no service starts.
        if (!Geocoder.isPresent()) {
            Toast.makeText(context, R.string.no_geocoder_available, Toast.LENGTH_LONG).show();
            return;
        }

        // Start the intent service that resolves the car's address
        Intent intent = new Intent(context, FetchAddressIntentService.class);
        // The receiver is the one wired to this fragment in onCreate, so results sent through it
        // reach onReceiveResult.
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", mResultReceiver);
        // carLocation is non-null here because the only caller runs on a tap of carMarker, and
        // that marker is created only after a fix has set carLocation.
        intent.putExtra("latitude", carLocation.latitude);
        intent.putExtra("longitude", carLocation.longitude);

        context.startService(intent);
    }

    @Override
    public void onNoDataFound() {
        // With no car data the device's own location is still shown, or a route is requested if an
        // earlier fix set carLocation.
        getLastLocation();
    }

    @Override
    public void onResponseSuccess(WayToCarResponseModel wayToCarResponseModel, final int requestType, boolean repeat) {

        // A zero latitude or a zero longitude counts as no fix: the stored car state stays as it
        // was and the device location is used instead.
        if (wayToCarResponseModel.getLatitude() != 0 && wayToCarResponseModel.getLongitude() != 0) {

            carLocation = new LatLng(wayToCarResponseModel.getLatitude(), wayToCarResponseModel.getLongitude());
            carDirection = wayToCarResponseModel.getDirection();
            visitedAt = wayToCarResponseModel.getLastVisitedAt();
            // Removing the old marker first keeps a single car marker on the map after each poll.
            if (carMarker != null) {
                carMarker.remove();
            }
            // Marker rotation is the reported direction in degrees clockwise.
            carMarker = this.googleMap.addMarker(new MarkerOptions().position(carLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.handbrake)).rotation(wayToCarResponseModel.getDirection()));
            if (isFirstTime) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 16);
                googleMap.moveCamera(cameraUpdate);
                isFirstTime = false;
            }

            // Only types 2, 3 and 4 lead to a further request; types 0 and 1 stop after drawing,
            // so polling refreshes move the marker without fetching zones or routes again.
            if (requestType == 2) {
                getLastLocation();
            }
            if (requestType == 3) {
                getCurfewAndGeoFence("C");
            }
            if (requestType == 4) {
                getCurfewAndGeoFence("G");
            }
        } else {
            getLastLocation();
        }

        // Polling responses pass repeat = false, so they never start loops of their own. The first
        // refresh runs after 10 ms and then every 10 000 ms until onStop or onDetach removes it.
        if (repeat) {
            // Stop any earlier polling loop before starting a new one
            handler.removeCallbacks(runnable);
            // A fresh Handler replaces the field; the runnable posts itself through the field, so
            // onStop, onDetach and onStart all act on this new one.
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    getCarLocation(1, false);
                    // The next tick is posted right after the request is handed to the presenter,
                    // so the 10 000 ms spacing counts from each send.
                    handler.postDelayed(this, 10000);
                }
            };
            handler.postDelayed(runnable, 10);
        }
    }

    @Override
    public void onDirectionResponseSuccess(JSONArray jsonArray) {
        try {
            // Only the first route is drawn, and the directions URL asks for no alternatives. An
            // empty array throws JSONException here, which is only logged.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            drawPolyline(jsonObject, 10.0F, Color.BLUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCurfewAndGeoFenceResponseSuccess(ArrayList<CurfewAndGeoFenceModel> dataList, String type) {

        ArrayList<LatLng> geoFenceCenterPoints = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {

            CurfewAndGeoFenceModel data = dataList.get(i);
            double latitude = data.getLat();
            double longitude = data.getLon();
            // The area limit times 1000 gives the circle radius in metres; for example, 2.5
            // becomes 2500 m.
            double radius = data.getAreaLimit() * 1000;
            Circle circle;
            // Type C draws restricted-hour colours; any other type draws geofence colours.
            if (type.equalsIgnoreCase("C"))
                circle = googleMap.addCircle(new CircleOptions()
                        .center(new LatLng(latitude, longitude))
                        .radius(radius)
                        .strokeColor(getResources().getColor(R.color.cancelled_dot))
                        .fillColor(getResources().getColor(R.color.curfew_color)));
            else
                circle = googleMap.addCircle(new CircleOptions()
                        .center(new LatLng(latitude, longitude))
                        .radius(radius)
                        .strokeColor(getResources().getColor(R.color.colorFAB1))
                        .fillColor(getResources().getColor(R.color.geofence_color)));
            geoFenceCenterPoints.add(circle.getCenter());
        }

        // The fit uses only the circle centres, not their edges, and adds 200 px of padding.
        for (int i = 0; i < geoFenceCenterPoints.size(); i++) {
            builder.include(geoFenceCenterPoints.get(i));
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
        // Jumping to the fixed coordinate first makes the animation to the fitted bounds start
        // from the same place every time.
        CameraUpdate centerPosition = CameraUpdateFactory.newLatLng(new LatLng(20, 78));
        googleMap.moveCamera(centerPosition);
        googleMap.animateCamera(cameraUpdate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The main button only toggles the menu; each secondary button runs its mode and then
            // closes the menu with the same toggle.
            case R.id.fab:
                animateFAB();
                break;
            case R.id.fabGeoFence:
                // Button-to-code mapping: geofence 2, restricted hours 3, locate 1, way to car 0,
                // matching the cases in loadMap.
                loadMap(2);
                animateFAB();
                break;
            case R.id.fabCurfew:
                loadMap(3);
                animateFAB();
                break;
            case R.id.fabLocateCar:
                Log.d("WayToCar", "Fab 2");
                loadMap(1);
                animateFAB();
                break;
            case R.id.fabWayToCar:
                Log.d("WayToCar", "Fab 1");
                loadMap(0);
                animateFAB();
                break;
            case R.id.fabShare:
                animateFAB();
                // The shared text is a maps query URL ending in the last fix as a
                // latitude,longitude pair; before any fix an error toast is shown instead.
                if (carLocation != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "http://maps.google.com/maps?q=" + carLocation.latitude + "," + carLocation.longitude);
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                } else {
                    MyLibrary.showToastErrorMessage("Car Location Unavailable", context);
                }
                break;
        }
    }

    private void loadMap(int boundaryScope) {
        switch (boundaryScope) {
            case 1:
                // Setting isFirstTime again makes the next fix recentre the camera on the car at
                // zoom 16.
                isFirstTime = true;
                toolbarTitleChangeListener.onToolbarTitleChangeListener("Locate Vehicle");
                googleMap.clear();
                // With repeat true, the response stops the running polling loop and starts a new
                // one.
                getCarLocation(0, true);
                break;
            case 0:
                toolbarTitleChangeListener.onToolbarTitleChangeListener("Way To my Vehicle");
                googleMap.clear();
                checkLocationSettings();
                break;
            case 2:
                toolbarTitleChangeListener.onToolbarTitleChangeListener("Geofence");
                googleMap.clear();
                // Zone modes fetch the zones directly, without a car request, so the car marker
                // cleared here returns only when a polling tick, if one is running, redraws it.
                getCurfewAndGeoFence("G");
                break;
            case 3:
                toolbarTitleChangeListener.onToolbarTitleChangeListener("Restricted Hours");
                googleMap.clear();
                getCurfewAndGeoFence("C");
                break;
        }
    }

    private void getLastLocation() {
        // check6Compact gates this on the fine-location permission; when it returns false, nothing
        // more happens here.
        if (myLibrary.check6Compact(WayToCar.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.RESPONSE_6_LOCATION, R.string.permission_loc)) {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                mCurrentLocation = location;
                                // With both positions known, a walking route is requested; without
                                // a car fix, the camera jumps to the fixed coordinate and animates
                                // to the device at zoom 16.
                                if (carLocation != null) {
                                    processResponseForDirection();
                                } else {
                                    MyLibrary.showToastErrorMessage("Car Location Unavailable.", context);
                                    CameraUpdate centerPosition = CameraUpdateFactory.newLatLng(new LatLng(20, 78));
                                    googleMap.moveCamera(centerPosition);
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                                            location.getLongitude()), 16));
                                }
                            } else {
                                // getLastLocation yields null when the device has no cached fix,
                                // for example right after location was switched on.
                                MyLibrary.showToastErrorMessage("Location Unavailable", context);
                            }
                        }
                    });
        }
    }

    /**
     * Toggles the five secondary buttons with the open or close animation and with their
     * clickability, so hidden buttons ignore taps. Closing also hides the five labels; opening
     * leaves the labels' visibility as it is.
     */
    public void animateFAB() {
        if (isFabOpen) {
            fabGeoFence.startAnimation(fab_close);
            fabCurfew.startAnimation(fab_close);
            fabWayToCar.startAnimation(fab_close);
            fabLocateCar.startAnimation(fab_close);
            fabShare.startAnimation(fab_close);
            fabGeoFence.setClickable(false);
            fabCurfew.setClickable(false);
            fabWayToCar.setClickable(false);
            fabLocateCar.setClickable(false);
            fabShare.setClickable(false);
            isFabOpen = false;
            txtGeoFence.setVisibility(View.GONE);
            txtCurfew.setVisibility(View.GONE);
            txtWayToCar.setVisibility(View.GONE);
            txtLocateCar.setVisibility(View.GONE);
            txtShare.setVisibility(View.GONE);
        } else {
            fabGeoFence.startAnimation(fab_open);
            fabCurfew.startAnimation(fab_open);
            fabWayToCar.startAnimation(fab_open);
            fabLocateCar.startAnimation(fab_open);
            fabShare.startAnimation(fab_open);
            fabGeoFence.setClickable(true);
            fabCurfew.setClickable(true);
            fabWayToCar.setClickable(true);
            fabLocateCar.setClickable(true);
            fabShare.setClickable(true);
            isFabOpen = true;
        }
    }

    /**
     * Builds a Directions API walking request from the device fix to the car, each as a
     * latitude,longitude string. Both mCurrentLocation and carLocation must be set; the only
     * caller checks carLocation and has just set mCurrentLocation.
     */
    private void processResponseForDirection() {
        String source = mCurrentLocation.getLatitude() + "," + mCurrentLocation.getLongitude();
        String dest = carLocation.latitude + "," + carLocation.longitude;
        String urlString = "https://maps.googleapis.com/maps/api/directions/json?" + "alternatives=false" + "&origin=" + source + "&destination=" + dest + "&mode=walking&key=" + "YOUR_DIRECTIONS_API_KEY";
        wayToCarPresenter.processDirectionToCarRequest(urlString, context, 0);
    }

    public void drawPolyline(JSONObject routeObject, float width, int color) {
        // Reads the route's encoded overview line from overview_polyline.points; PolyUtil.decode
        // turns it into a list of points.
        JSONObject overviewPolylinesObject = routeObject.optJSONObject("overview_polyline");
        String encodedPathString = overviewPolylinesObject.optString("points");
        boolean isPreviousPolylineExists = polylineList != null & polylineList.size() > 0;

        if (isPreviousPolylineExists) {
            for (int i = 0; i < polylineList.size(); i++) {
                polylineList.get(i).remove();
            }
        }
        List<LatLng> pathPointsList = PolyUtil.decode(encodedPathString);

        // A route of fewer than five points is treated as unavailable: a toast shows and no line
        // is drawn, but the points still go into the bounds below.
        if (pathPointsList != null && pathPointsList.size() < 5) {
            Toast.makeText(getActivity(), "Route not available", Toast.LENGTH_SHORT).show();
        } else {
            Polyline currentPolyline = googleMap.addPolyline(new
                    PolylineOptions()
                    .addAll(pathPointsList)
                    .width(width)
                    .color(color));
            polylineList.add(currentPolyline);
        }

        for (int i = 0; i < pathPointsList.size(); i++) {
            builder.include(pathPointsList.get(i));
        }
        // Including the car means the bounds hold at least one point, so build() always has
        // something to fit.
        builder.include(carLocation);
        LatLngBounds latLngBounds = builder.build();

        // Both markers are rebuilt from the stored car fix and device fix, replacing any earlier
        // pair; the user marker uses the default pin.
        if (carMarker != null) {
            carMarker.remove();
        }
        if (userMarker != null) {
            userMarker.remove();
        }

        carMarker = this.googleMap.addMarker(new MarkerOptions().position(carLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.handbrake)).rotation(carDirection));
        userMarker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));


        // Padding here is 20 px, against 200 px for zone fits.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 20);
        CameraUpdate centerPosition = CameraUpdateFactory.newLatLng(new LatLng(20, 78));
        googleMap.moveCamera(centerPosition);
        googleMap.animateCamera(cameraUpdate);
    }

    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(AppConstants.UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(AppConstants.FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // High-accuracy priority asks for the most precise fix the device can give.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        // This is a local settings builder, separate from the bounds builder field.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private void checkLocationSettings() {
        // With GPS off, the enable prompt is shown and nothing is sent; with GPS on, type 2 is
        // sent without polling, and its response goes on to getLastLocation and then the
        // directions request.
        if (!myLibrary.isgpsavailable(context)) {
            myLibrary.showGPSDisabledAlertToUser(context);
        } else {
            getCarLocation(2, false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocationSettingsStates.fromIntent(data);
        // Only REQUEST_CHECK_SETTINGS is handled: OK fetches the device location, cancel shows a
        // toast, and other result codes are ignored.
        switch (requestCode) {
            case AppConstants.REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getLastLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        MyLibrary.showToastErrorMessage("Location disabled!", context);
                        break;
                }
                break;
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Display the address string
        // or an error message sent from the intent service.
        mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");
        // A missing result string becomes an empty title, so the info window still opens with the
        // visit-time snippet.
        if (mAddressOutput == null) {
            mAddressOutput = "";
        }
        carMarker.setTitle(mAddressOutput);
        carMarker.setSnippet("Visited AT : " + visitedAt);
        carMarker.showInfoWindow();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes any pending poll so no request is sent after the fragment leaves its activity.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void createGeoFence() {

    }

    /**
     * Implemented by the host activity and called with the title of each mode as it is selected.
     */
    public interface ToolbarTitleChangeListener {
        public void onToolbarTitleChangeListener(String title);
    }
}
