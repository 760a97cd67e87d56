/*
 * Collects a user id and password, checks their lengths, and hands a JSON login request carrying
 * the device's Android ID to the login presenter. The presenter answers through showToast or
 * onLoginSuccess. showToast turns two groups of error codes into MessageDialogs flows (new device,
 * account lock) and shows any other error as a toast. onLoginSuccess stores the typed user name in
 * the session, posts the Firebase messaging token to the server and opens MainActivity as a fresh
 * task. onCreate must create the presenters, font and device id before initUi, because initUi
 * applies the font and the click handlers use the presenter and device id.
 */
package com.info.connect.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.info.connect.R;
import com.info.connect.contractor.FirebaseContractor;
import com.info.connect.contractor.LoginContractor;
import com.info.connect.model.LoginResponseModel;
import com.info.connect.presenter.FirebasePresenterImpl;
import com.info.connect.presenter.LoginPresenter;
import com.info.connect.sessions.MySessionManager;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements LoginContractor.LoginView, View.OnClickListener, FirebaseContractor.FirebaseResponseReceiver {

    CoordinatorLayout loginCoordinator;
    Typeface textFonts;
    EditText edtUserName, edtPassword, edtOtp;
    TextView txtForgotPassword, txtGuestLogin;
    Button btnSignIn;
    /**
     * One MessageDialogs instance serves every dialog this screen opens, so its fields hold the
     * latest dialog's parameters and context until its OTP callbacks arrive.
     */
    MessageDialogs messageDialogs = new MessageDialogs();
    private LoginContractor.LoginPresenter loginPresenter;
    TextInputLayout input_layout_username;
    /**
     * Starts empty and is replaced in onCreate with Settings.Secure.ANDROID_ID; the login,
     * new-device and account-lock bodies send it as deviceId.
     */
    String myDeviceId = "";
    private static final String TAG = LoginActivity.class.getSimpleName();
    FirebaseContractor.FirebasePresenter firebasePresenter;
    MySessionManager mySessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);

        // The activity is the receiver for the device-registration result, which arrives in
        // onResponseSuccess and is ignored there.
        firebasePresenter = new FirebasePresenterImpl(this);
        textFonts = Typeface.createFromAsset(getAssets(), "opensans_bold.ttf");
        myDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        loginPresenter = new LoginPresenter(this);
        mySessionManager = new MySessionManager(this);

        initUi();
    }

    private void initUi() {

        loginCoordinator = findViewById(R.id.loginCoordinator);
        input_layout_username = findViewById(R.id.input_layout_username);

        edtUserName = findViewById(R.id.edtUserName);
        // Replaces the text with its trimmed form whenever the field gains or loses focus. The
        // sign-in handler sends getText() untrimmed, so this listener is what strips surrounding
        // spaces from the submitted user name.
        edtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                edtUserName.setText(edtUserName.getText().toString().trim());
            }
        });

        edtPassword = findViewById(R.id.edtPassword);
        edtPassword.setTypeface(textFonts);
        edtPassword.setTransformationMethod(new PasswordTransformationMethod());


        btnSignIn = findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(this);

        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and only adds the
        // underline.
        txtForgotPassword.setPaintFlags(txtForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtForgotPassword.setOnClickListener(this);

        txtGuestLogin = findViewById(R.id.txtGuestLogin);
        txtGuestLogin.setPaintFlags(txtGuestLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtGuestLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; ids not listed fall to default and do nothing.
        switch (v.getId()) {

            case R.id.txtForgotPassword:

                messageDialogs.showMessageForgetDialog(LoginActivity.this, "FORGOT_PASSWORD");
                break;

            case R.id.txtGuestLogin:

                startActivity(new Intent(LoginActivity.this, GuestLogin.class));
                break;

            case R.id.btnSignIn:

                // When the user name field holds focus, clearing it fires the focus listener
                // above, which trims the text before it is checked and read.
                edtUserName.clearFocus();

                // Checks run in order and stop at the first failure, putting focus and an error
                // message on that field. The user id is measured after trimming and must be at
                // least 10 characters: "123456789" (9) fails, "1234567890" (10) passes. The
                // password is measured untrimmed and needs at least 4 characters, so "abc" fails
                // and "abcd" passes.
                if (edtUserName.getText().toString().trim().length() == 0) {
                    edtUserName.requestFocus();
                    edtUserName.setError(getResources().getString(R.string.err_user_name));
                } else if (edtUserName.getText().toString().trim().length() <= 9) {
                    edtUserName.requestFocus();
                    edtUserName.setError("Please enter valid user id");
                } else if (edtPassword.getText().length() == 0) {
                    edtPassword.requestFocus();
                    edtPassword.setError(getResources().getString(R.string.err_password));
                } else if (edtPassword.getText().length() < 4) {
                    edtPassword.requestFocus();
                    edtPassword.setError("Please enter valid password");
                } else {
                    // A JSONException here is only printed, so the request is still sent with
                    // whichever keys were added before it.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("deviceId", myDeviceId);
                        jsonObject.put("userName", edtUserName.getText().toString());
                        jsonObject.put("password", edtPassword.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e(TAG, "onClick: " + myDeviceId);
                    // The presenter reports back through showToast or onLoginSuccess on this
                    // activity.
                    loginPresenter.processLoginRequest(jsonObject, LoginActivity.this);
                }


                break;


            default:
                break;
        }
    }

    @Override
    public void showToast(String message, String errorCode) {

        // Codes are compared without regard to case. Each dialog branch rebuilds its body from the
        // current field values rather than reusing the login body.
        if (errorCode.equalsIgnoreCase("E1023")) {

            // The NEW_DEVICE dialog's positive button sends these fields as a new-device OTP
            // request.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", edtUserName.getText().toString());
                jsonObject.put("password", edtPassword.getText().toString());
                jsonObject.put("deviceId", myDeviceId);
                messageDialogs.showMessageDialog(message, jsonObject, this, "NEW_DEVICE", edtUserName.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (errorCode.equalsIgnoreCase("E1021") || errorCode.equalsIgnoreCase("E1016")) {

            // For ACCOUNT_LOCK the dialog shows a single OK button, which opens the OTP
            // confirmation with these fields; accountLocked is sent as the string "false", not a
            // boolean.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", myDeviceId);
                jsonObject.put("userName", edtUserName.getText().toString());
                jsonObject.put("accountLocked", "false");
                jsonObject.put("screenType", "SIGNIN");
                messageDialogs.showMessageDialog(message, jsonObject, this, "ACCOUNT_LOCK", edtUserName.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Every other code shows the server message as a long custom toast with no icon.
            Toasty.custom(getApplicationContext(), message, null, Color.parseColor("#D50000"), Toasty.LENGTH_LONG, false, true).show();
        }
    }


    @Override
    public void onLoginSuccess() {
        // Reads the user info already stored in the session, sets the user name typed on this
        // screen and saves the object back.
        LoginResponseModel loginResponseModel = mySessionManager.getUserInfo();
        loginResponseModel.setUserName(edtUserName.getText().toString());
        mySessionManager.saveUserDetails(loginResponseModel);
        // Runs after the session is saved and reads its auth token; MainActivity is started
        // without waiting for the registration result.
        sendRegistrationToServer();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this login screen from the task, so Back from
        // MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResponseSuccess(String message) {

    }

    /**
     * Builds a registration body from the session auth token, the Android ID (read again here
     * instead of using myDeviceId), the fixed type "Android" and the current FCM token. getToken()
     * returns null when no token exists yet. JSONObject.put with a null value leaves the key out,
     * so deviceToken is then absent from the body.
     */
    private void sendRegistrationToServer() {

        JSONObject jsonObject = new JSONObject();

        String newToken = FirebaseInstanceId.getInstance().getToken();
        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
            jsonObject.put("deviceId", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObject.put("deviceType", "Android");
            jsonObject.put("deviceToken", newToken);
        } catch (JSONException e) {
            Log.e(TAG, "" + e.getMessage());
            e.printStackTrace();
        }

        firebasePresenter.processRequest(jsonObject, LoginActivity.this);

        Log.e(TAG, "sendRegistrationToServer: " + newToken);


    }

}
