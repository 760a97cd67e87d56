/*
 * Shows the profile tab: a fixed menu list, the first name fetched through the presenter, and a
 * version label. onCreateView builds the presenter and session manager, wires the menu and profile
 * image clicks, and then asks for the profile. The presenter answers through
 * onGetUserIdResponseSuccess or showToast. Menu rows and the image open other screens, and the
 * image passes a different calledFrom value to MyProfile than the menu row does.
 */
package com.info.connect.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.info.connect.R;
import com.info.connect.adapters.ProfileItemsAdapter;
import com.info.connect.contractor.PersonalProfileContractor;
import com.info.connect.model.UserProfile;
import com.info.connect.presenter.UserProfilePresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;
import com.info.connect.view.ChangePassword;
import com.info.connect.view.ChangePin;
import com.info.connect.view.Feedback;
import com.info.connect.view.GeneralEnquiry;
import com.info.connect.view.MyProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, PersonalProfileContractor.UerProfileView {

    ListView listProfileItems;
    View rootView;
    MySessionManager mySessionManager;
    private PersonalProfileContractor.UserProfilePresenter userProfilePresenter;
    private ImageView profileImage;
    private TextView firstName, mTextVersionNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception during setup is printed to standard output and swallowed. If inflation
        // itself fails, null is returned as the view.
        try {
            rootView = inflater.inflate(R.layout.profile_frgament, container,
                    false);
            userProfilePresenter = new UserProfilePresenterImpl(this);
            mySessionManager = new MySessionManager(getActivity());
            listProfileItems = rootView
                    .findViewById(R.id.profileListItems);
            profileImage= rootView.findViewById(R.id.profile_image);
            firstName = rootView.findViewById(R.id.firstName);
           mTextVersionNumber = rootView.findViewById(R.id.text_version);
            profileImage.setOnClickListener(this);
            ProfileItemsAdapter profileItemsAdapter = new ProfileItemsAdapter(getActivity());
            listProfileItems.setAdapter(profileItemsAdapter);
            listProfileItems.setOnItemClickListener(this);
            getUserProfile();
        }catch (Exception e){
            System.out.println("Inside the profile fragment exception"+e);
        }
        return rootView;
    }

    /**
     * Sends only the auth token. If the put fails, the request still goes out with an empty
     * object.
     */
    private void getUserProfile() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authToken",mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userProfilePresenter.processGetUserIdRequest(jsonObject,getActivity());
    }

    /**
     * Positions 0 to 4 open fixed screens and must match the row order of ProfileItemsAdapter; any
     * other position does nothing. For example, position 2 opens MyProfile with calledFrom 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:
                Intent intent = new Intent(getActivity(),Feedback.class);
                startActivity(intent);
                break;
            case 1:
                Intent intentGeneralEnquiry = new Intent(getActivity(),GeneralEnquiry.class);
                startActivity(intentGeneralEnquiry);
                break;
            case 2:
                Intent intentMyProfile = new Intent(getActivity(), MyProfile.class);
                intentMyProfile.putExtra("calledFrom",0);
                startActivity(intentMyProfile);
                break;
            case 3:
                Intent intentChangePin = new Intent(getActivity(),ChangePin.class);
                startActivity(intentChangePin);
                break;
            case 4:
                Intent intentChangePassword = new Intent(getActivity(),ChangePassword.class);
                startActivity(intentChangePassword);
                break;


        }
    }

    /**
     * Only the profile image is given this listener, so its id is the only case handled; it opens
     * MyProfile with calledFrom 1.
     */
    @Override
    public void onClick(View v) {
       switch (v.getId()){

           case R.id.profile_image:
               Intent intent = new Intent(getActivity(),MyProfile.class);
               intent.putExtra("calledFrom",1);
               startActivity(intent);
               break;
       }
    }

    /**
     * Only the first message is shown; the second is ignored.
     */
    @Override
    public void showToast(String message1, String message2) {
        MyLibrary.showToastErrorMessage(message1,getActivity());
    }

    /**
     * Only the first name is taken from the returned profile.
     */
    @Override
    public void onGetUserIdResponseSuccess(UserProfile userProfile) {

        firstName.setText(userProfile.getFirstName());
    }



    /**
     * Sets the version label on each resume from a fixed string in the code.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTextVersionNumber.setText("Version : 1.2.8");

    }
}
