/*
 * Activity for changing the account password. The current, new and confirm fields are masked and
 * set in a bold asset font, then checked on the device in a fixed order. The result is sent as
 * JSON with a function id and the session auth token through the presenter. On success the
 * presenter calls onChangePasswordSuccess, which clears the task and sends the user to
 * LoginActivity. Errors from the presenter arrive through showToast.
 */
package com.info.connect.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.info.connect.R;
import com.info.connect.contractor.ChangePasswordContractor;
import com.info.connect.presenter.ChangePasswordPresenterImpl;
import com.info.connect.sessions.MySessionManager;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements ChangePasswordContractor.ChangePasswordView, View.OnClickListener {

    CoordinatorLayout changePassCoordinator;
    EditText edtOldPassword, edtNewPassword, edtReEnterNewPassword;
    Button btnPassSubmit, btnPassCancel;
    /**
     * Loaded in onCreate before initUi, which applies it to all three password fields.
     */
    Typeface textFonts;
    MySessionManager mySessionManager;
    private ChangePasswordContractor.ChangePasswordPresenter changePasswordPresenter;
    Toolbar toolbar;
    TextView toolbar_title;
    private ImageView mImageBack;
    Snackbar snackbar;
    String myDeviceId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        mySessionManager = new MySessionManager(this);
        // Must happen before initUi; otherwise the fields would be given a null typeface.
        textFonts = Typeface.createFromAsset(getAssets(), "opensans_bold.ttf");
        changePasswordPresenter = new ChangePasswordPresenterImpl(this);
        myDeviceId=  Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        initUi();
    }

    @Override
    public void onBackPressed() {
        // Cancel, the back image, the up arrow and the system back key all end up finishing this
        // activity.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Calls the superclass back handling directly, skipping the override above, and then
            // returns whatever super.onOptionsItemSelected returns.
            case android.R.id.home:
                // app icon in action bar clicked; go back
                super.onBackPressed();


                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initUi() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.change_password));


        // The custom back image in the layout goes through onBackPressed, which only calls
        // finish().
        mImageBack = findViewById(R.id.image_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        changePassCoordinator = findViewById(R.id.changePassCoordinator);
        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtOldPassword.setTypeface(textFonts);
        // A PasswordTransformationMethod masks each typed character in the field.
        edtOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtNewPassword.setTypeface(textFonts);
        edtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtReEnterNewPassword = findViewById(R.id.edtReEnterNewPassword);
        edtReEnterNewPassword.setTypeface(textFonts);
        edtReEnterNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        btnPassSubmit = findViewById(R.id.btnPassSubmit);
        btnPassSubmit.setOnClickListener(this);
        btnPassCancel = findViewById(R.id.btnPassCancel);
        btnPassCancel.setOnClickListener(this);

    }

    /**
     * Handles the support action bar's up navigation and returns true to mark it as consumed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void showToast(String msg, String errorId) {
        // errorId is ignored. Every presenter error is shown as a short custom toast with a fixed
        // background color.
        Toasty.custom(getApplicationContext(), msg, null, Color.parseColor("#D50000"), Toast.LENGTH_SHORT, false, true).show();

    }

    @Override
    public void onChangePasswordSuccess() {
        // NEW_TASK together with CLEAR_TASK removes all existing activities, so after the change
        // the user can only go on by logging in again.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPassCancel:

                finish();

                break;

            case R.id.btnPassSubmit:
                // Checks run in order and stop at the first failure, each focusing the offending
                // field where there is one. For example, current "abcd" with new and confirm both
                // "abcd" passes every check until the final one, which refuses a new password
                // equal to the current one.
                if (edtOldPassword.getText().length() == 0) {
                    edtOldPassword.requestFocus();
                    Toasty.info(getApplicationContext(), "Please enter Current password", Toast.LENGTH_SHORT).show();
                } else if (edtNewPassword.getText().length() == 0) {
                    edtNewPassword.requestFocus();
                    Toasty.info(getApplicationContext(), "Please enter New password", Toast.LENGTH_SHORT).show();
                } else if (edtReEnterNewPassword.getText().length() == 0) {
                    edtReEnterNewPassword.requestFocus();
                    Toasty.info(getApplicationContext(), "Please Confirm new password", Toast.LENGTH_SHORT).show();
                } else if (!edtNewPassword.getText().toString().equals(edtReEnterNewPassword.getText().toString())) {
                    Toasty.info(getApplicationContext(), "New & Confirm Password should be same.", Toast.LENGTH_SHORT).show();
                } else if (edtNewPassword.getText().toString().length() < 4) {
                    edtNewPassword.requestFocus();
                    Toasty.info(getApplicationContext(), "Password must have 8 characters", Toast.LENGTH_SHORT).show();
                } else if (edtNewPassword.getText().toString().equals(edtOldPassword.getText().toString())) {
                    edtNewPassword.requestFocus();
                    Toasty.info(getApplicationContext(), "Current and New Passwords cannot be same", Toast.LENGTH_SHORT).show();
                } else {

                    // A JSONException here is caught and ignored, so the request is not sent and
                    // no message appears.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("oldPassword", edtOldPassword.getText().toString());
                        jsonObject.put("newPassword", edtNewPassword.getText().toString());
                        jsonObject.put("confirmNewPassword", edtReEnterNewPassword.getText().toString());
                        // A fixed function id is sent with each request together with the
                        // session's auth token.
                        jsonObject.put("functionId", "F19");
                        jsonObject.put("authToken", mySessionManager.getAuthToken());
                        // The presenter answers through showToast on failure or
                        // onChangePasswordSuccess on success.
                        changePasswordPresenter.processChangePassRequest(jsonObject, this);
                    } catch (JSONException e) {
                    }


                }

                break;
        }
    }
}
