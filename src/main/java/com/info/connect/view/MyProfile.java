package com.info.connect.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.info.connect.R;
import com.info.connect.fragments.Emergency;
import com.info.connect.fragments.Personal;

/**
 * Hosts the Personal and Emergency tabs. The int extra "calledFrom" picks the first tab shown:
 * 0 (the "Emergency Contact" entries) opens Emergency, 1 (the profile image) opens Personal.
 */
public class MyProfile extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    String TAG = getClass().getSimpleName();
    Toolbar toolbar;
    TabLayout profileTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_activity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int calledFrom = getIntent().getIntExtra("calledFrom", 0);
        profileTabs = findViewById(R.id.profileTabs);
        profileTabs.addOnTabSelectedListener(this);
        // Adding a tab with setSelected true shows its fragment through onTabSelected.
        profileTabs.addTab(profileTabs.newTab().setText("Personal"), calledFrom == 1);
        profileTabs.addTab(profileTabs.newTab().setText("Emergency"), calledFrom != 1);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment fragment = tab.getPosition() == 0 ? new Personal() : new Emergency();
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, fragment).commit();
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
