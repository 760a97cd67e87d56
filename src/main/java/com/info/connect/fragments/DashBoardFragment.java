/*
 * An empty Fragment subclass with no layout, view or behavior of its own.
 */
package com.info.connect.fragments;

import androidx.fragment.app.Fragment;

public class DashBoardFragment extends Fragment {
}
