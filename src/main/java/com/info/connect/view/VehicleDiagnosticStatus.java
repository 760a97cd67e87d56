/*
 * Shows a read-only vehicle diagnostic snapshot: every value arrives as a string extra on the
 * launching intent and is copied into its own TextView, while the ignition extra picks one of two
 * images. onCreate binds the views through initUi before filling them, and onResume wires the back
 * image to close the screen.
 */
package com.info.connect.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.info.connect.R;

public class VehicleDiagnosticStatus extends AppCompatActivity {

    private Typeface textFonts;
    private TextView mTextTrack,mTextHand,mTextHigh,mTextLow,mTextParking,mTextWheel,mTextFuel,
            mTextDistance,mTextSpeed,mTextGps,mTextTemprature;
    private ImageView mImageBack,mImageIgnition;

    private String TAG=getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_status);

        textFonts=Typeface.createFromAsset(getAssets(),"opensans_bold.ttf");

        // Must run before the setText calls below, since the TextView fields stay null until
        // initUi assigns them.
        initUi();

        Intent intent=getIntent();

        // getStringExtra returns null for a key the sender did not put, so each field depends on
        // the caller supplying these exact, case-sensitive key names.
        mTextTrack.setText(intent.getStringExtra("TrackTime"));
        mTextHand.setText(intent.getStringExtra("HandBrake"));
        mTextHigh.setText(intent.getStringExtra("high"));
        mTextLow.setText(intent.getStringExtra("low"));
        mTextParking.setText(intent.getStringExtra("parking"));
        mTextWheel.setText(intent.getStringExtra("wheel"));
        mTextFuel.setText(intent.getStringExtra("fuel"));
        mTextDistance.setText(intent.getStringExtra("distance"));
        mTextSpeed.setText(intent.getStringExtra("speed"));
        mTextGps.setText(intent.getStringExtra("gps"));
        mTextTemprature.setText(intent.getStringExtra("temp"));

        // Only the exact, case-sensitive string "ON" shows the ignition-on image; any other value,
        // or none, shows the off image.
        if("ON".equals(intent.getStringExtra("Ignition"))){
            mImageIgnition.setImageResource(R.drawable.ignitionon);
        }else {
            mImageIgnition.setImageResource(R.drawable.ignitionoff);

        }
    }

    /**
     * Looks up each view once from activity_vehicle_status; findViewById returns null for an id
     * the layout lacks, and the later setText call on that field would then fail.
     */
    private void initUi() {

        mTextTemprature=findViewById(R.id.text_temprature);
        mTextTrack=findViewById(R.id.text_track);
        mTextHand=findViewById(R.id.text_handbrake);
        mTextHigh=findViewById(R.id.text_high);
        mTextLow=findViewById(R.id.text_low);
        mTextParking=findViewById(R.id.text_parking);
        mTextWheel=findViewById(R.id.text_wheel_speed);
        mTextFuel=findViewById(R.id.text_fuel_level);
        mTextDistance=findViewById(R.id.text_distance);
        mTextSpeed=findViewById(R.id.text_engine_speed);
        mTextGps=findViewById(R.id.text_gps_speed);


        mImageBack=findViewById(R.id.image_back);

        mImageIgnition=findViewById(R.id.image_ignition);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Re-attached on every resume; setOnClickListener replaces any earlier listener, so only
        // one stays active, and a tap just finishes the activity, returning to whatever screen
        // started it.
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
