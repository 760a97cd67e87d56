/*
 * Shows the readings for one vehicle in a list, and opens a diagnostic status screen built from
 * those readings. The vehicle number comes from the launching intent. Each onResume sends it to
 * CanDataPresenter, which replies through onCanDataSuccess or showToast. A non-empty reply is kept
 * in mCanDataModels and bound to the RecyclerView; an empty reply or a failure shows the no-data
 * text instead. The status icon forwards chosen readings, picked by list position, to
 * VehicleDiagnosticStatus.
 */
package com.info.connect.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.adapters.CanDataAdapter;
import com.info.connect.contractor.CanDataContractor;
import com.info.connect.contractor.VehicleListContractor;
import com.info.connect.model.CanDataModel;
import com.info.connect.model.LoginResponseModel;
import com.info.connect.presenter.CanDataPresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CanDataActivity extends AppCompatActivity implements CanDataContractor.CanDataView,
        View.OnClickListener {

    private RecyclerView mRecyclerView;
    private CanDataAdapter mCanDataAdapter;
    private ImageView mImageBack, mImageVehicleStatus, mImageSwipe;
    private Spinner mSpinnerVehicleList;
    private Button mButtonDone;
    private TextView mTextNoCanData;
    private Typeface textFonts;
    private LoginResponseModel loginResponseModel;
    private CanDataContractor.CanDataPresenter canDataPresenter;
    private List<CanDataModel> mCanDataModels;
    private List<String> VehicleList;
    private int anim_duration = 700;
    private VehicleListContractor.VehicleListPresenter vehicleListPresenter;
    private String vehicleNumber, TAG = this.getClass().getSimpleName();
    private int position = 0;
    private LinearLayout mLinearHide;
    private RelativeLayout mRelativeTop;

    private boolean isLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_data);
        try {
            // Any exception from these setup steps is caught and ignored, so onResume then runs
            // with whichever fields were set.
            textFonts = Typeface.createFromAsset(this.getAssets(), "opensans_bold.ttf");

            canDataPresenter = new CanDataPresenter(this);

            initUi();

            // Null if the extra is absent; onResume's "" + vehicleNumber then sends the text
            // "null" as vehicleNo.
            vehicleNumber = getIntent().getStringExtra("VehicleNumber");

        } catch (Exception e) {
        }
    }

    private void initUi() {

        mImageBack = findViewById(R.id.image_back);
        mImageVehicleStatus = findViewById(R.id.image_vehicle_status);
        mRecyclerView = findViewById(R.id.recycler_can_data);
        mTextNoCanData = findViewById(R.id.text_no_can_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mButtonDone = findViewById(R.id.button_done);
        mSpinnerVehicleList = findViewById(R.id.spinner_vehicle_list);
        mImageSwipe = findViewById(R.id.image_swipe);
        mLinearHide = findViewById(R.id.linear_hide);
        mRelativeTop = findViewById(R.id.relative_top);
        isLeft = true;

    }

    /**
     * Used for failures. It only switches to the empty-state text, and message and errorId are not
     * displayed.
     */
    @Override
    public void showToast(String message, String errorId) {
        mRecyclerView.setVisibility(View.GONE);
        mTextNoCanData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {

            JSONObject jsonObject = new JSONObject();
            // The request body holds a single vehicleNo field with the number as text.
            jsonObject.put("vehicleNo", "" + vehicleNumber);

            // Runs on every resume, so coming back from the status screen reloads the readings.
            canDataPresenter.processCanDataRequest(jsonObject, this);

            // The listeners are set again on each resume, replacing the earlier ones.
            mImageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mImageVehicleStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a loaded, non-empty list opens the status screen; otherwise the no-data
                    // text is shown.
                    if (mCanDataModels != null && mCanDataModels.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mTextNoCanData.setVisibility(View.GONE);
                        Intent i = new Intent(CanDataActivity.this, VehicleDiagnosticStatus.class);
                        // Readings are picked by fixed list position, from 2 for track time up to
                        // 15 for GPS, so the order of the reply decides what each extra holds. The
                        // "" + conversion turns a null value into the text "null".
                        i.putExtra("TrackTime", "" + mCanDataModels.get(2).getValue());
                        i.putExtra("Ignition", "" + mCanDataModels.get(3).getValue());
                        i.putExtra("HandBrake", "" + mCanDataModels.get(5).getValue());
                        i.putExtra("high", "" + mCanDataModels.get(6).getValue());
                        i.putExtra("low", "" + mCanDataModels.get(7).getValue());
                        i.putExtra("parking", "" + mCanDataModels.get(8).getValue());
                        i.putExtra("wheel", "" + mCanDataModels.get(9).getValue());
                        i.putExtra("fuel", "" + mCanDataModels.get(10).getValue());
                        i.putExtra("distance", "" + mCanDataModels.get(11).getValue());
                        i.putExtra("temp", "" + mCanDataModels.get(12).getValue());
                        i.putExtra("speed", "" + mCanDataModels.get(13).getValue());
                        i.putExtra("gps", "" + mCanDataModels.get(15).getValue());
                        startActivity(i);

                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mTextNoCanData.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (JSONException e) {
            Log.e(TAG, "onResume: " + e.getMessage());
        }
    }

    @Override
    public void onCanDataSuccess(List<CanDataModel> canDataModels) {
        // A null or empty reply shows the no-data text but keeps any earlier mCanDataModels, so
        // the status icon can still use the previous reply.
        if (canDataModels != null && canDataModels.size() > 0) {
            mCanDataModels = canDataModels;
            // Each successful reply gets a new adapter that replaces the old one.
            mCanDataAdapter = new CanDataAdapter(this, canDataModels);
            mRecyclerView.setAdapter(mCanDataAdapter);
            mCanDataAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            mTextNoCanData.setVisibility(View.GONE);

        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTextNoCanData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
