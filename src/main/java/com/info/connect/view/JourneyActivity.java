/*
 * Shows the analysis of one completed trip. onCreate sends three requests keyed by the trip's
 * event id and starts loading the map, and each reply fills its own part of the screen. The drive
 * report and score list come from driveAnalysisSuccess, the score summary from ecoScoreSuccess,
 * and the pattern points from getEcoAndSafetyDrivePatternSuccess. The map and the points can
 * arrive in either order, so both are kept in fields and showDrivePattern draws only once both are
 * present.
 */
package com.info.connect.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.info.connect.R;
import com.info.connect.adapters.EcoScoreListAdapter;
import com.info.connect.contractor.DriveAnalysisContractor;
import com.info.connect.model.DriveAnalysisModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.EcoScoreModel;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.presenter.DriveAnalysisPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drive analysis of one trip (Parcelable extra "tripInfo"): the drive report, the eco and safety
 * scores, and the drive-pattern events as markers on the map.
 */
public class JourneyActivity extends AppCompatActivity implements OnMapReadyCallback, DriveAnalysisContractor.DriveAnalysisView {
    String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    TextView toolbar_title, txtDriveAnalysis, txtEcoScore;
    RecyclerView rclEcoScoreList;
    MySessionManager mySessionManager;
    PlannedTripListModel plannedTripListModel;
    private DriveAnalysisContractor.DriveAnalysisPresenter driveAnalysisPresenter;
    /**
     * Null until onMapReady. drivePattern below is null until its reply arrives, and
     * showDrivePattern waits for both.
     */
    private GoogleMap mMap;
    private List<DrivePatternEntity> drivePattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_activity);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Drive Analysis");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtDriveAnalysis = findViewById(R.id.txtDriveAnalysis);
        txtEcoScore = findViewById(R.id.txtEcoScore);
        rclEcoScoreList = findViewById(R.id.rclEcoScoreList);
        rclEcoScoreList.setLayoutManager(new LinearLayoutManager(this));

        // The map is looked up with the framework fragment manager, so the map fragment in the
        // layout has to be a framework MapFragment for this cast to hold.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        mySessionManager = new MySessionManager(this);
        driveAnalysisPresenter = new DriveAnalysisPresenter(this);
        // getExtras() must not be null. The activity has to be started with a "tripInfo" extra,
        // because the event id below is read from it.
        plannedTripListModel = getIntent().getExtras().getParcelable("tripInfo");

        // The three requests are keyed like the trip report: the trip's event id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("id", plannedTripListModel.getEventId());
            // The same JSON object goes to all three calls. They all sit inside the try, so none
            // is sent if building the object fails.
            driveAnalysisPresenter.driveAnalysis(jsonObject, this);
            driveAnalysisPresenter.ecoScore(jsonObject, this);
            driveAnalysisPresenter.getEcoAndSafetyDrivePattern(jsonObject, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        showDrivePattern();
    }

    /**
     * Runs when both the map and the points are there, whichever comes last.
     */
    private void showDrivePattern() {
        if (mMap == null || drivePattern == null) {
            return;
        }
        // Clearing first keeps markers from doubling if the points are drawn more than once.
        mMap.clear();
        for (DrivePatternEntity point : drivePattern) {
            mMap.addMarker(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title(point.getDriveType()).snippet(point.getTrackTime()));
        }
        // The camera moves to the first point at zoom level 12. With an empty list, the markers
        // are cleared and the camera stays where it was.
        if (drivePattern.size() > 0) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(drivePattern.get(0).getLatitude(), drivePattern.get(0).getLongitude()), 12));
        }
    }

    @Override
    public void driveAnalysisSuccess(DriveAnalysisModel driveAnalysisModel) {
        txtDriveAnalysis.setText("Date : " + driveAnalysisModel.getTripDate()
                + "\nDistance : " + driveAnalysisModel.getDistance()
                + "\nDuration : " + driveAnalysisModel.getDuration()
                + "\nSpeed : " + driveAnalysisModel.getSpeed()
                + "\nHard braking : " + driveAnalysisModel.getHardBreaking()
                + "\nHard acceleration : " + driveAnalysisModel.getHardAcceleration()
                + "\nSudden turn : " + driveAnalysisModel.getSuddenTurn()
                + "\nIdle engine run time : " + driveAnalysisModel.getIdleEngineRunTime());
        // The score list under the report is filled from the drive-analysis reply, not from
        // ecoScoreSuccess.
        rclEcoScoreList.setAdapter(new EcoScoreListAdapter(this, driveAnalysisModel.getSmartDriveScoreModel()));
    }

    @Override
    public void ecoScoreSuccess(EcoScoreModel ecoScoreModel) {
        // The three counts are cast to int, so they print as whole numbers.
        txtEcoScore.setText("Eco score : " + ecoScoreModel.getEcoScore()
                + "\nSafety score : " + ecoScoreModel.getSafetyScore()
                + "\nVehicle score : " + ecoScoreModel.getVehicleScore()
                + "\nHarsh acceleration : " + (int) ecoScoreModel.getCountHA()
                + "\nHarsh braking : " + (int) ecoScoreModel.getCountHB()
                + "\nHarsh turn : " + (int) ecoScoreModel.getCountHT());
    }

    @Override
    public void getEcoAndSafetyDrivePatternSuccess(List<DrivePatternEntity> drivePattern) {
        // If the map is not ready yet, the points are only stored here, and onMapReady draws them
        // later.
        this.drivePattern = drivePattern;
        showDrivePattern();
    }

    @Override
    public void showToast(String message, String errorId) {
        MyLibrary.showToastErrorMessage(message, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen. super is still called and its result returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
