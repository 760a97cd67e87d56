/*
 * Lists the user's service history and opens a service's details on tap. onCreate prepares the
 * session manager and presenter, onCreateView only inflates the list, and onResume sends the
 * history request each time the fragment comes to the foreground. viewHistoryOnSuccess binds the
 * returned list to a new adapter and to a click handler that stores the tapped entry's id in
 * AppConstants.serviceId before starting ServiceInfoActivity. A result for request code 1 with
 * data sends the same request again.
 */
package com.info.connect.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.adapters.ServiceLogAdapter;
import com.info.connect.contractor.ServiceLogContractor;
import com.info.connect.model.ServiceLogModel;
import com.info.connect.presenter.ServiceLogPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.AppConstants;
import com.info.connect.view.ServiceInfoActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLogFragment extends Fragment implements ServiceLogContractor.ServiceLogView {

    ListView serviceLogList;
    private View rootView;
    private ServiceLogAdapter serviceLogAdapter;
    private ServiceLogContractor.ServiceLogPresenter serviceLogPresenter;
    MySessionManager mySessionManager;
    /**
     * Takes the runtime class's simple name, used as the log tag when building the request fails
     * in onResume.
     */
    private String TAG = getClass().getSimpleName();

   

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.service_log_fragment, container, false);
        serviceLogList = rootView.findViewById(R.id.serviceLogList);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, so coming back to the fragment reloads the history; pageNumber 1
        // and pageSize 19 go as numbers, and only that first page is requested.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("pageNumber", 1);
            jsonObject.put("pageSize", 19);
            jsonObject.put("functionId", "F04");
            jsonObject.put("subFunctionId", "F04S03");

            serviceLogPresenter.fetchViewHistory(jsonObject, getActivity());

        } catch (JSONException e) {
            Log.e(TAG, "onResume: "+e.getMessage() );
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onResume runs, since the request there reads the auth token and
        // calls the presenter.
        mySessionManager = new MySessionManager(getActivity());
        serviceLogPresenter = new ServiceLogPresenter(this);

    }

    @Override
    public void viewHistoryOnSuccess(final List<ServiceLogModel> viewHistoryServiceArrayList) {

        // A new adapter is built for every response and replaces the previous one.
        serviceLogAdapter = new ServiceLogAdapter(getActivity(), viewHistoryServiceArrayList);
        serviceLogList.setAdapter(serviceLogAdapter);

        // Item click
        serviceLogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Index i comes from the ListView and maps into the same list the adapter was
                // built on, which the final parameter keeps reachable from this listener.
                AppConstants.serviceId = viewHistoryServiceArrayList.get(i).getId();

                Intent intent = new Intent(getActivity(), ServiceInfoActivity.class);
                startActivityForResult(intent, 1);

            }
        });

    }

    @Override
    public void showToast() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Uses the same payload as onResume, sent only when request code 1 comes back with an
        // Intent.
        if (requestCode==1 && data!=null) {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("authToken", mySessionManager.getAuthToken());
                jsonObject.put("pageNumber", 1);
                jsonObject.put("pageSize", 19);
                jsonObject.put("functionId", "F04");
                jsonObject.put("subFunctionId", "F04S03");

                serviceLogPresenter.fetchViewHistory(jsonObject, getActivity());

            } catch (JSONException e) {

            }

        }

    }

}
