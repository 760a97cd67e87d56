/*
 * Lists the user's notifications and handles taps on them. onCreate makes the session manager and
 * list presenter, and onCreateView then needs both when fetchNotification asks for page 1 of up to
 * 50 items. onResponseSuccess takes the received list, swaps in a new adapter and shows either the
 * list or the empty text. A tap reports the item id with updateFlag 1 through the detail
 * presenter, then either shows a popup or opens NotificationAlertDetails. When that activity
 * returns result code 1 with data, the list is fetched again, and the remaining view callbacks do
 * nothing.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.info.connect.R;
import com.info.connect.adapters.NotificationListAdapter;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.contractor.NotificationContractor;
import com.info.connect.contractor.NotificationDetailContractor;
import com.info.connect.model.ChaufferDriverPatternModel;
import com.info.connect.model.DrivePatternEntity;
import com.info.connect.model.EventDetailsModel;
import com.info.connect.model.NotificationDetails;
import com.info.connect.presenter.NotificationDetailPresenter;
import com.info.connect.presenter.NotificationPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.view.NotificationAlertDetails;
import com.info.connect.view.ShowAlertPopups;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllNotificationFragment extends Fragment implements NotificationContractor.NotificationView, NotificationDetailContractor.NotificationDetailView
{
    private View rootView;
    /**
     * List that taps index by position; fetchNotification clears it in place and onResponseSuccess
     * replaces it with whatever list it receives, which may be null.
     */
    List<NotificationDetails> myNotificationDetailsList = new ArrayList<>();
    private RecyclerView mRecyclerViewAll;
    NotificationListAdapter notificationListAdapter;
    TextView mTextNoData;
    /**
     * Created at the end of onCreateView, after the first fetch is sent; only item taps use it,
     * and none can happen before the view is returned.
     */
    private NotificationDetailContractor.NotificationDetailPresenter notificationDetailPresenter;
    MySessionManager mySessionManager;
    private NotificationContractor.NotificationPresenter notificationPresenter;
    /**
     * A field, so each tap overwrites the previous request body before handing it to
     * updateNotificationCount.
     */
    private JSONObject params;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_notification_fragment, container, false);
        mRecyclerViewAll = rootView.findViewById(R.id.mRecyclerViewAll);
        mTextNoData = rootView.findViewById(R.id.text_no_data);
        mRecyclerViewAll.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 1));
        mRecyclerViewAll.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), mRecyclerViewAll, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        final NotificationDetails notificationDetails = AllNotificationFragment.this.myNotificationDetailsList.get(position);
                        try {
                            params = new JSONObject();
                            params.put("authToken", mySessionManager.getAuthToken());
                            params.put("id", notificationDetails.getId());
                            params.put("updateFlag", 1);
                            Log.e("com", "infosmartParams: id=" + notificationDetails.getId());
                            // The count update goes out before the item is shown, and a
                            // JSONException here only prints a trace; the popup or detail screen
                            // below still opens.
                            notificationDetailPresenter.updateNotificationCount(params,getContext());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Case-sensitive substring test: a title such as "Event Reminder" or
                        // "Service Due" gets an in-place popup of its detailed note, while
                        // "service due" or any other title opens the detail activity.
                        if (notificationDetails.getNotificationTitle().contains("Service") || notificationDetails.getNotificationTitle().contains("Event"))
                            ShowAlertPopups.showAlertPopups(notificationDetails.getDetailedRTFNote(), notificationDetails.getNotificationTitle(), getContext());
                        else
                            {
                                Intent i = new Intent(getActivity(), NotificationAlertDetails.class);
                                i.putExtra("notificationInfo", notificationDetails);
                                // Request code 1 is never checked on return; onActivityResult
                                // reacts to the result code only.
                                startActivityForResult(i,1);
                            }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
        }));

        // Relies on mySessionManager and notificationPresenter from onCreate, which the fragment
        // lifecycle runs before onCreateView.
        fetchNotification();

        notificationDetailPresenter = new NotificationDetailPresenter(this);

        return rootView;
    }

    private void fetchNotification() {

        JSONObject jsonObject = new JSONObject();
        try
        {
            myNotificationDetailsList.clear();
            // The shown adapter holds this same list, so it is told that the list is now empty.
            if (mRecyclerViewAll.getAdapter() != null) {
                mRecyclerViewAll.getAdapter().notifyDataSetChanged();
            }
            jsonObject.put("type", "");
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            // Only the first page of at most 50 items is asked for; pageSize and pageNo are sent
            // as strings, not numbers.
            jsonObject.put("pageSize", "50");
            jsonObject.put("pageNo", "1");
            notificationPresenter.processRequest(jsonObject,getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void viewNotificationsOnSuccess(EventDetailsModel eventDetailsModels) {

    }

    @Override
    public void deleteNotificationOnSuccess(String message) {

    }

    @Override
    public void vehicleTrackingOnSuccess(EventDetailsModel eventDetailsModels) {

    }

    @Override
    public void getChaufferDrivePatternOnSuccess(List<ChaufferDriverPatternModel> chaufferDriverPatternModels) {

    }

    @Override
    public void getSOSDrivePatternOnSuccess(DrivePatternEntity drivePatternEntity) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySessionManager = new MySessionManager(getActivity());
        notificationPresenter =new NotificationPresenterImpl(this);
    }

    /**
     * This two-argument variant ignores both arguments and only reveals the no-data text, leaving
     * the list and its visibility as they are.
     */
    @Override
    public void showToast(String statuscode, String message) {
        mTextNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Each response replaces the held list and builds a new adapter over it. The click handler
     * set once in onCreateView reads the field, so a tapped position always indexes the latest
     * list.
     */
    @Override
    public void onResponseSuccess(final ArrayList<NotificationDetails> myNotificationDetailsList) {

        this.myNotificationDetailsList = myNotificationDetailsList;

        notificationListAdapter = new NotificationListAdapter(getActivity(), this.myNotificationDetailsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // A fresh layout manager and animator are set on every response, together with the new
        // adapter.
        mRecyclerViewAll.setLayoutManager(mLayoutManager);
        mRecyclerViewAll.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewAll.setAdapter(notificationListAdapter);
        notificationListAdapter.notifyDataSetChanged();

        // A null or empty list shows the no-data text and hides the list; any item at all does the
        // reverse.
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

        // Only result code 1 with a non-null Intent triggers a refetch, whatever the request code;
        // any other result leaves the list unchanged.
        if(resultCode == 1){
            if(data!=null){
                fetchNotification();
            }
        }

    }

}
