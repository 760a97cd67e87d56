/*
 * Resets a forgotten password with an OTP. onCreate takes the expected OTP and the user id from
 * the starting intent. onClick checks the typed OTP and the new password's length, then hands a
 * JSON request to the presenter, which answers through the view callbacks. The otp and userId
 * fields are the state these callbacks share, so whatever onOTPSuccess last stored is what the
 * next submit checks and sends.
 */
package com.info.connect.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.connect.R;
import com.info.connect.contractor.ForgetPasswordContractor;
import com.info.connect.presenter.ForgetPasswordPresenterImpl;
import com.info.connect.utils.MyLibrary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of "forgot password": the user types the OTP sent for the mobile number and a new
 * password. Started by MessageDialogs with the extras "OTP" and "userId" from the OTP reply.
 */
public class ForgetPasswordActivity extends AppCompatActivity implements ForgetPasswordContractor.ForgetPasswordView, View.OnClickListener {

    String TAG = getClass().getSimpleName();
    EditText edtOtp, edtNewPassword;
    Button btnPassSubmit;
    Toolbar toolbar;
    /**
     * Both start from the intent extras. If no "OTP" extra was given, otp is null and no typed
     * code can equal it, so the form always stops at the OTP error.
     */
    String otp, userId;
    private ForgetPasswordContractor.ForgetPasswordPresenter forgetPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_screen);
        otp = getIntent().getStringExtra("OTP");
        userId = getIntent().getStringExtra("userId");
        // The presenter is given this activity as its view, so its results come back to the
        // callbacks below.
        forgetPasswordPresenter = new ForgetPasswordPresenterImpl(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Forgot Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edtOtp = findViewById(R.id.edtOtp);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        btnPassSubmit = findViewById(R.id.btnPassSubmit);
        btnPassSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The typed OTP is checked against the one the OTP reply carried; the server checks the rest.
        String enteredOtp = edtOtp.getText().toString().trim();
        // The typed code is trimmed before it is compared, so " 1234 " matches an OTP of "1234".
        if (!enteredOtp.equals(otp)) {
            edtOtp.requestFocus();
            edtOtp.setError("Please enter valid OTP");
        } else if (edtNewPassword.getText().length() < 4) {
            edtNewPassword.requestFocus();
            edtNewPassword.setError("Please enter valid password");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
                jsonObject.put("otp", enteredOtp);
                jsonObject.put("newPassword", edtNewPassword.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            forgetPasswordPresenter.processForgetPasswordRequest(jsonObject, this);
        }
    }

    @Override
    public void onForgetPasswordSuccess() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Clearing the task removes this screen and every screen under it, so back from the login
        // screen does not return into the reset flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A newer OTP reply replaces the values this screen checks and sends.
     */
    @Override
    public void onOTPSuccess(String otp, String userId) {
        this.otp = otp;
        this.userId = userId;
    }

    @Override
    public void showToast(String message, String errorId) {
        MyLibrary.showToastErrorMessage(message, this);
    }
}
