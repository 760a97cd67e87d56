/*
 * Shows the trips the presenter returns for a request with myTripType "A" and typeId 3, or a
 * no-trips message when the result is empty. onCreate creates the session manager and the
 * presenter, and onCreateView then uses them to send the first request;
 * getPlannedTripListOnSuccess fills the RecyclerView with the result. onResume attaches an
 * item-click listener to each new RecyclerView, and a tap opens CompletedTripDetailActivity with
 * the tapped item. A result under request code 2 that carries data sends the same request again to
 * reload the list.
 */
package com.info.connect.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.adapters.PlannedTripListAdapter;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.contractor.PlannedListContractor;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.presenter.PlannedListPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.view.CompletedTripDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the PlannedListView for PlannedListPresenter, which was built with this fragment and
 * delivers results through showToast and getPlannedTripListOnSuccess.
 */
public class AdhocListFragment extends Fragment implements PlannedListContractor.PlannedListView {

    RecyclerView mRecyclerViewPlanned;
    /**
     * The click handler reads this list. Each non-empty result replaces it with the presenter's
     * list, so positions line up with the adapter.
     */
    private List<PlannedTripListModel> mPlannedTripListModelList;
    private PlannedTripListAdapter mPlannedTripListAdapter;
    private PlannedListContractor.PlannedListPresenter plannedListPresenter;
    MySessionManager mySessionManager;
    private TextView mTextNoTripAvailble;
    View rootView;
    // RecyclerView that already has the item click listener attached
    private RecyclerView clickListenerTarget;
    public AdhocListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.planned_fragment, container, false);
        mRecyclerViewPlanned = rootView.findViewById(R.id.mRecyclerViewPlanned);
        mTextNoTripAvailble = rootView.findViewById(R.id.text_no_trip_available);
        mPlannedTripListModelList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewPlanned.setLayoutManager(mLayoutManager);
        mRecyclerViewPlanned.setItemAnimator(new DefaultItemAnimator());

        // Same request body as in onActivityResult, so the first load and later reloads ask for
        // the same trip type and page size.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeId", 3);
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("myTripType", "A");
            jsonObject.put("pageSize", AppConstants.PAGE_COUNT);
            jsonObject.put("functionId", "F11");
            jsonObject.put("subFunctionId", "F11S02");

            // Runs on every view creation, so coming back to this fragment with a new view reloads
            // the list.
            plannedListPresenter.getPlannedTripList(jsonObject, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySessionManager = new MySessionManager(getActivity());
        plannedListPresenter = new PlannedListPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prevents stacked listeners: onResume runs on every return, and a second listener on the
        // same RecyclerView would handle each tap again. A new RecyclerView from a recreated view
        // does not match, so it gets its own listener.
        if (clickListenerTarget == mRecyclerViewPlanned) {
            return;
        }
        clickListenerTarget = mRecyclerViewPlanned;
        mRecyclerViewPlanned.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerViewPlanned, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field when the tap happens, so the position refers to the list last
                // given to the adapter.
                PlannedTripListModel plannedTripListModel = mPlannedTripListModelList.get(position);
                Intent intent = new Intent(getActivity(), CompletedTripDetailActivity.class);
                // The model goes in as an extra, so PlannedTripListModel has to be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("tripInfo", plannedTripListModel);
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }


    @Override
    public void showToast(String msg, String requestFor) {

    }

    @Override
    public void getPlannedTripListOnSuccess(List<PlannedTripListModel> mPlannedTripList) {
        // Clears the old list before the size check, so an empty result leaves the backing list
        // empty as well as hiding the RecyclerView.
        mPlannedTripListModelList.clear();
        if (mPlannedTripList.size() > 0) {
            mRecyclerViewPlanned.setVisibility(View.VISIBLE);
            mTextNoTripAvailble.setVisibility(View.GONE);
            // Takes the presenter's list itself and builds a new adapter each time rather than
            // updating the old one.
            mPlannedTripListModelList = mPlannedTripList;
            mPlannedTripListAdapter = new PlannedTripListAdapter(getActivity(), mPlannedTripListModelList);
            mRecyclerViewPlanned.setAdapter(mPlannedTripListAdapter);
        } else {
            mRecyclerViewPlanned.setVisibility(View.GONE);
            mTextNoTripAvailble.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 with non-null data triggers a reload; a result without data leaves the
        // list as it is.
        if (requestCode == 2) {
            if (data != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("typeId", 3);
                    jsonObject.put("authToken", mySessionManager.getAuthToken());
                    jsonObject.put("myTripType", "A");
                    jsonObject.put("pageSize", AppConstants.PAGE_COUNT);
                    jsonObject.put("functionId", "F11");
                    jsonObject.put("subFunctionId", "F11S02");

                    plannedListPresenter.getPlannedTripList(jsonObject, getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
