/*
 * Hosts the signed-in home screen. It places a HomeFragment in the main container, wires the
 * logout, notification and SOS icons, and polls the unread notification count every 30 seconds
 * while the session reports a login. Logout and SOS each ask for confirmation first, then send the
 * session auth token through SOSPresenterImpl. Its callbacks either show a toast or clear the
 * session and return to LoginActivity. While the screen is resumed, a broadcast receiver turns
 * NOTIFICATION_BROADCAST intents into pop-ups; onPause removes it and onDestroy stops the polling.
 */
package com.info.connect.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.info.connect.R;
import com.info.connect.contractor.NotificationCountContractor;
import com.info.connect.contractor.SOSContractor;
import com.info.connect.fragments.HomeFragment;
import com.info.connect.model.NotificationCount;
import com.info.connect.presenter.NotificationCountPresenterImpl;
import com.info.connect.presenter.SOSPresenterImpl;
import com.info.connect.sessions.DBHelper;
import com.info.connect.sessions.MySessionManager;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, SOSContractor.SOSView, NotificationCountContractor.NotificationCountView {

    /**
     * Card that opens another app or its store page; its listener is set in onResume rather than
     * onCreate.
     */
    private CardView mFabInfoInstall;

    ImageView mImageLogout, tblImgNotification, tblImgHome;
    private ImageView tblImgSOS;
    MySessionManager mySessionManager;
    SOSContractor.SOSPresenter sosPresenter;

    private Fragment fragment;
    private FragmentManager fragmentManager;
    private TextView notificationCountTv;
    private String TAG = getClass().getSimpleName();
    private Handler handler;
    private Runnable runnable;
    DBHelper dbHelper;
    private NotificationCountContractor.NotificationCountPresenter notificationCountPresenter;
    private MenuItem menuItemSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        mImageLogout = findViewById(R.id.image_logout);
        mFabInfoInstall = findViewById(R.id.fab);
        dbHelper = new DBHelper(this);
        mySessionManager = new MySessionManager(this);
        sosPresenter = new SOSPresenterImpl(this);
        notificationCountPresenter = new NotificationCountPresenterImpl(this);

        tblImgNotification = findViewById(R.id.tblImgNotification);
        tblImgNotification.setOnClickListener(this);

        tblImgSOS = findViewById(R.id.tblImgSOS);
        tblImgHome = findViewById(R.id.tblImgHome);

        tblImgSOS.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        fragment = new HomeFragment();
        // The home fragment is added without a back-stack entry, so Back from it reaches the exit
        // dialog in onBackPressed.
        fragmentManager.beginTransaction().add(R.id.main_container, fragment).commit();
        // Called on creation and again in each onResume, so it runs every time the screen returns
        // to the foreground.
        dbHelper.deleteSecurityAlertConfig();

        notificationCountTv = findViewById(R.id.notificationCount);

        mImageLogout.setOnClickListener(this);
        // Created on the main thread, so it uses the main Looper; the polling runnable therefore
        // runs on the UI thread and the count callback may touch views.
        handler = new Handler();
        // The runnable first runs 30000 ms (30 s) after creation. It reposts itself every 30 s for
        // as long as isLoggedIn() returns true, and once that returns false it stops rescheduling.
        // Any exception is logged, and that run is not reposted.
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mySessionManager.isLoggedIn()) {
                        fetchNotificationCount();
                        handler.postDelayed(this, 30000);
                    } else {
                        handler.removeCallbacks(runnable);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "run: " + e.getMessage());
                }
            }
        };

        // Starts the polling cycle. The count is not fetched right away, so the badge keeps its
        // layout state for the first 30 seconds.
        handler.postDelayed(runnable, 30000);

    }

    /**
     * Only Ok sends the sign-out request, and the session is cleared later, in
     * signoutRequestSuccess, once the presenter reports success. An exception while building or
     * showing the dialog is caught and ignored, so the tap then does nothing.
     */
    private void logout() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Logout");
            builder.setMessage("Are you sure to Logout?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("authToken", mySessionManager.getAuthToken());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sosPresenter.signoutRequest(jsonObject, MainActivity.this);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {

        // Ids not matched here are ignored. The install card is absent because onResume gives it
        // its own listener.
        switch (v.getId()) {
            case R.id.image_logout:
                logout();
                break;
            case R.id.tblImgNotification:
                Intent intent = new Intent(this, NotificationMainActivity.class);
                startActivity(intent);
                break;

            case R.id.tblImgSOS:
                showConfirmAlertDialog();

                break;


        }

    }

    /**
     * Sends only the auth token; the count comes back through
     * onResponseSuccess(NotificationCount).
     */
    private void fetchNotificationCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notificationCountPresenter.processRequest(jsonObject, this);
    }

    /**
     * Nothing is sent until the user taps YES; NO only closes the dialog.
     */
    private void showConfirmAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("SOS alert!");
        builder.setMessage("Do you want to send SOS alert?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                sendSOSAlert();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void sendSOSAlert() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authToken", mySessionManager.getAuthToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sosPresenter.processRequest(jsonObject, MainActivity.this);

    }

    @Override
    public void showToast(String message, String errorCode) {
        // Every error is shown the same way as a short custom toast; errorCode is not used.
        Toasty.custom(getApplicationContext(), message, null, Color.parseColor("#D50000"), Toasty.LENGTH_SHORT, false, true).show();
    }

    @Override
    public void onResponseSuccess(NotificationCount notificationCount) {
        try {
            // Appending "" makes the argument a String, so a numeric count is shown as text
            // instead of going to the setText overload that takes a resource id. The badge is made
            // visible even when the count is 0.
            if (notificationCountTv != null) {

                notificationCountTv.setVisibility(View.VISIBLE);
                notificationCountTv.setText(notificationCount.getCount() + "");
            }
        } catch (Exception e) {
            Log.e(TAG, "onResponseSuccess: " + e.getMessage());
        }

    }

    @Override
    public void onResponseSuccess(String message) {
        // The server's message is ignored; the toast text is fixed.
        Toasty.success(getApplicationContext(), "SOS sent successfully", Toasty.LENGTH_LONG).show();
    }

    /**
     * Clears the stored user info, then starts LoginActivity. finish() takes this screen off the
     * task so Back from the login screen cannot return to it. CLEAR_TOP also removes any
     * activities above an existing LoginActivity in the task.
     */
    @Override
    public void signoutRequestSuccess(String message) {
        mySessionManager.deleteUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        try {
            // With no fragment back-stack entries, Back asks whether to exit; otherwise it pops
            // one entry and this screen stays.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                showExitDialog();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            Log.e(TAG, "onBackPressed: " + e.getMessage());
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Exit!");
        builder.setMessage("Do you want to Exit?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Finishes only this activity; other activities in the task are left as they are.
                finish();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered here and unregistered in onPause, so broadcast pop-ups appear
        // only while this screen is in the foreground. NOT_EXPORTED keeps other apps' broadcasts out.
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFICATION_BROADCAST");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        dbHelper.deleteSecurityAlertConfig();

        // The listener is set again on each resume, replacing the previous one.
        mFabInfoInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Launch the companion app, or open its store page when it is not installed
                try {
                    // getLaunchIntentForPackage returns null when the package is absent or has no
                    // launcher activity. startActivity then throws, and the catch falls back to
                    // the store URL.
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.ITH"));

                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                    + "com.ITH")));
                }

            }
        });
    }

    /**
     * onResume registers and onPause unregisters this same instance; both rely on the field
     * holding one object.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The filter admits only this action, so this check matches every broadcast the
            // registered filter lets through.
            if (intent.getAction().equals("NOTIFICATION_BROADCAST")) {

                String title = intent.getStringExtra("title");
                String body = intent.getStringExtra("message");
                intent.getStringExtra("publishedDate");

                // Title and body may be null when the broadcast omits those extras; they are
                // passed through as they are.
                ShowAlertPopups.showAlertPopups(body, title, MainActivity.this);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the empty catch keeps onPause from failing in that case.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued poll so the runnable no longer fires for this destroyed activity.
        handler.removeCallbacks(runnable);
    }


}
