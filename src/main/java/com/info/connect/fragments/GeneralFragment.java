/*
 * Shows the home_fragment layout as its view. The layout is inflated with attachToRoot false, so
 * the fragment framework adds it to the container itself. The root view is kept in a field, and
 * the fragment has no other behavior.
 */
package com.info.connect.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.info.connect.R;

public class GeneralFragment extends Fragment {
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.home_fragment, container,false);

        return rootView;
    }



}
