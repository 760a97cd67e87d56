/*
 * Shows security notifications in a list and reloads them when needed. onCreate builds the session
 * manager and presenter, then onCreateView wires the list and immediately calls fetchNotification.
 * That method empties the current list and hands a JSON request carrying the session's auth token
 * to the presenter. The presenter answers through the NotificationView callbacks:
 * onResponseSuccess swaps in the returned list with a fresh adapter, while showToast only reveals
 * the no-data text. Tapping an item opens either a popup or NotificationAlertDetails, and a result
 * code of 1 with data from that screen triggers another fetch.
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

public class SecurityNotificationFragment extends Fragment implements NotificationContractor.NotificationView {

    View rootView;
    private RecyclerView mRecyclerViewAll;
    TextView mTextNoData;
    MySessionManager mySessionManager;
    private NotificationContractor.NotificationPresenter notificationPresenter;
    /**
     * Starts as an empty list so the first clear() in fetchNotification has an object to work on;
     * onResponseSuccess later replaces the reference with the list the presenter returns.
     */
    List<NotificationDetails> myNotificationDetailsList = new ArrayList<>();
    NotificationListAdapter notificationListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.all_notification_fragment, container, false);

        mRecyclerViewAll = rootView.findViewById(R.id.mRecyclerViewAll);
        mTextNoData = rootView.findViewById(R.id.text_no_data);
        mRecyclerViewAll.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1));
        // Item click
        mRecyclerViewAll.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerViewAll, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position comes from the adapter, which is built over this same list in
                // onResponseSuccess, so it indexes the entry that was tapped.
                NotificationDetails notificationInfo = myNotificationDetailsList.get(position);

                // The check is case-sensitive: a title such as "Event reminder" goes to the popup,
                // while "event reminder" or any title without either word opens the detail screen.
                if (notificationInfo.getNotificationTitle().contains("Service") || notificationInfo.getNotificationTitle().contains("Event")){

                    // Show alert dialog
                    ShowAlertPopups.showAlertPopups(notificationInfo.getDetailedRTFNote(), notificationInfo.getNotificationTitle(), getContext());

                } else {

                    Intent intent = new Intent(getActivity(), NotificationAlertDetails.class);
                    // The whole model travels as an intent extra, which Intent.putExtra only
                    // accepts for Serializable or Parcelable types.
                    intent.putExtra("notificationInfo", notificationInfo);
                    startActivityForResult(intent, 1);

                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Runs here and not in onCreate because fetchNotification touches mRecyclerViewAll, which
        // exists only after the findViewById above. It relies on onCreate having already set
        // mySessionManager and notificationPresenter.
        fetchNotification();

        return rootView;
    }

    private void fetchNotification() {

        JSONObject jsonObject = new JSONObject();

        try {
            myNotificationDetailsList.clear();
            // The shown adapter holds this same list, so it is told that the list is now empty.
            if (mRecyclerViewAll.getAdapter() != null) {
                mRecyclerViewAll.getAdapter().notifyDataSetChanged();
            }
            // Asks for page 1 with a page size of 50, both sent as strings; nothing here requests
            // any later page.
            jsonObject.put("type", "security");
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("pageSize", "50");
            jsonObject.put("pageNo", "1");

            // Call Web Service
            notificationPresenter.processRequest(jsonObject, getActivity());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are created here, before onCreateView, because fetchNotification reads the auth
        // token and calls the presenter during onCreateView.
        mySessionManager = new MySessionManager(getActivity());
        notificationPresenter = new NotificationPresenterImpl(this);
    }

    @Override
    public void showToast(String title, String message) {
        // Title and message are ignored; a call only makes the no-data text visible and leaves the
        // list's visibility as it was.
        mTextNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseSuccess(ArrayList<NotificationDetails> notifications) {

        // The fragment's list field and the new adapter share the returned list, so the rows shown
        // and the click positions agree; a null or empty response takes the else branch below.
        myNotificationDetailsList = notifications;

        notificationListAdapter = new NotificationListAdapter(getActivity(), myNotificationDetailsList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewAll.setLayoutManager(mLayoutManager);
        mRecyclerViewAll.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewAll.setAdapter(notificationListAdapter);
        notificationListAdapter.notifyDataSetChanged();

        if (myNotificationDetailsList!=null && myNotificationDetailsList.size()>0) {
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

        // Only the result code is tested here: a result of 1 carrying any Intent reloads the list,
        // while a result returning no data leaves the list as shown.
        if (resultCode== 1 && data!=null) {
            fetchNotification();
        }

    }

}
