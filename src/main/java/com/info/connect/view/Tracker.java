package com.info.connect.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.info.connect.R;
import com.info.connect.fragments.Search;
import com.info.connect.fragments.WayToCar;

/**
 * Tracker: the WayToCar map (opened first, in the mode HomeFragment put in AppConstants) and the
 * nearby Search, one tab each. Only the selected tab's fragment exists, because Search resets
 * AppConstants.trackFrom when it is created. WayToCar names its mode in the toolbar title.
 */
public class Tracker extends AppCompatActivity implements WayToCar.ToolbarTitleChangeListener, TabLayout.OnTabSelectedListener {

    String TAG = getClass().getSimpleName();
    Toolbar toolbar;
    TabLayout trackerTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracker_activity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        trackerTabs = findViewById(R.id.trackerTabs);
        trackerTabs.addOnTabSelectedListener(this);
        // The first tab added is selected, which shows WayToCar through onTabSelected.
        trackerTabs.addTab(trackerTabs.newTab().setText("Tracker"));
        trackerTabs.addTab(trackerTabs.newTab().setText("Search"));
    }

    @Override
    public void onToolbarTitleChangeListener(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getSupportActionBar().setTitle(tab.getText());
        Fragment fragment = tab.getPosition() == 0 ? new WayToCar() : new Search();
        getSupportFragmentManager().beginTransaction().replace(R.id.tracker_container, fragment).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The next selected tab replaces the fragment.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The shown fragment already belongs to this tab.
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
