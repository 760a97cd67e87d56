/*
 * Lists the dealer notifications for the logged-in user and opens one on tap. onCreate creates the
 * session manager and presenter, and since it runs before onCreateView, both exist when
 * onCreateView sets up the list and starts the first fetch. The presenter answers through
 * onResponseSuccess, which swaps in the returned list with a new adapter, or through showToast,
 * which reveals the no-data text. When the detail screen finishes with result code 1 and data, the
 * list is fetched again.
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

public class InfoConnectNotificatoinFragment extends Fragment implements NotificationContractor.NotificationView {
    private NotificationContractor.NotificationPresenter notificationPresenter;
    private RecyclerView mRecyclerViewAll;
    MySessionManager mySessionManager;
    View rootView;
    TextView mTextNoData;
    NotificationListAdapter notificationListAdapter;
    /**
     * The click listener indexes this list by row position. onResponseSuccess replaces it with the
     * presenter's list, which is the same list the adapter is built from, so row and list indexes
     * match.
     */
    List<NotificationDetails> myNotificationDetailsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.all_notification_fragment, container, false);
        mRecyclerViewAll = rootView.findViewById(R.id.mRecyclerViewAll);
        mTextNoData = rootView.findViewById(R.id.text_no_data);
        mRecyclerViewAll.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1));
        mRecyclerViewAll.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerViewAll, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                NotificationDetails notificationDetails = myNotificationDetailsList.get(position);
                // Titles containing Service or Event (case-sensitive) show their RTF note in a
                // popup. All others open NotificationAlertDetails with request code 1, whose
                // result comes back to onActivityResult.
                if (notificationDetails.getNotificationTitle().contains("Service")
                        || notificationDetails.getNotificationTitle().contains("Event")) {
                    ShowAlertPopups.showAlertPopups(notificationDetails.getDetailedRTFNote(),
                            notificationDetails.getNotificationTitle(), getContext());
                } else {
                    Intent intent = new Intent(getActivity(), NotificationAlertDetails.class);
                    intent.putExtra("notificationInfo", notificationDetails);
                    startActivityForResult(intent, 1);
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
        // Asks for type dealer with pageSize 50 and pageNo 1, both sent as strings. Only this
        // first page is ever requested.
        JSONObject jsonObject = new JSONObject();
        try {
            myNotificationDetailsList.clear();
            // The shown adapter holds this same list, so it is told that the list is now empty.
            if (mRecyclerViewAll.getAdapter() != null) {
                mRecyclerViewAll.getAdapter().notifyDataSetChanged();
            }
            jsonObject.put("type", "dealer");
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("pageSize", "50");
            jsonObject.put("pageNo", "1");
            notificationPresenter.processRequest(jsonObject, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySessionManager = new MySessionManager(getActivity());
        notificationPresenter = new NotificationPresenterImpl(InfoConnectNotificatoinFragment.this);

    }

    @Override
    public void showToast(String msg, String tag) {
        // Any message from the presenter only reveals the no-data text. msg and tag are not
        // displayed, and the list is left as it is.
        mTextNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseSuccess(ArrayList<NotificationDetails> notificationDetailsArrayList) {

        // A null or empty list hides the RecyclerView and shows the no-data text instead.
        myNotificationDetailsList = notificationDetailsArrayList;
        notificationListAdapter = new NotificationListAdapter(getActivity(), myNotificationDetailsList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerViewAll.setLayoutManager(manager);
        mRecyclerViewAll.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewAll.setAdapter(notificationListAdapter);
        notificationListAdapter.notifyDataSetChanged();
        if (myNotificationDetailsList != null && myNotificationDetailsList.size() > 0) {
            mTextNoData.setVisibility(View.GONE);
            mRecyclerViewAll.setVisibility(View.VISIBLE);
        } else {
            mTextNoData.setVisibility(View.VISIBLE);
            mRecyclerViewAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode, not requestCode, is compared with 1. The detail screen must finish with
        // result 1 and a non-null Intent for the list to reload.
        if (resultCode == 1) {
            if (data != null) {
                fetchNotification();
            }
        }
    }
}
