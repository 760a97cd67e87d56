/*
 * Fetches the user's completed trips through a presenter and lists them, opening a detail screen
 * for the trip that is tapped. onCreate creates the session manager and a presenter that gets this
 * fragment as its view. onCreateView builds a JSON request from fixed ids, the page size and the
 * session's auth token, and hands it to the presenter. The presenter reports back through
 * getCompletedTripListOnSuccess, which is the only place the RecyclerView gets its layout manager,
 * adapter and click handling.
 */
package com.info.connect.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.adapters.CompletedTripListAdapter;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.contractor.CompletedTripContractor;
import com.info.connect.model.PlannedTripListModel;
import com.info.connect.presenter.CompletedTripPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.view.CompletedTripDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletedFragment extends Fragment implements CompletedTripContractor.CompletedTripView {
    View rootView;
    RecyclerView mRecyclerCompletedTrip;
    MySessionManager mySessionManager;
    private CompletedTripContractor.CompletedTripPresenter completedTripPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.compelted_fragment, container, false );
        mRecyclerCompletedTrip=rootView.findViewById(R.id.mRecyclerCompletedTrip);
        // mySessionManager and completedTripPresenter are set in onCreate, which the fragment
        // lifecycle always runs before onCreateView.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("typeId",1);
            jsonObject.put("authToken",mySessionManager.getAuthToken());
            jsonObject.put("pageSize", AppConstants.PAGE_COUNT);
            jsonObject.put("functionId","F11");
            jsonObject.put("subFunctionId","F11S03");
            // The request is sent inside the try block, so a JSONException from any put skips it.
            // The view is still returned, with an empty list.
            completedTripPresenter.getCompletedTripList(jsonObject,getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySessionManager=new MySessionManager(getActivity());
        completedTripPresenter=new CompletedTripPresenter(this);
    }

    @Override
    public void getCompletedTripListOnSuccess(List<PlannedTripListModel> plannedTripListModelList) {
      DividerItemDecoration dividerItemDecoration =new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider));
        CompletedTripListAdapter completedTripListAdapter =new CompletedTripListAdapter(getActivity(),plannedTripListModelList);
        LinearLayoutManager l=new LinearLayoutManager(getActivity());
        mRecyclerCompletedTrip.setLayoutManager(l);
        mRecyclerCompletedTrip.setItemAnimator(new DefaultItemAnimator());
        mRecyclerCompletedTrip.setAdapter(completedTripListAdapter);
        mRecyclerCompletedTrip.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerCompletedTrip, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter displays, so row 0 opens
                // plannedTripListModelList.get(0).
                PlannedTripListModel plannedTripListModel=plannedTripListModelList.get(position);
                Intent intent=new Intent(getActivity(), CompletedTripDetailActivity.class);
                // putExtra accepts the model, so it must be Serializable or Parcelable. The detail
                // activity reads it back under the key "tripInfo".
                intent.putExtra("tripInfo",plannedTripListModel);
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }
    @Override
    public void showToast(String success, String s) {

    }
}
