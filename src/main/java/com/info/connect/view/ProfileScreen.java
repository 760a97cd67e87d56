/*
 * Profile menu screen: onCreate finds the views, fills the list from ProfileItemsAdapter and asks
 * the presenter for the user's profile with only the auth token, and the reply sets the first-name
 * label. Tapping a list row or the profile picture opens another screen, and the back image closes
 * this one.
 */
package com.info.connect.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.info.connect.R;
import com.info.connect.adapters.ProfileItemsAdapter;
import com.info.connect.contractor.PersonalProfileContractor;
import com.info.connect.model.UserProfile;
import com.info.connect.presenter.UserProfilePresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileScreen extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, PersonalProfileContractor.UerProfileView {
    private ListView listProfileItems;
    private ImageView profileImage, mImageBack;
    private TextView mTextVersionNumber, firstName;
    private PersonalProfileContractor.UserProfilePresenter userProfilePresenter;
    private MySessionManager mySessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // A failure anywhere in setup is printed and swallowed, so onCreate always completes.
        // Fields meant to be assigned after the failing step stay null.
        try {
            userProfilePresenter = new UserProfilePresenterImpl(this);
            mySessionManager = new MySessionManager(this);
            listProfileItems = findViewById(R.id.profileListItems);
            profileImage = findViewById(R.id.profile_image);
            mImageBack = findViewById(R.id.image_back);
            firstName = findViewById(R.id.firstName);
            mTextVersionNumber = findViewById(R.id.text_version);
            ProfileItemsAdapter profileItemsAdapter = new ProfileItemsAdapter(this);
            listProfileItems.setAdapter(profileItemsAdapter);
            listProfileItems.setOnItemClickListener(this);
            getUserProfile();

        } catch (Exception e) {
            System.out.println("Inside the profile fragment exception" + e);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Click listeners are attached here, on views that onCreate found; the version label is a
        // fixed string, not read from the package.
        profileImage.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        mTextVersionNumber.setText("Version : 1.2.8");

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions are fixed indexes: 0 Feedback, 1 GeneralEnquiry, 2 MyProfile, 3 ChangePin, 4
        // ChangePassword; any other position does nothing. They follow the adapter's row order.
        switch (position) {
            case 0:
                startActivity(new Intent(this, Feedback.class));
                break;
            case 1:
                startActivity(new Intent(this, GeneralEnquiry.class));
                break;
            case 2:
                Intent intent = new Intent(this, MyProfile.class);
                // calledFrom is 0 from the list and 1 from the profile picture, which tells
                // MyProfile which entry point was used.
                intent.putExtra("calledFrom", 0);
                startActivity(intent);
                break;
            case 3:
                startActivity(new Intent(this, ChangePin.class));
                break;
            case 4:
                startActivity(new Intent(this, ChangePassword.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.profile_image) {
            Intent intent = new Intent(this, MyProfile.class);
            intent.putExtra("calledFrom", 1);
            startActivity(intent);
        } else if (id == R.id.image_back) {
            finish();
        }

    }

    @Override
    public void showToast(String message, String errorId) {
        // errorId is ignored, so every error is shown the same way.
        MyLibrary.showToastErrorMessage(message, this);
    }

    @Override
    public void onGetUserIdResponseSuccess(UserProfile userProfile) {
        firstName.setText(userProfile.getFirstName());
    }

    private void getUserProfile() {
        JSONObject jsonObject = new JSONObject();

        try {
            // If adding the token fails, the request is still sent, with an empty object.
            jsonObject.put("authToken", mySessionManager.getAuthToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply arrives on onGetUserIdResponseSuccess, or on showToast for an error.
        userProfilePresenter.processGetUserIdRequest(jsonObject, ProfileScreen.this);
    }

}
