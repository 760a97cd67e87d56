/*
 * Supplies the two pages of a fragment pager, building a new fragment whenever the FragmentManager
 * has none stored for that position.
 */
package com.info.connect.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.info.connect.fragments.AlertsFragments;
import com.info.connect.fragments.SecurityFragment;

/**
 * Pages of the Smart Vehicle screen: page 0 the security zones (geofence), page 1 the alerts.
 */
public class GeofenceAndAlertsAdapter extends FragmentPagerAdapter {

    public GeofenceAndAlertsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the alerts page, so these branches and getCount must
        // change together.
        if (position == 0) {
            return new SecurityFragment();
        }
        return new AlertsFragments();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
