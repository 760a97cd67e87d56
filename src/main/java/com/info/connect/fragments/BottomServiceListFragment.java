/*
 * Shows a list of service stations in a bottom sheet and hands the station the user taps to the
 * host activity. The list is supplied through the constructor and goes unchanged into the adapter.
 * onAttach casts the host context to OnDataPass and onDetach clears that reference. onCreateView
 * binds the RecyclerView to the list and adds a touch listener that passes the row at the tapped
 * position to the host.
 */
package com.info.connect.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.info.connect.R;
import com.info.connect.adapters.RecyclerItemClickListener;
import com.info.connect.adapters.ServiceStationAdapter;
import com.info.connect.model.ServiceStationModel;

import java.util.ArrayList;
import java.util.List;

public class BottomServiceListFragment extends BottomSheetDialogFragment {
OnDataPass dataPasser;
    /**
     * Starts empty, so a sheet built through the no-argument constructor shows no rows.
     */
    List<ServiceStationModel> myserviceStationModel=new ArrayList<>();
    private RecyclerView btmServiceStationList;
    private ServiceStationAdapter serviceStationAdapter;
    public BottomServiceListFragment() {
       //Important requried
    }

    public BottomServiceListFragment(List<ServiceStationModel> myserviceStationModel) {
        this.myserviceStationModel = myserviceStationModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement OnDataPass, or this cast throws ClassCastException when
        // the sheet attaches.
        dataPasser = (OnDataPass) context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here stops the sheet from holding on to an activity it is no
        // longer attached to.
        dataPasser = null;
    }
    public  interface OnDataPass{
        public void onDataPass(ServiceStationModel serviceStationModel);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.bottom_service_list_fragment,container,false);
        btmServiceStationList=view.findViewById(R.id.btmServiceStationList);
        serviceStationAdapter=new ServiceStationAdapter(getActivity(),myserviceStationModel);
        LinearLayoutManager l=new LinearLayoutManager(getActivity());
        btmServiceStationList.setLayoutManager(l);
        btmServiceStationList.setItemAnimator(new DefaultItemAnimator());
        btmServiceStationList.setAdapter(serviceStationAdapter);
        btmServiceStationList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), btmServiceStationList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter was built on this same list, so tapping the third row passes
                // myserviceStationModel.get(2). dataPasser is already set because onAttach runs
                // before onCreateView.
                dataPasser.onDataPass(myserviceStationModel.get(position));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        return view;
    }
}
