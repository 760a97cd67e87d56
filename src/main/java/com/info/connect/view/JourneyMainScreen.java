/*
 * Switches the journey container between three fragments, each with a matching toolbar title,
 * starting on my trips. Each button press, and each refresh after a saved trip, builds a new
 * fragment instance and replaces the current one. Because of this, a fragment's state is never
 * kept across switches.
 */
package com.info.connect.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.fragments.AddNewTripFragment;
import com.info.connect.fragments.CompletedFragment;
import com.info.connect.fragments.MyListFragment;

/**
 * Journey screen: the buttons at the bottom switch between my trips (planned and ad hoc pages),
 * completed trips and the new-trip form. After a trip is saved, my trips is shown again.
 */
public class JourneyMainScreen extends AppCompatActivity implements View.OnClickListener, AddNewTripFragment.OnRefreshList {
    String TAG = getClass().getSimpleName();
    public Toolbar toolbar;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_main_screen);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.btnMyTrips).setOnClickListener(this);
        findViewById(R.id.btnCompletedTrips).setOnClickListener(this);
        findViewById(R.id.btnAddTrip).setOnClickListener(this);

        // toolbar_title is looked up before this call, because showFragment writes the title into
        // it.
        showFragment(new MyListFragment(), "My Trips");
    }

    private void showFragment(Fragment fragment, String title) {
        toolbar_title.setText(title);
        // replace leaves only one fragment in the container. The transaction is not added to the
        // back stack, so back leaves the activity instead of stepping through earlier tabs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.journey_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMyTrips:
                // Pressing this button while my trips is already shown still replaces it with a
                // fresh instance.
                showFragment(new MyListFragment(), "My Trips");
                break;
            case R.id.btnCompletedTrips:
                showFragment(new CompletedFragment(), "Completed Trips");
                break;
            case R.id.btnAddTrip:
                showFragment(new AddNewTripFragment(), "Add Trip");
                break;
        }
    }

    @Override
    public void OnRefreshList(String s) {
        // A new MyListFragment builds a new planned page, which fetches the list again.
        showFragment(new MyListFragment(), "My Trips");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this screen rather than navigating to a parent.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
