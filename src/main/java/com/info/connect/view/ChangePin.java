/*
 * Activity for changing an existing PIN. The old, new and re-entered PIN fields are masked and set
 * in a bold asset font. Clicking submit checks them in order and sends them as JSON, with a
 * function id and the session auth token, to the presenter. On success, onChangePinSuccess shows a
 * toast and restarts MainActivity in a cleared task; failures come back through showToast. While
 * resumed, a receiver shows NOTIFICATION_BROADCAST intents as alert popups.
 */
package com.info.connect.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.core.content.ContextCompat;

import com.info.connect.R;
import com.info.connect.contractor.ChangePinContractor;
import com.info.connect.presenter.ChangePinPresenterImpl;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePin extends AppCompatActivity implements ChangePinContractor.ChangePinView, View.OnClickListener {

    CoordinatorLayout changePinCoordinator;
    EditText edtOldPin, edtNewPin, edtReEnterNewPin;
    Button btnPinSubmit, btnPinCancel;
    /**
     * Loaded in onCreate before initUi, which applies it to the three PIN fields.
     */
    Typeface textFonts;
    private ChangePinContractor.ChangePinPresenter changePinPresenter;
    MySessionManager mySessionManager;
    Toolbar toolbar;
    TextView toolbar_title;
    private ImageView mImageBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        changePinPresenter = new ChangePinPresenterImpl(this);
        // Must come before initUi; otherwise setTypeface would receive a null font.
        textFonts = Typeface.createFromAsset(getAssets(), "opensans_bold.ttf");
        mySessionManager = new MySessionManager(this);
        changePinPresenter = new ChangePinPresenterImpl(this);
        initUi();
    }

    private void initUi() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.change_pin));
        // The toolbar becomes the support action bar, so its home item reaches
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);

        // The back image goes through onBackPressed, which only finishes this screen.
        mImageBack = findViewById(R.id.image_back);
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        edtOldPin = findViewById(R.id.edtOldPin);
        edtOldPin.setTypeface(textFonts);
        // Masks each typed character so the PIN is never shown in clear.
        edtOldPin.setTransformationMethod(new PasswordTransformationMethod());
        edtNewPin = findViewById(R.id.edtNewPin);
        edtNewPin.setTypeface(textFonts);
        edtNewPin.setTransformationMethod(new PasswordTransformationMethod());
        edtReEnterNewPin = findViewById(R.id.edtReEnterNewPin);
        edtReEnterNewPin.setTypeface(textFonts);
        edtReEnterNewPin.setTransformationMethod(new PasswordTransformationMethod());
        btnPinSubmit = findViewById(R.id.btnPinSubmit);
        btnPinSubmit.setOnClickListener(this);
        btnPinCancel = findViewById(R.id.btnPinCancel);
        btnPinCancel.setOnClickListener(this);

    }


    /**
     * Up navigation closes the screen through onBackPressed and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void showToast(String msg, String errorId) {
        // errorId is not used. Presenter errors are shown as a short custom toast with a fixed
        // background color.
        Toasty.custom(getApplicationContext(), msg, null, Color.parseColor("#D50000"), Toast.LENGTH_SHORT, false, true).show();

    }

    @Override
    public void onChangePinSuccess() {
        // Uses the application context, so the toast stays visible after finish() closes this
        // activity.
        Toasty.success(getApplicationContext(), "PIN changed successfully", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK removes every existing activity, so back from MainActivity cannot return
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // app icon in action bar clicked; go back
                super.onBackPressed();


                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPinCancel:
                finish();

                break;

            case R.id.btnPinSubmit:
                // Checks run in order and only the first failure is shown. Emptiness and length
                // errors are attached to the field itself, while a mismatch goes through a toast.
                // For example, "12" typed as both new and re-entered PIN passes the emptiness and
                // match checks and stops at the length rule.
                if (edtOldPin.getText().length() == 0) {
                    edtOldPin.requestFocus();
                    edtOldPin.setError("Please enter old PIN");
                } else if (edtNewPin.getText().length() == 0) {
                    edtNewPin.requestFocus();
                    edtNewPin.setError("Please enter new PIN");
                } else if (edtReEnterNewPin.getText().length() == 0) {
                    edtReEnterNewPin.requestFocus();
                    edtReEnterNewPin.setError("Please re-enter new PIN");
                } else if (!edtNewPin.getText().toString().equalsIgnoreCase(edtReEnterNewPin.getText().toString())) {
                    MyLibrary.showToastErrorMessage("New PIN & Re-Enter new PIN should match.", this);
                } else if (edtNewPin.getText().toString().length() < 4) {
                    edtNewPin.requestFocus();
                    edtNewPin.setError("Pin must have 4 numbers");
                } else {

                    // The PIN values travel under the password keys, with a fixed function id and
                    // the session's auth token. A JSONException is caught silently, and then
                    // nothing is sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("oldPassword", edtOldPin.getText().toString());
                        jsonObject.put("newPassword", edtNewPin.getText().toString());
                        jsonObject.put("confirmNewPassword", edtReEnterNewPin.getText().toString());
                        jsonObject.put("functionId", "F20");
                        jsonObject.put("authToken", mySessionManager.getAuthToken());
                        // The presenter replies later through showToast or onChangePinSuccess.
                        changePinPresenter.processChangePinRequest(jsonObject, this);
                    } catch (JSONException e) {
                    }



                }

                break;
        }
    }


    /**
     * Shows each NOTIFICATION_BROADCAST's title and message as a popup over this activity.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                String publishedDate = intent.getStringExtra("publishedDate");
                ShowAlertPopups.showAlertPopups(message, title, ChangePin.this);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_BROADCAST");
        // Not exported, so only broadcasts from within the app reach it. The registration is
        // undone in onPause.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws, and the exception is swallowed
        // here.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }
}
