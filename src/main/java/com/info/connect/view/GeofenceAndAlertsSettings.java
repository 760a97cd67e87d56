/*
 * Hosts a two-page settings pager for geofence and alerts, switched by swiping or by two tab
 * buttons whose colours follow the selected page. Each time page 0 is selected, the stored
 * security alert config is cleared through DBHelper and any live SecurityFragment is asked to load
 * it again. Fragments talk back in two ways: IFragmentToActivity.showToast turns the pager to page
 * 0, and updateApi registers the UpdateFrag callback that the geofence button runs. Leaving by the
 * back key or the toolbar arrow goes through a yes/no dialog. While resumed, the screen listens
 * for NOTIFICATION_BROADCAST intents and shows them as popups.
 */
package com.info.connect.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.adapters.GeofenceAndAlertsAdapter;
import com.info.connect.contractor.IFragmentToActivity;
import com.info.connect.fragments.SecurityFragment;
import com.info.connect.sessions.DBHelper;

public class GeofenceAndAlertsSettings extends AppCompatActivity implements IFragmentToActivity, View.OnClickListener {

    Toolbar toolbar;
    TextView toolbar_title;
    private CustomViewPager alertInfoViewPager;
    private Button btnGeofence, btnAlerts;
    private GeofenceAndAlertsAdapter mAdapter;
    DBHelper dbHelper;
    /**
     * Holds the single callback last handed in through updateApi, and stays null until a fragment
     * registers one.
     */
    UpdateFrag updatfrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geofence_and_alerts_settings);
        dbHelper = new DBHelper(GeofenceAndAlertsSettings.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        alertInfoViewPager = findViewById(R.id.alertInfoViewPager);
        btnGeofence = findViewById(R.id.btnGeofence);
        btnAlerts = findViewById(R.id.btnAlerts);
        toolbar_title.setText("Smart Vehicle");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdapter = new GeofenceAndAlertsAdapter(getSupportFragmentManager());
        alertInfoViewPager.setAdapter(mAdapter);
        alertInfoViewPager.setOffscreenPageLimit(0);

        btnGeofence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The geofence button does not change the page itself; it runs whatever callback a
                // fragment registered through updateApi.
                updatfrag.updatefrag();
            }
        });

        btnAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls smoothly to page 1, and the page change listener below then swaps the
                // two button colours.
                alertInfoViewPager.setCurrentItem(1, true);
            }
        });
        alertInfoViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each time page 0 is selected, the stored security alert config is deleted and
                // the security page, which stays alive beside page 1, fetches it again. The
                // selected page's button gets placeholder_bg and the other gets colorAccent.
                if (i == 0) {
                    dbHelper.deleteSecurityAlertConfig();
                    for (Fragment page : getSupportFragmentManager().getFragments()) {
                        if (page instanceof SecurityFragment) {
                            ((SecurityFragment) page).DataUpdated(GeofenceAndAlertsSettings.this);
                        }
                    }
                    btnGeofence.setBackgroundResource(R.color.placeholder_bg);
                    btnAlerts.setBackgroundResource(R.color.colorAccent);
                }
                if (i == 1) {
                    btnAlerts.setBackgroundResource(R.color.placeholder_bg);
                    btnGeofence.setBackgroundResource(R.color.colorAccent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The message is ignored. The call only turns the pager to page 0, so the config reload in
     * onPageSelected runs when the page actually changes.
     */
    @Override
    public void showToast(String message) {
        alertInfoViewPager.setCurrentItem(0, true);
    }

    /**
     * Only a view with id tblImgBack is handled; it finishes the screen without asking for
     * confirmation, and any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tblImgBack: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        showConfirmAlertDialog();
    }

    /**
     * The toolbar arrow shows the same confirmation as the back key. The super result is still
     * returned, but the screen only finishes on YES.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            showConfirmAlertDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only one callback is kept, so a later registration replaces the earlier one.
     */
    public void updateApi(UpdateFrag updateFrag) {
        this.updatfrag = updateFrag;
    }

    public interface UpdateFrag {
        public void updatefrag();
    }

    /**
     * YES dismisses the dialog and finishes the screen; NO only dismisses it and leaves the screen
     * open.
     */
    private void showConfirmAlertDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GeofenceAndAlertsSettings.this);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder
                .setMessage("Do you want to go back to Home Screen?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        GeofenceAndAlertsSettings.this.finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Passes the broadcast's title and message to ShowAlertPopups, with this screen as the
     * context.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {
                String notif_title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                String publishedDate = intent.getStringExtra("publishedDate");
                ShowAlertPopups.showAlertPopups(message, notif_title, GeofenceAndAlertsSettings.this);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFICATION_BROADCAST");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registration happens in onResume, so alerts arrive only while the screen is in the
        // foreground.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            // receiver may not be registered
        }

    }

}
