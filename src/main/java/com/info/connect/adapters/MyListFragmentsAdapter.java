package com.info.connect.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.info.connect.fragments.AdhocListFragment;
import com.info.connect.fragments.PlannedListFragment;

/**
 * Pages of the trip lists: page 0 the planned trips, page 1 the ad hoc trips.
 */
public class MyListFragmentsAdapter extends FragmentPagerAdapter {

    public MyListFragmentsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PlannedListFragment();
        }
        return new AdhocListFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
