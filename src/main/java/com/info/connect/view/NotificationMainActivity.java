/*
 * Shows the notifications split into four tabs, each backed by its own list fragment. onCreate
 * adds the tabs after registering the listener. onTabSelected builds a new fragment for the chosen
 * position and swaps it into the container, so each switch starts that list afresh.
 */
package com.info.connect.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.info.connect.R;
import com.info.connect.fragments.AllNotificationFragment;
import com.info.connect.fragments.InfoConnectNotificatoinFragment;
import com.info.connect.fragments.SafetyNotificationFragment;
import com.info.connect.fragments.SecurityNotificationFragment;

/**
 * Notification centre: one tab each for all, security, safety and dealer notifications. The
 * selected tab's list fragment is shown in the container.
 */
public class NotificationMainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    String TAG = getClass().getSimpleName();
    Toolbar toolbar;
    TabLayout notificationTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_main_activity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        notificationTabs = findViewById(R.id.notificationTabs);
        // The listener is registered before the tabs are added, so the automatic selection of the
        // first tab already reaches onTabSelected.
        notificationTabs.addOnTabSelectedListener(this);
        // The first tab added is selected, which shows the "All" list through onTabSelected.
        notificationTabs.addTab(notificationTabs.newTab().setText("All"));
        notificationTabs.addTab(notificationTabs.newTab().setText("Security"));
        notificationTabs.addTab(notificationTabs.newTab().setText("Safety"));
        notificationTabs.addTab(notificationTabs.newTab().setText("Dealer"));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment fragment;
        // Positions follow the order the tabs are added in onCreate: 0 All, 1 Security, 2 Safety,
        // 3 Dealer. Position 0 and any other value fall through to the All list.
        switch (tab.getPosition()) {
            case 1:
                fragment = new SecurityNotificationFragment();
                break;
            case 2:
                fragment = new SafetyNotificationFragment();
                break;
            case 3:
                fragment = new InfoConnectNotificatoinFragment();
                break;
            default:
                fragment = new AllNotificationFragment();
                break;
        }
        // Each selection replaces the container's fragment without a back-stack entry, so back
        // leaves the notification centre rather than revisiting earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.notification_container, fragment).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The next selected tab replaces the fragment.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The shown list already belongs to this tab.
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back and returns to whichever screen opened this one.
        onBackPressed();
        return true;
    }
}
