/*
 * Shows curfew, geofence and valet alert zones as circles and markers on a Google Map and in an
 * options list, and lets the user edit them. onCreateView wires the views, starts the map and asks
 * SecurityPresenter for the alert settings; each success redraws curfew zones from entries read
 * through DBHelper. The image buttons redraw the map for one kind, and list rows open a dialog
 * whose entries launch SetGeoFenceAndCurfewAlert and whose Save goes through
 * SaveAlertsAndSettingsPresenter. A save success or an editor result sends the fetch again, so
 * edits end in a redraw; mMap, isBreak and dbHelper are shared by these paths.
 */
package com.info.connect.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.info.connect.R;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.adapters.SecurityListAdapter;
import com.info.connect.adapters.SecurityOptionsItems;
import com.info.connect.contractor.SaveAlertsAndSettingsContractor;
import com.info.connect.contractor.SecurityContractor;
import com.info.connect.model.LoginResponseModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.presenter.SaveAlertsAndSettingsPresenter;
import com.info.connect.presenter.SecurityPresenter;
import com.info.connect.sessions.DBHelper;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.utils.MyLibrary;
import com.info.connect.view.SetGeoFenceAndCurfewAlert;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters and as the map and button callback, so every fetch result,
 * save result and tap arrives on this one instance.
 */
public class SecurityFragment extends Fragment implements SecurityContractor.SecurityView, OnMapReadyCallback, View.OnClickListener, SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsView {
    private RecyclerView lstSecurityOptions;
    private ListView lstSecurityAlertInfo;
    RecyclerView.LayoutManager mLayoutManager;
    private View rootView;
    /**
     * Buttons that redraw the map with geofence, curfew or valet zones; onClick tells them apart
     * by view id.
     */
    ImageView imgGeofence, imgCurfew, imgValet;
    private FusedLocationProviderClient mFusedLocationClient;
    private SecurityContractor.SecurityPresenter securityPresenter;
    private SaveAlertsAndSettingsContractor.SaveAlertsAndSettingsPresenter saveAlertsAndSettingsPresenter;
    /**
     * Rebuilt on each showSecurityAlertInfoDialog call; the listeners set up there dismiss
     * whichever dialog this field holds at the time.
     */
    Dialog alertInfoDialog;
    /**
     * Holds the token read in onCreateView and saveAlertsAndSettingsOnSuccess; DataUpdated and
     * onActivityResult take the token from the stored user info instead.
     */
    String authToken = "";
    /**
     * Created in onCreate and replaced with a new instance each time the dialog opens; both the
     * map drawing and the dialog read alert entries through it.
     */
    DBHelper dbHelper;
    private MapView mapView;
    /**
     * Null until onMapReady runs; fetchAlertsAndSettingsSuccess waits for it, while onClick and
     * getLastLocation use it directly.
     */
    private GoogleMap mMap;
    private Location mCurrentLocation;
    SecurityListAdapter securityListAdapter;
    LatLng latLng, newLatLng;
    CameraPosition cameraPosition;
    public static int pos;
    MySessionManager mySessionManager;
    MyLibrary myLibrary = new MyLibrary();
    /**
     * Set when a drawn list reaches an entry at (0, 0); read right after the loop to choose
     * between centring on the last plotted entry and moving to the device's location.
     */
    boolean isBreak = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here because onCreate runs before onCreateView, which reads the auth token from
        // it.
        mySessionManager = new MySessionManager(getActivity());

        // Both presenters get this fragment as their view, so their outcomes come back through the
        // callbacks this class implements.
        securityPresenter = new SecurityPresenter(this);
        saveAlertsAndSettingsPresenter = new SaveAlertsAndSettingsPresenter(this);
        dbHelper = new DBHelper(getActivity());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must receive each host lifecycle call, so this and the other lifecycle overrides
        // forward to mapView; they rely on onCreateView having already assigned it.
        mapView.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sercurity_layout_fragment, container, false);
        lstSecurityOptions = rootView.findViewById(R.id.mRecyclerViewSecurity);
        // Registered once here, not on each fetch, so one tap opens one dialog and the dividers
        // don't stack.
        lstSecurityOptions.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        // Row 0 opens the curfew dialog, row 1 the geofence dialog and any other row the valet
        // dialog, so the row order of the options adapter must match these positions.
        lstSecurityOptions.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), lstSecurityOptions, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    showSecurityAlertInfoDialog(getActivity(), "CURFEW");
                } else if (position == 1) {
                    showSecurityAlertInfoDialog(getActivity(), "GEOFENCE");
                } else {
                    showSecurityAlertInfoDialog(getActivity(), "VALET");
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        imgGeofence = rootView.findViewById(R.id.imgGeofence);
        imgCurfew = rootView.findViewById(R.id.imgCurfew);
        imgValet = rootView.findViewById(R.id.imgValet);
        mapView = rootView.findViewById(R.id.map_view_wtc);
        // mapView.onCreate gets the saved state before getMapAsync is called; the map itself
        // arrives later in onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        imgGeofence.setOnClickListener(this);
        imgCurfew.setOnClickListener(this);
        imgValet.setOnClickListener(this);

        // The fetch payload holds the alert type, the session's auth token and fixed function ids;
        // the same four keys are built in saveAlertsAndSettingsOnSuccess, DataUpdated and
        // onActivityResult. It is sent before the map is ready, which is why the success callback
        // may have to wait.
        JSONObject payloadObject = new JSONObject();

        try {
            authToken = mySessionManager.getAuthToken();
            payloadObject.put("alertTypeId", AppConstants.SECURITY_ALERT_TYPE);
            payloadObject.put("authToken", authToken);
            payloadObject.put("functionId", "F02");
            payloadObject.put("subFunctionId", "F02S01");
            securityPresenter.fetchAlertsAndSettings(payloadObject, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void saveAlertsAndSettingsOnSuccess(String success, String message) {
        // Runs after the dialog's Save succeeds: the stored security config is deleted first, then
        // the same fetch as in onCreateView is sent so the list and map are rebuilt from fresh
        // data.
        JSONObject jsonObject = new JSONObject();

        try {
            dbHelper.deleteSecurityAlertConfig();
            authToken = mySessionManager.getAuthToken();
            jsonObject.put("alertTypeId", AppConstants.SECURITY_ALERT_TYPE);
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("functionId", "F02");
            jsonObject.put("subFunctionId", "F02S01");
            securityPresenter.fetchAlertsAndSettings(jsonObject, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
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

    /**
     * Messages from the presenters are not shown by this fragment.
     */
    @Override
    public void showToast(String message, String title) {

    }

    /**
     * Handles a successful fetch: it defers until mMap exists, rebuilds the options list, then
     * redraws curfew zones.
     */
    @Override
    public void fetchAlertsAndSettingsSuccess(final List<SecurityModel> securityModelList) {
        // A reply that comes before onMapReady is drawn once the map is ready.
        if (mMap == null) {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    fetchAlertsAndSettingsSuccess(securityModelList);
                }
            });
            return;
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        dividerItemDecoration.setDrawable(drawable);

        // use a linear layout manager
        mLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lstSecurityOptions.setLayoutManager(mLayoutManager);
        //finally connect adapter to RecyclerView
        SecurityOptionsItems securityOptionsItems = new SecurityOptionsItems(getActivity());
        // A new options adapter replaces the previous one on every successful fetch; its row
        // positions are what the touch listener in onCreateView reads.
        lstSecurityOptions.setAdapter(securityOptionsItems);

        // onMapReady has stored mMap by now (see above). The map is cleared so that circles and
        // markers from an earlier draw do not pile up. The markers are built from the entries
        // DBHelper stores, not from the list passed in.
        mMap.clear();
        isBreak = false;

        // Only curfew entries are drawn after a fetch; geofence and valet zones appear only when
        // their image button is tapped.
        List<SecurityModel> curfewAlertInfoList = dbHelper.getCurfewAlertInfo();
        LatLng lastAlertLatLng = null;
        for (int i = 0; i < curfewAlertInfoList.size(); i++) {
            SecurityModel securityModel = curfewAlertInfoList.get(i);
            MarkerOptions markerOptions = new MarkerOptions();

            // Getting latitude of the place
            double lat = securityModel.getAlertConfigModel().getLatitude();

            // Getting longitude of the place
            double lng = securityModel.getAlertConfigModel().getLongitude();

            // An entry at exactly (0, 0) ends the loop: entries before it keep their circles,
            // later ones are not drawn, and the camera goes to the device instead. With entries A,
            // (0, 0), B only A is drawn.
            if (lat == 0 && lng == 0) {
                isBreak = true;
                break;
            } else {
                LatLng alertLatLng = new LatLng(lat, lng);

                lastAlertLatLng = alertLatLng;

                // Setting the position for the marker
                markerOptions.position(alertLatLng);

                // getAreaLimit is multiplied by 1000 to give the circle radius in metres, so an
                // area limit of 5 draws a 5000-metre circle with a red outline of width 2.
                CircleOptions circleOptions = new CircleOptions()
                        .center(alertLatLng).radius(securityModel.getAlertConfigModel().getAreaLimit() * 1000)
                        .strokeColor(Color.RED)
                        .fillColor(getResources().getColor(R.color.curfew_color)).strokeWidth(2);
                mMap.addCircle(circleOptions);
                // Add a marker to the map
                mMap.addMarker(markerOptions);

            }
        }

        // With isBreak set the camera is moved by getLastLocation, which needs
        // mFusedLocationClient to be created first, as it is here.
        if (isBreak) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            getLastLocation();
        } else {
            // The camera centres on the last entry plotted, at zoom 12, because lastAlertLatLng is
            // overwritten on every pass of the loop.
            cameraPosition = new CameraPosition.Builder().target(lastAlertLatLng).zoom(12).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap is stored before the permission check, so later drawing still works without
        // location permission; only the opening camera move is skipped.
        mMap = googleMap;

        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The device location dot and button are turned off; the device position is used only to
        // move the camera in getLastLocation.
        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Opening view before any alert is drawn: a fixed centre at zoom 6, applied as two
        // separate camera moves; the first draw replaces it.
        LatLng target = new LatLng(20.0, 78.0);
        CameraUpdate center = CameraUpdateFactory.newLatLng(target);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(6);
        mMap.moveCamera(center);
        mMap.moveCamera(zoom);

    }

    @Override
    public void onClick(View v) {
        // Local to each tap, so the camera only targets points from the list drawn by this tap.
        LatLng lastAlertLatLng = null;
        // Each draw starts without a break, so an entry at (0, 0) in an earlier draw doesn't
        // send this one's camera to the device's location.
        isBreak = false;

        switch (v.getId()) {
            case R.id.imgCurfew:
                // Clearing first leaves only the tapped kind of zone on the map.
                mMap.clear();

                // Curfew zones are drawn exactly as in fetchAlertsAndSettingsSuccess: the loop
                // stops at an entry at (0, 0), and each earlier entry gets a marker and a circle
                // of areaLimit × 1000 metres.
                List<SecurityModel> curfewAlertInfoList = dbHelper.getCurfewAlertInfo();

                for (int i = 0; i < curfewAlertInfoList.size(); i++) {
                    SecurityModel securityModel = curfewAlertInfoList.get(i);
                    MarkerOptions markerOptions = new MarkerOptions();

                    // Getting latitude of the place
                    double lat = securityModel.getAlertConfigModel().getLatitude();

                    // Getting longitude of the place
                    double lng = securityModel.getAlertConfigModel().getLongitude();

                    if (lat == 0 && lng == 0) {
                        isBreak = true;
                        break;
                    } else {
                        LatLng alertLatLng = new LatLng(lat, lng);

                        lastAlertLatLng = alertLatLng;

                        // Setting the position for the marker
                        markerOptions.position(alertLatLng);

                        CircleOptions circleOptions = new CircleOptions()
                                .center(alertLatLng).radius(securityModel.getAlertConfigModel().getAreaLimit() * 1000)
                                .strokeColor(Color.RED)
                                .fillColor(getResources().getColor(R.color.curfew_color)).strokeWidth(2);
                        mMap.addCircle(circleOptions);
                        // Add a marker to the map
                        mMap.addMarker(markerOptions);

                    }
                }

                if (isBreak) {
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                    getLastLocation();
                } else {
                    cameraPosition = new CameraPosition.Builder().target(lastAlertLatLng).zoom(12).build();
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                }

                break;
            case R.id.imgGeofence:
                mMap.clear();

                // Geofence entries are drawn the same way as curfew ones, differing only in the
                // geofence_color fill.
                List<SecurityModel> geofenceAlertInfoList = dbHelper.getGeofenceAlert();

                for (int i = 0; i < geofenceAlertInfoList.size(); i++) {
                    SecurityModel securityModel = geofenceAlertInfoList.get(i);
                    MarkerOptions markerOptions = new MarkerOptions();

                    // Getting latitude of the place
                    double lat = securityModel.getAlertConfigModel().getLatitude();

                    // Getting longitude of the place
                    double lng = securityModel.getAlertConfigModel().getLongitude();

                    if (lat == 0 && lng == 0) {
                        isBreak = true;
                        break;
                    } else {
                        LatLng alertLatLng = new LatLng(lat, lng);

                        lastAlertLatLng = alertLatLng;

                        // Setting the position for the marker
                        markerOptions.position(alertLatLng);

                        CircleOptions circleOptions = new CircleOptions()
                                .center(alertLatLng).radius(securityModel.getAlertConfigModel().getAreaLimit() * 1000)
                                .strokeColor(Color.RED)
                                .fillColor(getResources().getColor(R.color.geofence_color)).strokeWidth(2);
                        mMap.addCircle(circleOptions);
                        // Add a marker to the map
                        mMap.addMarker(markerOptions);

                    }
                }

                if (isBreak) {
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                    getLastLocation();
                } else {
                    cameraPosition = new CameraPosition.Builder().target(lastAlertLatLng).zoom(12).build();
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }

                break;
            case R.id.imgValet:
                mMap.clear();

                // Valet reads a single entry, so there is no loop and no isBreak: one marker and
                // one white_trans circle are drawn and the camera centres on that point at zoom
                // 12.
                SecurityModel valetAlertInfo = dbHelper.getValetAlertInfo();

                MarkerOptions markerOptions = new MarkerOptions();

                // Getting latitude of the place
                double lat = valetAlertInfo.getAlertConfigModel().getLatitude();

                // Getting longitude of the place
                double lng = valetAlertInfo.getAlertConfigModel().getLongitude();

                LatLng alertLatLng = new LatLng(lat, lng);

                // Setting the position for the marker
                markerOptions.position(alertLatLng);

                CircleOptions circleOptions = new CircleOptions()
                        .center(alertLatLng).radius(valetAlertInfo.getAlertConfigModel().getAreaLimit() * 1000)
                        .strokeColor(Color.RED)
                        .fillColor(getResources().getColor(R.color.white_trans)).strokeWidth(2);
                mMap.addCircle(circleOptions);
                // Add a marker to the map
                mMap.addMarker(markerOptions);

                cameraPosition = new CameraPosition.Builder().target(alertLatLng).zoom(12).build();
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                break;

        }
    }

    /**
     * Sends the same fetch as onCreateView with a caller-supplied context, taking the token from
     * the stored user info and replacing securityPresenter with a new instance.
     */
    public void DataUpdated(Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            LoginResponseModel loginResponseModel = mySessionManager.getUserInfo();
            securityPresenter = new SecurityPresenter(this);
            jsonObject.put("alertTypeId", AppConstants.SECURITY_ALERT_TYPE);
            jsonObject.put("authToken", loginResponseModel.getAuthToken());
            jsonObject.put("functionId", "F02");
            jsonObject.put("subFunctionId", "F02S01");
            securityPresenter.fetchAlertsAndSettings(jsonObject, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a dialog listing the entries of one alert type read from dbHelper; tapping an entry
     * opens the editor and Save hands changes to SaveAlertsAndSettingsPresenter.
     */
    public void showSecurityAlertInfoDialog(final Context context, final String alertType) {

        alertInfoDialog = new Dialog(context);
        // hasDataChanged is cleared on each opening, so Save sends anything only if the flag
        // becomes true after this point.
        AppConstants.hasDataChanged = false;
        // dbHelper is replaced with one built on the dialog's context; later map draws use this
        // instance as well.
        dbHelper = new DBHelper(context);

        alertInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertInfoDialog.setContentView(R.layout.dialog_security_info_alert);

        alertInfoDialog.setCanceledOnTouchOutside(true);
        alertInfoDialog.setCancelable(true);

        alertInfoDialog.show();


        // Views are looked up after show(); setContentView has already inflated them, so they
        // exist.
        Button btnCancel = alertInfoDialog.findViewById(R.id.btnDialogCancel);
        Button btnSave = alertInfoDialog.findViewById(R.id.btnDialogSave);
        lstSecurityAlertInfo = alertInfoDialog.findViewById(R.id.lstSecurityAlertInfo);

        // Centres the window, clears the blur flag and sizes it to full width and content height.
        Window window = alertInfoDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(layoutParams);
        alertInfoDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // alertType is compared ignoring case; any value other than CURFEW or GEOFENCE loads the
        // valet list, matching the touch listener's last branch.
        final List<SecurityModel> securityModelList;
        if (alertType.equalsIgnoreCase("CURFEW")) {
            securityModelList = dbHelper.getCurfewAlertInfo();
        } else if (alertType.equalsIgnoreCase("GEOFENCE")) {
            securityModelList = dbHelper.getGeofenceAlert();
        } else {
            securityModelList = dbHelper.getValetAlertInfoList();
        }
        // The adapter also receives alertType, and the same list instance is later passed to the
        // save call.
        securityListAdapter = new SecurityListAdapter(context, securityModelList, alertType);
        lstSecurityAlertInfo.setAdapter(securityListAdapter);

        lstSecurityAlertInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                securityModelList.get(position).getAlertId();

                // Dismissed before the editor starts; its result comes back in onActivityResult
                // under request code 2.
                alertInfoDialog.dismiss();
                if (alertType.equalsIgnoreCase("CURFEW")) {

                    SecurityModel alertInfo = securityModelList.get(position);

                    Intent goToNextActivity = new Intent(context, SetGeoFenceAndCurfewAlert.class);
                    SecurityModel alertInfo1 = null, alertInfo2 = null;
                    // The editor gets the tapped entry plus the other two of the first three:
                    // tapping position 1 sends entries 0 and 2 as alertInfo1 and alertInfo2. A
                    // position above 2 leaves both null, and these branches read indexes 0 to 2,
                    // so the list must hold at least three entries.
                    if (position == 0) {
                        alertInfo1 = securityModelList.get(1);
                        alertInfo2 = securityModelList.get(2);
                    } else if (position == 1) {
                        alertInfo1 = securityModelList.get(0);
                        alertInfo2 = securityModelList.get(2);
                    } else if (position == 2) {
                        alertInfo1 = securityModelList.get(0);
                        alertInfo2 = securityModelList.get(1);
                    }

                    goToNextActivity.putExtra("position", position);
                    goToNextActivity.putExtra("alertInfo", alertInfo);
                    goToNextActivity.putExtra("alertInfo1", alertInfo1);
                    goToNextActivity.putExtra("alertInfo2", alertInfo2);

                    startActivityForResult(goToNextActivity, 2);
                } else if (alertType.equalsIgnoreCase("GEOFENCE")) {
                    // Geofence entries go to the same editor with the same choice of the other two
                    // entries as curfew.
                    SecurityModel alertInfo = securityModelList.get(position);

                    Intent goToNextActivity = new Intent(context, SetGeoFenceAndCurfewAlert.class);

                    SecurityModel alertInfo1 = null, alertInfo2 = null;
                    if (position == 0) {
                        alertInfo1 = securityModelList.get(1);
                        alertInfo2 = securityModelList.get(2);
                    } else if (position == 1) {
                        alertInfo1 = securityModelList.get(0);
                        alertInfo2 = securityModelList.get(2);
                    } else if (position == 2) {
                        alertInfo1 = securityModelList.get(0);
                        alertInfo2 = securityModelList.get(1);
                    }

                    goToNextActivity.putExtra("position", position);
                    goToNextActivity.putExtra("alertInfo", alertInfo);
                    goToNextActivity.putExtra("alertInfo1", alertInfo1);
                    goToNextActivity.putExtra("alertInfo2", alertInfo2);

                    startActivityForResult(goToNextActivity, 2);
                } else {
                    // Valet passes only the tapped entry, with no position and no other entries.
                    SecurityModel alertInfo = securityModelList.get(position);
                    Intent goToNextActivity = new Intent(context, SetGeoFenceAndCurfewAlert.class);
                    goToNextActivity.putExtra("alertInfo", alertInfo);

                    startActivityForResult(goToNextActivity, 2);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertInfoDialog.dismiss();
            }
        });

        // Save always closes the dialog but calls the save presenter only when hasDataChanged is
        // true; on success saveAlertsAndSettingsOnSuccess sends the fetch again.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertInfoDialog.dismiss();
                if (AppConstants.hasDataChanged) {
                    saveAlertsAndSettingsPresenter.saveAlertsAndSettings(dbHelper.getAllAlertsandSettings(securityModelList, "DIALOG"), context);
                }
            }
        });


        alertInfoDialog.show();


    }

    /**
     * Refreshes the view after the editor started from the dialog returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with a non-null Intent triggers a refetch; a result carrying no
        // Intent leaves the list and map as they were.
        if (requestCode == 2) {
            if (data != null) {


                JSONObject jsonObject = new JSONObject();

                try {
                    // Same payload as onCreateView, except the token comes from the stored user
                    // info and a new SecurityPresenter replaces the old one.
                    LoginResponseModel loginResponseModel = mySessionManager.getUserInfo();
                    securityPresenter = new SecurityPresenter(this);
                    jsonObject.put("alertTypeId", AppConstants.SECURITY_ALERT_TYPE);
                    jsonObject.put("authToken", loginResponseModel.getAuthToken());
                    jsonObject.put("functionId", "F02");
                    jsonObject.put("subFunctionId", "F02S01");
                    securityPresenter.fetchAlertsAndSettings(jsonObject, getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /*
     * This method is used to get last location of user
     */
    private void getLastLocation() {
        // The location is read only when check6Compact returns true for fine location; callers
        // must assign mFusedLocationClient before calling.
        if (myLibrary.check6Compact((AppCompatActivity) getActivity(), new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.RESPONSE_6_LOCATION, R.string.permission_loc)) {

            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {

                            // A found location moves the camera to it at zoom 20 after a toast
                            // that the car location is unavailable; a null location only shows a
                            // toast and leaves the camera where it is.
                            if (location != null) {
                                mCurrentLocation = location;
                                MyLibrary.showToastErrorMessage("Car Location Unavailable.", getActivity());
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 20.0f));
                            } else
                                MyLibrary.showToastErrorMessage("Location Unavailable", getActivity());
                        }
                    });
        }
    }


}
