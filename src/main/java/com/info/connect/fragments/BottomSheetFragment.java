/*
 * Shows a bottom sheet filled with the alert settings of one SecurityModel. The one-argument
 * constructor stores the model both in a field and in the fragment arguments, and onCreate reads
 * it back from the arguments. onCreateView inflates the layout, looks up each view, and copies the
 * title, radius, time window, contact fields and the four channel flags from the model's
 * AlertConfigModel into them. It also hooks a state callback into the sheet's BottomSheetBehavior,
 * which shows a toast for the hidden, collapsed and dragging states, but only when the inflated
 * view already has a parent.
 */
package com.info.connect.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.info.connect.R;
import com.info.connect.model.AlertConfigModel;
import com.info.connect.model.SecurityModel;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * onCreateView reads securityModel, so the instance must be built with one before its view is
     * created. The model is kept in the arguments too, so a sheet that the framework rebuilds
     * through the no-argument constructor (rotation, process restore) gets it back in onCreate.
     */
    public BottomSheetFragment() {
    }
    public BottomSheetFragment(SecurityModel securityModel) {
        this.securityModel = securityModel;
        // The key "securityModel" must match the one onCreate reads.
        Bundle arguments = new Bundle();
        arguments.putParcelable("securityModel", securityModel);
        setArguments(arguments);
    }
    TextView txtbtmAlertTitle,txtbtmRadius;
    EditText edtbtmStartTime,edtbtmEndTime,edtbtmEmail,edtbtmMobile;
    CheckBox chbtmEmial,chbtmSMS,chbtmVoice,chbtmPopup;
    SecurityModel securityModel;
    AlertConfigModel alertConfigModel;
    List<String> notifiers=new ArrayList<>();
    String popup,email,sms,voice;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set, as the one-argument constructor does. The field is read
        // back from them under the same key, so both construction paths end up taking the model
        // from the arguments.
        securityModel = getArguments().getParcelable("securityModel");
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.bottom_sheet_fragment, container, false);
        View parent = (View)view.getParent();
        // The inflated view is not attached yet, so it may have no parent here
        if (parent != null) {
            // The cast assumes the parent is laid out in a CoordinatorLayout, which is where a
            // bottom sheet's behavior is attached.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)(parent).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            // Only a BottomSheetBehavior accepts a BottomSheetCallback, so any other behavior is
            // left alone.
            if( behavior!=null && behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
            }
        }
         txtbtmAlertTitle=view.findViewById(R.id.txtbtmAlertTitle);
         txtbtmRadius=view.findViewById(R.id.txtbtmRadius);
         edtbtmStartTime=view.findViewById(R.id.edtbtmStartTime);
         edtbtmEndTime=view.findViewById(R.id.edtbtmEndTime);
         edtbtmEmail=view.findViewById(R.id.edtbtmEmail);
         edtbtmMobile=view.findViewById(R.id.edtbtmMobile);
         chbtmEmial=view.findViewById(R.id.chbtmEmial);
         chbtmSMS=view.findViewById(R.id.chbtmSMS);
         chbtmVoice=view.findViewById(R.id.chbtmVoice);
         chbtmPopup=view.findViewById(R.id.chbtmPopup);

        // securityModel and its AlertConfigModel must be non-null. Both branches below set the
        // same views from the same getters, so the enabled flag does not change what is shown.
        alertConfigModel=securityModel.getAlertConfigModel();

        if (alertConfigModel.isHasEnabled()){
            alertConfigModel=securityModel.getAlertConfigModel();
            txtbtmAlertTitle.setText(securityModel.getAlertDisplayName());
            // An area limit of 5 is shown as "5 (Radius in KM)".
            txtbtmRadius.setText(String.valueOf(alertConfigModel.getAreaLimit())+" (Radius in KM)");
            edtbtmStartTime.setText(String.valueOf(alertConfigModel.getStartTime()));
            edtbtmEndTime.setText(String.valueOf(alertConfigModel.getEndTime()));
            edtbtmEmail.setText(String.valueOf(alertConfigModel.getEmailId()));
            edtbtmMobile.setText(String.valueOf(alertConfigModel.getMobileNo()));
            chbtmEmial.setChecked(alertConfigModel.isEmailAlert());
            chbtmSMS.setChecked(alertConfigModel.isSmsAlert());
            chbtmVoice.setChecked(alertConfigModel.isVoiceAlert());
            chbtmPopup.setChecked(alertConfigModel.isPopupAlert());
        }else {
            alertConfigModel=securityModel.getAlertConfigModel();
            txtbtmAlertTitle.setText(securityModel.getAlertDisplayName());
            txtbtmRadius.setText(String.valueOf(alertConfigModel.getAreaLimit())+" (Radius in KM)");
            edtbtmStartTime.setText(String.valueOf(alertConfigModel.getStartTime()));
            edtbtmEndTime.setText(String.valueOf(alertConfigModel.getEndTime()));
            edtbtmEmail.setText(String.valueOf(alertConfigModel.getEmailId()));
            edtbtmMobile.setText(String.valueOf(alertConfigModel.getMobileNo()));
            chbtmEmial.setChecked(alertConfigModel.isEmailAlert());
            chbtmSMS.setChecked(alertConfigModel.isSmsAlert());
            chbtmVoice.setChecked(alertConfigModel.isVoiceAlert());
            chbtmPopup.setChecked(alertConfigModel.isPopupAlert());
        }

        return view;
    }
    /**
     * Instance field initializers run during construction, so this callback already exists when
     * onCreateView registers it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Each state is tested on its own. Expanded, settling and the other states produce no
            // toast.
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                Toasty.success(getActivity(),"State Hidden",Toast.LENGTH_SHORT).show();
            if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                Toasty.success(getActivity(),"State STATE_COLLAPSED",Toast.LENGTH_SHORT).show();
            if (newState == BottomSheetBehavior.STATE_DRAGGING)
                Toasty.success(getActivity(),"State STATE_DRAGGING",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
}
