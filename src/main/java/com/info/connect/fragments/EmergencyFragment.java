/*
 * Inflates the emergency_fragment layout as this fragment's view and does nothing more. It
 * implements View.OnClickListener, but onClick has no body and none of the code here registers it
 * on any view.
 */
package com.info.connect.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.info.connect.R;

public class EmergencyFragment extends Fragment implements View.OnClickListener {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.emergency_fragment, container, false);

        return rootView;
    }

    @Override
    public void onClick(View v) {
    }
}
