/*
 * Activity where the user types a new PIN twice. The entries are checked on the device, packed
 * into JSON with the session auth token, and sent to the presenter. The presenter replies through
 * showToast or onChangePinSuccess. The FROM_WHERE extra, read once in onCreate, decides whether
 * the up arrow appears and where a successful change leads. While the screen is resumed, a
 * receiver turns NOTIFICATION_BROADCAST intents into alert popups.
 */
package com.info.connect.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.info.connect.R;
import com.info.connect.contractor.ChangeConnectCarPinContractor;
import com.info.connect.presenter.ChangeConnectCarPinPresenter;
import com.info.connect.sessions.MySessionManager;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeConnectCarPin extends AppCompatActivity implements View.OnClickListener, ChangeConnectCarPinContractor.ChangeConnectCarPinView {

    CoordinatorLayout changePassCoordinator;
    EditText edtNewPin, edtReEnterNewPin;
    Button btnPinSubmit;
    MySessionManager mySessionManager;
    ConnectCarPinDialog connectCarPinDialog;
    private ChangeConnectCarPinContractor.ChangeConnectCarPinPresenter changeConnectCarPinPresenter;
    Toolbar toolbar;
    TextView toolbar_title;
    String myDeviceId="";
    /**
     * Holds the FROM_WHERE extra, compared ignoring case against "BEFORE_LOGIN" in initUi and
     * again in onChangePinSuccess.
     */
    String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_connectcar_pin);
        mySessionManager = new MySessionManager(this);
        changeConnectCarPinPresenter=new ChangeConnectCarPinPresenter(this);
        // Must run before initUi, which reads fromWhere. Callers must start this activity with
        // extras: getExtras() returns null when there are none, and a missing key leaves fromWhere
        // null for the equalsIgnoreCase calls.
        fromWhere = getIntent().getExtras().getString("FROM_WHERE");
        initUi();


    }

    private void initUi() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.change_pin));

        setSupportActionBar(toolbar);
        // Coming from BEFORE_LOGIN hides the up arrow. Any other value shows it, and the arrow is
        // handled in onOptionsItemSelected.
        if(fromWhere.equalsIgnoreCase("BEFORE_LOGIN")){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        changePassCoordinator = findViewById(R.id.changePassCoordinator);
        edtNewPin=findViewById(R.id.edtNewPin);
        edtReEnterNewPin=findViewById(R.id.edtReEnterNewPin);
        btnPinSubmit=findViewById(R.id.btnPinSubmit);
        // Only the submit button is given this activity as its click listener.
        btnPinSubmit.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPassCancel:

                finish();

                break;
            case R.id.btnPinSubmit:

                // Checks run in order and only the first failure is reported. For example, "1234"
                // and "123" pass both emptiness checks and stop at the mismatch toast, so the
                // length checks are never reached.
                if (edtNewPin.getText().length() == 0) {
                    edtNewPin.requestFocus();
                    edtNewPin.setError("Please enter the PIN");
                } else if (edtReEnterNewPin.getText().length() == 0) {
                    edtReEnterNewPin.requestFocus();
                    edtReEnterNewPin.setError("Please re-enter PIN");
                } else if (!edtNewPin.getText().toString().equalsIgnoreCase(edtReEnterNewPin.getText().toString())) {
                  Toasty.info(getApplicationContext(), "Both Pins should match.", Toast.LENGTH_LONG).show();
                } else if (edtNewPin.getText().toString().length() < 4) {
                    edtNewPin.requestFocus();
                    edtNewPin.setError("PIN must be 4 characters");
                } else if (edtReEnterNewPin.getText().toString().length() < 4) {
                    edtReEnterNewPin.requestFocus();
                    edtReEnterNewPin.setError("PIN must be 4 characters");
                } else {
                            // Both PIN entries go under password keys, along with the session's
                            // auth token. A JSONException here is caught and ignored, so nothing
                            // is sent and the user sees no message.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("newPassword", edtNewPin.getText().toString());
                                jsonObject.put("confirmPassword", edtReEnterNewPin.getText().toString());
                                jsonObject.put("authToken", mySessionManager.getAuthToken());
                                // The presenter reports back asynchronously through showToast or
                                // onChangePinSuccess on this view.
                                changeConnectCarPinPresenter.processChangePinRequest(jsonObject, this);
                            } catch (JSONException e) {
                            }

                }

                break;

        }
    }


    @Override
    public void showToast(String msg, String errorId) {
        // errorId is not used. Every error is shown the same way: a long custom toast with a fixed
        // background color and no icon.
        Toasty.custom(getApplicationContext(), msg, null, Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();

    }
    @Override
    public void onChangePinSuccess(String response) {
        // Coming from BEFORE_LOGIN, the user goes to LoginActivity with NEW_TASK and CLEAR_TASK,
        // which removes every earlier activity, and no success toast is shown. Otherwise
        // MainActivity is started on top and the server response is shown as a success toast. This
        // activity is not finished on that path.
        if(fromWhere.equalsIgnoreCase("BEFORE_LOGIN")){
            Intent intent = new Intent(ChangeConnectCarPin.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            startActivity(new Intent(ChangeConnectCarPin.this, MainActivity.class));
            Toasty.success(getApplicationContext(), response, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen without going through super.
        finish();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow goes to the superclass back handling, not the override above.
            // The method then still falls through to super.onOptionsItemSelected.
            case android.R.id.home:
                // app icon in action bar clicked; go back
                super.onBackPressed();


                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Receives in-app notification broadcasts and shows their title and message as a popup over
     * this activity.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                String publishedDate = intent.getStringExtra("publishedDate");
                ShowAlertPopups.showAlertPopups(message, title, ChangeConnectCarPin.this);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_BROADCAST");
        // Registered as not exported, so other apps cannot deliver to it. Each registration in
        // onResume is matched by the unregister in onPause.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws if the receiver is not currently registered. Any such
        // exception is swallowed here.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }
}
