/*
 * Shows a static view inflated from the home_fragment layout, with no state, listeners or data
 * loading of its own.
 */
package com.info.connect.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.info.connect.R;

public class SafetyFragment extends Fragment {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_fragment, container, false);

		return rootView;
	}
}
