/*
 * Shows a two-page pager whose pages come from MyListFragmentsAdapter, controlled by two buttons.
 * Tapping btnPlanned moves to page 0 and tapping btnAdhoc moves to page 1, each with a smooth
 * scroll. onCreateView inflates the layout, finds the views, attaches the adapter, and then wires
 * up the buttons and a page listener. The listener swaps the two buttons' backgrounds whenever a
 * page is selected, whether by tap or by swipe.
 */
package com.info.connect.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.adapters.MyListFragmentsAdapter;
import com.info.connect.view.CustomViewPager;

public class MyListFragment extends Fragment {

    private Button btnPlanned, btnAdhoc;
    View rootView;
    private CustomViewPager myListViewPager;
    private MyListFragmentsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.my_list_fragment, container, false);


        myListViewPager = rootView.findViewById(R.id.myListViewPager);
        btnAdhoc = rootView.findViewById(R.id.btnAdhoc);
        btnPlanned = rootView.findViewById(R.id.btnPlanned);

        // The child fragment manager nests the page fragments inside this fragment rather than in
        // the activity.
        mAdapter = new MyListFragmentsAdapter(getChildFragmentManager());
        myListViewPager.setAdapter(mAdapter);
        myListViewPager.setOffscreenPageLimit(0);

        btnAdhoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myListViewPager.setCurrentItem(1, true);
            }
        });

        btnPlanned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myListViewPager.setCurrentItem(0, true);
            }
        });

        // Swap the button backgrounds to reflect the selected page
        myListViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gives btnPlanned placeholder_bg and btnAdhoc colorAccent, and
                // position 1 gives the reverse. Any other position leaves both backgrounds as they
                // are.
                if (position == 0) {
                    btnPlanned.setBackgroundResource(R.color.placeholder_bg);
                    btnAdhoc.setBackgroundResource(R.color.colorAccent);
                }
                if (position == 1) {
                    btnAdhoc.setBackgroundResource(R.color.placeholder_bg);
                    btnPlanned.setBackgroundResource(R.color.colorAccent);
                }



            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }


}
