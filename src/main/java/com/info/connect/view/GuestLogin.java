/*
 * Collects a guest's first name, last name, mobile number and email, checks them in a fixed order,
 * and passes them as JSON to GuestLoginPresenter. The presenter answers through the
 * GuestLoginContractor view methods: showToast for errors, and onSuccess, which opens MainActivity
 * as a fresh task.
 */
package com.info.connect.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.connect.R;
import com.info.connect.contractor.GuestLoginContractor;
import com.info.connect.presenter.GuestLoginPresenter;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestLogin extends AppCompatActivity implements View.OnClickListener, GuestLoginContractor.GuestLoginView {

    Toolbar toolbar;
    TextView txtToolBarTitle;
    EditText edtFirstName, edtLastName, edtMobileNumber, edtEmail;
    Button btnBack, btnLogin;
    /**
     * Created after initUi, and given this screen as the view it reports back to.
     */
    GuestLoginPresenter guestLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_login_screen);
        initUi();
        guestLoginPresenter = new GuestLoginPresenter(this);
    }

    private void initUi() {
        toolbar = findViewById(R.id.toolbar);
        txtToolBarTitle = toolbar.findViewById(R.id.txtToolBarTitle);
        txtToolBarTitle.setText(getResources().getString(R.string.guest_header));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edtFirstName = findViewById(R.id.edtFirstName);
        edtFirstName.setOnClickListener(this);
        edtLastName = findViewById(R.id.edtLastName);
        edtLastName.setOnClickListener(this);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        edtMobileNumber.setOnClickListener(this);
        edtEmail = findViewById(R.id.edtEmail);
        edtEmail.setOnClickListener(this);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // Calls the base back handling directly, so this class's onBackPressed override is
            // skipped for the arrow.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        // The Back button goes through onBackPressed, which just finishes the screen without
        // asking.
        if (view.getId() == R.id.btnBack) {
            onBackPressed();
        } else if (view.getId() == R.id.btnLogin) {
            // The checks stop at the first failing field, which gets focus and an inline error, so
            // at most one error shows per tap.
            if (edtFirstName.getText().length() == 0) {
                edtFirstName.requestFocus();
                edtFirstName.setError("Please enter user name");
            } else if (edtLastName.getText().length() == 0) {
                edtLastName.requestFocus();
                edtLastName.setError("Please enter last name");
            } else if (edtMobileNumber.getText().length() == 0) {
                edtMobileNumber.requestFocus();
                edtMobileNumber.setError("Please enter mobile number");
            } else if (edtMobileNumber.getText().length() <= 9) {
                edtMobileNumber.requestFocus();
                edtMobileNumber.setError("Please enter valid mobile number");
            } else if (!(MyLibrary.isValidMail(edtEmail.getText().toString()))) {
                edtEmail.requestFocus();
                edtEmail.setError("Please enter valid email id");
            } else {
                // Builds the body {"userDetails": {"firstName", "lastName", "mobileNumber",
                // "emailId"}}, with every value taken as raw field text.
                JSONObject root = new JSONObject();
                JSONObject userDetails = new JSONObject();
                try {
                    userDetails.put("firstName", edtFirstName.getText().toString());
                    userDetails.put("lastName", edtLastName.getText().toString());
                    userDetails.put("mobileNumber", edtMobileNumber.getText().toString());
                    userDetails.put("emailId", edtEmail.getText().toString());
                    root.put("userDetails", userDetails);
                    // This screen is passed along with the JSON. If a put throws, the presenter is
                    // never called and no message is shown.
                    guestLoginPresenter.processGuestLoginRequest(root, this);
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void showToast(String message, String errorId) {
        // errorId is not used; every error shows the same long red toast, built on the application
        // context.
        Toasty.custom(getApplicationContext(), message, null, Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes MainActivity the only screen in the task, so Back cannot
        // return to the guest form.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
