/*
 * Shows a list of trips fetched through the presenter and starts ViewAndUpdateTripActivity with
 * the tapped trip. onCreate builds the session manager and presenter, which onCreateView then
 * needs to send the list request. The presenter answers through getPlannedTripListOnSuccess, which
 * swaps in the returned list and either shows it with a new adapter or shows the no-trip text. A
 * click listener attached in onResume indexes the held list. When the detail screen returns an
 * intent under request code 2, the same request is sent again to refresh the list.
 */
package com.info.connect.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.info.connect.view.ViewAndUpdateTripActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlannedListFragment extends Fragment implements PlannedListContractor.PlannedListView {



    /**
     * Log tag, taken from the runtime class name.
     */
    private String TAG = this.getClass().getSimpleName();
    View rootView;

    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerViewPlanned;
    MySessionManager mySessionManager;
    List<PlannedTripListModel> mPlannedTripListModelList;
    private PlannedTripListAdapter mPlannedTripListAdapter;
    private PlannedListContractor.PlannedListPresenter plannedListPresenter;
    private TextView mTextNoTripAvailble;
    private RecyclerItemClickListener tripClickListener;

    public PlannedListFragment() {

    }

    /**
     * Runs after onCreate, so mySessionManager and plannedListPresenter are already set when the
     * request is sent here. The list starts empty, and an adapter is attached only once a
     * non-empty answer arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.planned_fragment, container, false);
        mRecyclerViewPlanned = rootView.findViewById(R.id.mRecyclerViewPlanned);
        mTextNoTripAvailble = rootView.findViewById(R.id.text_no_trip_available);
        mPlannedTripListModelList = new ArrayList<>();


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerViewPlanned.setLayoutManager(mLayoutManager);
        mRecyclerViewPlanned.setItemAnimator(new DefaultItemAnimator());

        // This payload must stay the same as the one built in onActivityResult, since both fetch
        // the same list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeId", 2);
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("myTripType", "P");
            jsonObject.put("pageSize", AppConstants.PAGE_COUNT);
            jsonObject.put("functionId", "F11");
            jsonObject.put("subFunctionId", "F11S02");

            plannedListPresenter.getPlannedTripList(jsonObject, getActivity());

        } catch (JSONException e) {

            // On a JSON error the request is not sent, so the views keep the visibility the layout
            // gave them.
            Log.e(TAG, "onCreateView: " + e.getMessage());
        }
        return rootView;
    }

    /**
     * Creates the collaborators that onCreateView uses; the Fragment lifecycle calls this first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySessionManager = new MySessionManager(getActivity());
        plannedListPresenter = new PlannedListPresenter(this);

    }

    /**
     * Empty body: messages the presenter passes here are not shown to the user.
     */
    @Override
    public void showToast(String message1, String message2) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The click position indexes mPlannedTripListModelList. That is the same list instance the
        // current adapter was built on, so rows and models stay aligned. Each resume replaces the
        // listener of the one before, so listeners do not pile up.
        mRecyclerViewPlanned.removeOnItemTouchListener(tripClickListener);
        mRecyclerViewPlanned.addOnItemTouchListener(tripClickListener = new RecyclerItemClickListener(getActivity(), mRecyclerViewPlanned, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                PlannedTripListModel plannedTripListModel = mPlannedTripListModelList.get(position);


                Intent mIntent = new Intent(getActivity(), ViewAndUpdateTripActivity.class);
                mIntent.putExtra("tripInfo", plannedTripListModel);
                // Request code 2 is the one onActivityResult checks before it refreshes the list
                // after this screen closes.
                startActivityForResult(mIntent, 2);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }


    /**
     * Called by the presenter with the fetched trips. The old list is cleared, and then the field
     * is pointed at the new list, so the fragment and the new adapter share one instance. With
     * three trips the recycler is shown and a new adapter is set. With zero trips the recycler is
     * hidden and the no-trip text is shown; any earlier adapter stays attached, but its list has
     * just been cleared.
     */
    @Override
    public void getPlannedTripListOnSuccess(List<PlannedTripListModel> mPlannedTripListModelList) {


        this.mPlannedTripListModelList.clear();
        this.mPlannedTripListModelList = mPlannedTripListModelList;

        if (this.mPlannedTripListModelList.size() > 0) {

            mRecyclerViewPlanned.setVisibility(View.VISIBLE);
            mTextNoTripAvailble.setVisibility(View.GONE);

            mPlannedTripListAdapter = new PlannedTripListAdapter(getActivity(), this.mPlannedTripListModelList);
            mRecyclerViewPlanned.setAdapter(mPlannedTripListAdapter);
        } else {

            mRecyclerViewPlanned.setVisibility(View.GONE);
            mTextNoTripAvailble.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Any result that carries a non-null intent under request code 2 starts a fresh fetch,
     * whatever the result code. A result with no intent leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 2 && data != null) {


            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("typeId", 2);
                jsonObject.put("authToken", mySessionManager.getAuthToken());
                jsonObject.put("myTripType", "P");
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
