/*
 * Shows a map of the user's car and a grid of place categories, and links the two through a
 * presenter. When the map is ready, it centres on a fixed point, reads the device's last location
 * and sends an auth-tokened request whose reply, onResponseSuccess, stores the car position and
 * zooms to it. Grid taps open an outside app searching for that category near the car. Tapping a
 * marker's info window asks the presenter for directions from the car, and
 * onDirectionResponseSuccess draws the route and fits the camera to it. carLocation is the shared
 * state: it stays null until the car reply arrives, and the grid, info-window and route paths all
 * read it.
 */
package com.info.connect.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.PolyUtil;
import com.info.connect.R;
import com.info.connect.adapters.SearchGridViewAddapter;
import com.info.connect.contractor.SearchContractor;
import com.info.connect.controllers.AppController;
import com.info.connect.model.PitStopResponseModel;
import com.info.connect.model.WayToCarResponseModel;
import com.info.connect.presenter.SearchPresenterImpl;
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
 * Acts as the grid's click listener, the map-ready callback, the presenter's view and the
 * info-window listener, so the presenter reports results back through the methods below.
 */
public class Search extends Fragment implements AdapterView.OnItemClickListener,OnMapReadyCallback,SearchContractor.SearchView,GoogleMap.OnInfoWindowClickListener {

    private GridView optionGrid;
    private Context context;
    private MapView mapView;
    private GoogleMap googleMap;
    private MyLibrary myLibrary;
    /**
     * Null until onResponseSuccess gets a non-zero position; findPlaces checks for null, while
     * onInfoWindowClick, drawPolyline and onNearbyPlacesResponseSuccess read it without a check.
     */
    private LatLng carLocation;
    /**
     * Marker rotation from the car reply, reused whenever the car marker is redrawn after the map
     * is cleared or a route is drawn.
     */
    private float carDirection;
    private int centreTypeSelected;
    private View view;
    private MySessionManager mySessionManager;
    private Location mCurrentLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Created once in onCreate and never rebuilt, so every route drawn adds its points to the same
     * bounds as earlier routes.
     */
    private LatLngBounds.Builder builder;
    private ArrayList<String> iconList;
    private ArrayList<LatLng> locationList;
    /**
     * Rebuilt on each nearby-places reply and holds one marker per result, in result order.
     */
    private ArrayList<Marker> placesMarkerList;
    private int pageSize;
    private ArrayList<Marker> markerList;
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private LocationRequest mLocationRequest;
    @SuppressWarnings("FieldCanBeLocal")
    private BottomSheetBehavior bottomSheetBehavior;
    @SuppressWarnings("FieldCanBeLocal")
    private NestedScrollView bottomSheetLayout;
    private LocationCallback mLocationCallback;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private ArrayList<String> placeNameList;
    private ArrayList<Integer> ratingList;
    private PitStopResponseModel pitStopResponseModel;
    private SearchContractor.SearchPresenter searchPresenter;
    /**
     * Routes drawn so far; drawPolyline removes each of them from the map before drawing a new
     * one.
     */
    private ArrayList<Polyline> polylineList;

    private static final String OUT_JSON = "/json";

    private static final String DETAILS = "/details";
    private static final String TYPE_SEARCH = "/search";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context and helpers are set here, before onCreateView, because the location clients
        // and presenter callbacks use them.
        context = getContext();
        mySessionManager = new MySessionManager(context);
        myLibrary = new MyLibrary();
        AppConstants.trackFrom = "GRID";
        builder = new LatLngBounds.Builder();
        polylineList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search, container, false);

        optionGrid = view.findViewById(R.id.optionGrid);
        mapView = view.findViewById(R.id.map_view_search);
        // MapView needs the fragment's lifecycle forwarded to it, starting with onCreate before
        // getMapAsync; the overrides below pass on each later callback.
        mapView.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view and calls back into the SearchView methods
        // with results.
        searchPresenter = new SearchPresenterImpl(this);

        SearchGridViewAddapter addapter = new SearchGridViewAddapter(getActivity());
        optionGrid.setAdapter(addapter);
        addapter.notifyDataSetChanged();
        optionGrid.setOnItemClickListener(this);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mSettingsClient = LocationServices.getSettingsClient(context);

        // Map setup continues in onMapReady once the map is loaded; until then googleMap is null.
        mapView.getMapAsync(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case 0:
                findPlaces("restaurant", 0);
                break;
            case 1:
                findPlaces("hospital", 1);
                break;
            case 2:
                findPlaces("school", 2);
                break;
            case 3:
                findPlaces("gas station", 3);
                break;
            case 4:
                findPlaces("shopping mall", 5);
                break;
            case 5:
                findPlaces("movie theater", 6);
                break;
        }

        // Runs after each tap whatever the position, refreshing mCurrentLocation in the
        // background; the result is not used by the search just started.
        getLastLocation(false);

    }

    /**
     * Only the type text reaches the outside app; the id argument is not read here.
     */
    private void findPlaces(String type, int id) {
        if(carLocation != null) {
            try {
                // A geo URI with a text query, e.g. "geo:12.5,77.1?q=hospital near me", is handed
                // to whatever app handles ACTION_VIEW for it.
                String url = "geo:" + carLocation.latitude + "," + carLocation.longitude + "?q=" + type + " near me";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // The grid does nothing else until the car reply has set carLocation.
            MyLibrary.showToastErrorMessage("Car Location Unavailable", context);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Starts from a wide view at latitude 20, longitude 78, zoom 5, which onResponseSuccess
        // later replaces with a close view of the car.
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(new LatLng(20, 78));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(5);

        this.googleMap.moveCamera(center);
        this.googleMap.animateCamera(zoom);

        getLastLocation(true);
        // The request names function F03 and sub-function F03S01 with the session's auth token; if
        // building it fails, the partly filled object is still sent.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("functionId", "F03");
            requestJson.put("subFunctionId", "F03S01");
            requestJson.put("authToken", mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        searchPresenter.processWayToCarRequest(requestJson,context);
        // Registered last, so info-window taps go to onInfoWindowClick from then on.
        googleMap.setOnInfoWindowClickListener(this);
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    @SuppressWarnings("MissingPermission")
    private void getLastLocation(boolean checkPermission) {
        if (myLibrary.check6Compact(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                AppConstants.RESPONSE_6_LOCATION, R.string.permission_loc)) {
            // The last known location can be missing, for example when the device has no recent
            // fix, so a null result is logged rather than stored.
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                mCurrentLocation = task.getResult();
                            } else {
                                Log.w(AppController.TAG, "getLastLocation:exception", task.getException());
                            }
                        }
                    });
        }
    }


    @Override
    public void showToast(String message, String messageType) {
        Toasty.custom(context, message,
                null, Color.parseColor("#D50000"),
                Toast.LENGTH_LONG, false, true).show();
    }

    @Override
    public void onNearbyPlacesResponseSuccess(JSONArray resultArray, int type) {
        // Clearing removes every marker and route, so the car marker is added again at once from
        // the stored position and direction.
        googleMap.clear();

        googleMap.addMarker(new MarkerOptions()
                .position(carLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.handbrake))
                .rotation(carDirection))
        ;

        locationList = new ArrayList<>();
        iconList = new ArrayList<>();
        placesMarkerList = new ArrayList<>();

        // Each result is read with opt methods, so missing keys give empty or default values
        // instead of exceptions.
        for (int index = 0; index < resultArray.length(); index++) {
            JSONObject result = resultArray.optJSONObject(index);

            LatLng location = null;
            String name = "";
            String discription = "";
            // A result with coordinates sets location but adds nothing to locationList; only
            // results missing them add a null entry.
            if (result != null) {
                JSONObject geometry = result.optJSONObject("geometry");
                if (geometry != null) {
                    JSONObject loc = geometry.optJSONObject("location");
                    if (loc != null)
                        location = new LatLng(loc.optDouble("lat"), loc.optDouble("lng"));
                    else
                        locationList.add(null);
                } else
                    locationList.add(null);

                // optString returns an empty string rather than null when "icon" is missing, so
                // the first branch is the one taken.
                String iconLink = result.optString("icon");
                if (iconLink != null) {
                    iconList.add(iconLink);
                } else {
                    iconList.add("");
                }

                name = result.optString("name");
                discription = result.optString("vicinity");

                JSONArray photoNode = result.optJSONArray("photos");
                // The first photo's size and reference are read into locals that nothing later
                // uses.
                if (photoNode != null && photoNode.length() > 0) {
                    // Getting width & height of the given photo
                    int height = photoNode.optJSONObject(0).optInt("height");
                    int width = photoNode.optJSONObject(0).optInt("width");

                    // Getting reference to the photo
                    String photo_reference = photoNode.optJSONObject(0).optString("photo_reference");
                }
            } else {
                locationList.add(null);

            }

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(location).title(name).snippet(discription);
            // type picks the marker icon; a type with no case, such as 4, keeps the default
            // marker.
            switch (type){
                case 0:
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.restaurant_map));
                    break;
                case 1:
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.hospital_map));
                    break;
                case 2:
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.school_map));
                    break;
                case 3:
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.fuel_map));
                    break;
                case 5:
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.shopping_map));
                    break;
                case 6:
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.entertainment_map));
                    break;
            }

            Marker marker = googleMap.addMarker(markerOptions);
            placesMarkerList.add(marker);
        }

    }

    /**
     * Draws a drawable at its intrinsic size onto a same-sized ARGB_8888 bitmap so vector
     * resources can be marker icons; nothing shown here calls it.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorDrawableResourceId) {
        Drawable background = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onDirectionResponseSuccess(JSONArray resultArray) {
        try {
            // Only the first route is drawn, in blue at width 10; a reply with no routes throws,
            // is caught and printed, and leaves the map unchanged.
            JSONObject result = resultArray.getJSONObject(0);
            drawPolyline(result, 10, Color.BLUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(WayToCarResponseModel wayToCarModel) {
        // The car reply counts as present only when both latitude and longitude are non-zero;
        // otherwise nothing on the map changes and carLocation keeps its old value.
        if(wayToCarModel.getLatitude() != 0.0 && wayToCarModel.getLongitude() != 0.0){
            carLocation = new LatLng(wayToCarModel.getLatitude(),wayToCarModel.getLongitude());
            carDirection = wayToCarModel.getDirection();
            Marker m = googleMap.addMarker(new MarkerOptions()
                    .position(carLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.handbrake))
                    .rotation(wayToCarModel.getDirection())
            );

            // The camera first jumps to the fixed wide point and then animates to the car marker
            // at zoom 16.
            CameraUpdate center =
                    CameraUpdateFactory.newLatLng(new LatLng(20, 78));

            this.googleMap.moveCamera(center);

            googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            m.getPosition(), 16
                    )
            );
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Coordinates are joined as "lat,lng" text, the form the Directions web service takes for
        // origin and destination.
        String markerPosition = marker.getPosition().latitude + "," + marker.getPosition().longitude;
        String carPosition = carLocation.latitude + "," + carLocation.longitude;
        String origin = carPosition;
        String dest = markerPosition;
        // Always passes stop id 0 to the presenter.
        int stopId = 0;
        String url = "https://maps.googleapis.com/maps/api/directions/json?alternatives=false&" +
                "origin=" + origin +
                "&destination=" + dest +
                "&key=YOUR_MAPS_API_KEY";
        searchPresenter.processDirectionToPlaceRequest(url, context, stopId);
    }

    /**
     * Decodes the route's encoded overview polyline, replaces earlier routes, widens the shared
     * bounds to cover the route and the car, redraws the car marker and animates the camera to
     * fit.
     */
    public void drawPolyline(JSONObject result, float width, int color) {
        if(polylineList.size() > 0){
            for(int i = 0; i < polylineList.size(); ++i){
                polylineList.get(i).remove();
            }
        }
        List<LatLng> decodedPath = PolyUtil.decode(result.optJSONObject("overview_polyline").optString("points"));

        // A path of fewer than five points is shown as unavailable and not drawn, but its points
        // still go into the bounds below.
        if (decodedPath != null && decodedPath.size() < 5)
            Toast.makeText(getActivity(), "Route not available", Toast.LENGTH_SHORT).show();
        else
            polylineList.add(googleMap.addPolyline(new PolylineOptions().addAll(decodedPath).width(width).color(color)));

        for (int i = 0; i < decodedPath.size(); ++i){
            builder.include(decodedPath.get(i));
        }

        // Adding the car keeps it in view even when no route was drawn.
        builder.include(carLocation);
        LatLngBounds bounds = builder.build();

        googleMap.addMarker(new MarkerOptions()
                .position(carLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.handbrake))
                .rotation(carDirection)
        );

        // The 20-pixel padding keeps the outermost points off the map's edge; newLatLngBounds in
        // this form needs the map view to have been laid out.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 20);
        googleMap.animateCamera(cu);
    }
}
