/*
 * Makes the user choose a new password before going on. onClick checks the two fields in a fixed
 * order and, once every check passes, sends the session's auth token, the user id and both
 * passwords to the presenter. On success the task is cleared and the connected-car PIN screen
 * opens with the FROM_WHERE value passed through. Errors come back through showToast.
 */
package com.info.connect.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.info.connect.R;
import com.info.connect.contractor.ResetPasswordContractor;
import com.info.connect.presenter.ResetPasswordPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;
import com.info.connect.utils.Validation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forced password reset, opened by DisclaimerScreen with the extras "userId" (int) and
 * "FROM_WHERE". After the reset the connected-car PIN is set on ChangeConnectCarPin with the same
 * FROM_WHERE, which for "BEFORE_LOGIN" then returns to the login screen.
 */
public class ResetPassword extends AppCompatActivity implements ResetPasswordContractor.ResetPasswordView, View.OnClickListener {

    String TAG = getClass().getSimpleName();
    EditText edtNewPassword, edtReEnterNewPassword;
    Button btnPassSubmit;
    MySessionManager mySessionManager;
    int userId;
    String fromWhere;
    private ResetPasswordContractor.ResetPasswordPresenter resetPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password_screen);
        mySessionManager = new MySessionManager(this);
        resetPasswordPresenter = new ResetPasswordPresenter(this);
        // A missing "userId" extra leaves 0, which is then sent as the user id.
        userId = getIntent().getIntExtra("userId", 0);
        fromWhere = getIntent().getStringExtra("FROM_WHERE");

        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtReEnterNewPassword = findViewById(R.id.edtReEnterNewPassword);
        btnPassSubmit = findViewById(R.id.btnPassSubmit);
        btnPassSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String newPassword = edtNewPassword.getText().toString();
        String confirmPassword = edtReEnterNewPassword.getText().toString();
        // The checks run in order and only the first failure is marked. For "abc" typed in both
        // fields, the length check fails and the confirm field is never looked at.
        if (!Validation.validateString(newPassword)) {
            edtNewPassword.requestFocus();
            edtNewPassword.setError("Please enter New password");
        } else if (newPassword.length() < 4) {
            edtNewPassword.requestFocus();
            edtNewPassword.setError("Please enter valid password");
        } else if (!Validation.validateString(confirmPassword)) {
            edtReEnterNewPassword.requestFocus();
            edtReEnterNewPassword.setError("Please Confirm new password");
        } else if (!Validation.isPasswordCompareValid(newPassword, confirmPassword)) {
            edtReEnterNewPassword.requestFocus();
            edtReEnterNewPassword.setError("New & Confirm Password should be same.");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("authToken", mySessionManager.getAuthToken());
                jsonObject.put("userId", userId);
                jsonObject.put("newPassword", newPassword);
                jsonObject.put("confirmNewPassword", confirmPassword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resetPasswordPresenter.processResetPassRequest(jsonObject, this);
        }
    }

    @Override
    public void onResetPasswordSuccess() {
        Intent intent = new Intent(getApplicationContext(), ChangeConnectCarPin.class);
        // FROM_WHERE is passed on unchanged, so ChangeConnectCarPin can decide where to go after
        // the PIN is set.
        intent.putExtra("FROM_WHERE", fromWhere);
        // Clearing the task drops this screen and everything under it in the task, so back cannot
        // return into the reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showToast(String message, String errorId) {
        // Presenter errors show as a toast and leave both fields as typed for another try.
        MyLibrary.showToastErrorMessage(message, this);
    }
}
