/*
 * Lists notifications fetched through the presenter and handles a tap either through
 * ShowAlertPopups or by starting NotificationAlertDetails. onCreate creates the session manager
 * and presenter. onCreateView sets up the list with an item decoration and a click listener, then
 * calls fetchNotification, which empties the held list and asks the presenter for data. The
 * presenter answers through onResponseSuccess, which replaces the held list and sets a new
 * adapter, or through showToast, which only reveals the no-data text. A screen that returns result
 * code 1 with an intent triggers another fetch.
 */
package com.info.connect.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.adapters.NotificationListAdapter;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.contractor.NotificationContractor;
import com.info.connect.model.NotificationDetails;
import com.info.connect.presenter.NotificationPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.view.NotificationAlertDetails;
import com.info.connect.view.ShowAlertPopups;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SafetyNotificationFragment extends Fragment implements NotificationContractor.NotificationView {


    View rootView;
    private NotificationContractor.NotificationPresenter notificationPresenter;
    /**
     * Starts empty and non-null, so fetchNotification can clear it before any response. After a
     * response it is the same instance the shown adapter holds.
     */
    List<NotificationDetails> myNotificationDetailsList = new ArrayList<>();
    private RecyclerView mRecyclerViewAll;
    TextView mTextNoData;
    MySessionManager mySessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_notification_fragment, container, false);
        mRecyclerViewAll = rootView.findViewById(R.id.mRecyclerViewAll);
        mTextNoData = rootView.findViewById(R.id.text_no_data);
        mRecyclerViewAll.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1));
        mRecyclerViewAll.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerViewAll, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                // Reads the field at click time, so the click follows the latest list.
                NotificationDetails notificationDetails = SafetyNotificationFragment.this.myNotificationDetailsList.get(position);
                // A plain, case-sensitive substring test on the title. A title of "Event update"
                // sends the detailed note and title to ShowAlertPopups, while "service notice" or
                // "Road closed" starts the detail screen.
                if (notificationDetails.getNotificationTitle().contains("Service") || notificationDetails.getNotificationTitle().contains("Event")) {
                   
                        ShowAlertPopups.showAlertPopups(notificationDetails.getDetailedRTFNote(), notificationDetails.getNotificationTitle(), getContext());
                  
                } else {
                    Intent mIntent = new Intent(getActivity(), NotificationAlertDetails.class);
                    mIntent.putExtra("notificationInfo", notificationDetails);
                    // Request code 1 is not checked on return; onActivityResult looks only at the
                    // result code.
                    startActivityForResult(mIntent, 1);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        fetchNotification();
        return rootView;
    }

    private void fetchNotification() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Clears the held list before requesting. Until the response arrives, the list shows
            // no rows.
            myNotificationDetailsList.clear();
            // The shown adapter holds this same list, so it is told that the list is now empty.
            if (mRecyclerViewAll.getAdapter() != null) {
                mRecyclerViewAll.getAdapter().notifyDataSetChanged();
            }
            // Page size and page number are sent as strings, and only page 1 is asked for, so each
            // fetch requests the same single page.
            jsonObject.put("type", "safety");
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("pageSize", "50");
            jsonObject.put("pageNo", "1");
            notificationPresenter.processRequest(jsonObject, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before onCreateView, which calls fetchNotification and so needs both objects set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySessionManager = new MySessionManager(getActivity());
        notificationPresenter = new NotificationPresenterImpl(this);
    }

    /**
     * Both messages are ignored. The no-data text is shown, but the recycler's visibility is left
     * unchanged.
     */
    @Override
    public void showToast(String message1, String message2) {
        mTextNoData.setVisibility(View.VISIBLE);

    }

    /**
     * Takes over the passed list as the held list, so a later fetchNotification clears this
     * instance. Each call builds a new adapter, layout manager and animator. With zero items the
     * recycler is hidden and the no-data text is shown; with any items it is the reverse.
     */
    @Override
    public void onResponseSuccess(ArrayList<NotificationDetails> myNotificationDetailsList) {
        this.myNotificationDetailsList = myNotificationDetailsList;
        NotificationListAdapter mNotificationListAdapter = new NotificationListAdapter(getActivity(), this.myNotificationDetailsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerViewAll.setLayoutManager(mLayoutManager);

        mRecyclerViewAll.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewAll.setAdapter(mNotificationListAdapter);
        mNotificationListAdapter.notifyDataSetChanged();

        if (SafetyNotificationFragment.this.myNotificationDetailsList != null && SafetyNotificationFragment.this.myNotificationDetailsList.size() > 0) {
            mTextNoData.setVisibility(View.GONE);
            mRecyclerViewAll.setVisibility(View.VISIBLE);
        } else {
            mTextNoData.setVisibility(View.VISIBLE);
            mRecyclerViewAll.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the result code, not the request code. Only result code 1 with a non-null intent
     * starts a refetch, so Activity.RESULT_OK (-1) or RESULT_CANCELED (0) leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            fetchNotification();
        }
    }
}
