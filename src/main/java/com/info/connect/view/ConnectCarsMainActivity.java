/*
 * Hosts the main connected-car screen: a toolbar, a bottom navigation bar that swaps one of four
 * tab fragments into a single container, and a receiver that shows an alert popup for notification
 * broadcasts. The receiver is registered in onResume and unregistered in onPause, so popups appear
 * only while this screen is in the foreground. The toolbar title is kept in step with the selected
 * tab by the navigation listener.
 */
package com.info.connect.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.info.connect.R;
import com.info.connect.fragments.EmergencyFragment;
import com.info.connect.fragments.GeneralFragment;
import com.info.connect.fragments.SafetyFragment;
import com.info.connect.fragments.SecurityFragment;

public class ConnectCarsMainActivity extends AppCompatActivity {
    public Toolbar toolbar;
    ImageView tblImgDone, tblImgBack,tblImgHome, tblImgNotification, tblImgSOS;
    TextView toolbar_title;

    private FragmentManager fragmentManager;
    private Fragment fragment;

    /**
     * Handles only the NOTIFICATION_BROADCAST action and passes its title and message to
     * ShowAlertPopups, with this activity as the window context.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                String date = intent.getStringExtra("publishedDate");

                ShowAlertPopups.showAlertPopups(message, title, ConnectCarsMainActivity.this);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_car_main_activity);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        tblImgBack = toolbar.findViewById(R.id.tblImgBack);
        // Back and done are hidden on this top-level screen. Notification, SOS and home are looked
        // up but get no listeners here.
        tblImgBack.setVisibility(View.GONE);
        tblImgDone = toolbar.findViewById(R.id.tblImgDone);
        tblImgDone.setVisibility(View.GONE);
        tblImgNotification = toolbar.findViewById(R.id.tblImgNotification);
        tblImgSOS = toolbar.findViewById(R.id.tblImgSOS);
        tblImgHome = toolbar.findViewById(R.id.tblImgHome);
        toolbar_title.setText(R.string.title_home);
        // The toolbar becomes the action bar after its views are configured.
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();
        // The Security tab is shown first. It uses add because the container is still empty at
        // this point; a recreated screen keeps the tab that the fragment manager restored.
        if (savedInstanceState == null) {
            fragment = new SecurityFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.connect_cars_container, fragment)
                    .commit();
        }

        final BottomNavigationView navigation = findViewById(R.id.bottom_navigation);

        // Adjusted by the helper before the selection listener is attached.
        BottomNavigationViewHelper.disableShiftMode(navigation);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each known item creates a new fragment instance and sets the matching title. An
                // unrecognised id leaves fragment holding the previous instance, which is then
                // passed to replace again.
                switch (item.getItemId()) {
                    case R.id.action_security:
                        fragment = new SecurityFragment();
                        toolbar_title.setText(R.string.menu_security);
                        break;
                    case R.id.action_safety:
                        fragment = new SafetyFragment();
                        toolbar_title.setText(R.string.menu_safety);
                        break;
                    case R.id.action_emergency:
                        fragment = new EmergencyFragment();
                        toolbar_title.setText(R.string.menu_emergency);
                        break;
                    case R.id.action_general:
                        fragment = new GeneralFragment();
                        toolbar_title.setText(R.string.menu_general);
                        break;
                    default:
                        break;
                }


                // replace removes whatever fragment currently occupies the container before adding
                // the new one.
                fragmentManager.beginTransaction()
                        .replace(R.id.connect_cars_container, fragment).commit();

                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_BROADCAST");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        // Registration happens on every resume and is paired with the unregister in onPause.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not currently registered throws, and that exception is
        // caught here.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception exception) {

        }
    }


}
