/*
 * Shows a disclaimer page in a WebView, using the URL held in the session's stored user info, and
 * lets the user accept or decline it. Accepting sends the auth token through the presenter. On
 * success, the stored user info is updated and the flow goes to the reset-password screen or the
 * main screen. Declining returns to login without a request. Both routes start a new task and
 * clear the old one, so this screen cannot be returned to.
 */
package com.info.connect.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.info.connect.R;
import com.info.connect.contractor.DisclaimerContractor;
import com.info.connect.model.LoginResponseModel;
import com.info.connect.presenter.DisclaimerPresenter;
import com.info.connect.sessions.MySessionManager;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class DisclaimerScreen extends AppCompatActivity implements DisclaimerContractor.DisclaimerView, View.OnClickListener {

    /**
     * Created in onCreate with this view, so the accept result returns to
     * onDisclaimerAcceptSuccess or showToast.
     */
    public DisclaimerContractor.DisclaimerPresenter disclaimerPresenter;
    MySessionManager mySessionManager;
    Button btnAgree, btnDisagree;
    WebView disclaimerWebView;
    String authToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desclaimer_screen);
        disclaimerPresenter = new DisclaimerPresenter(this);
        // Must exist before initUi, which reads the disclaimer URL from the stored user info.
        mySessionManager = new MySessionManager(this);

        initUi();
    }

    private void initUi() {
        btnAgree = findViewById(R.id.btnAgree);
        btnAgree.setOnClickListener(this);

        btnDisagree = findViewById(R.id.btnDisagree);
        btnDisagree.setOnClickListener(this);

        disclaimerWebView = findViewById(R.id.disclaimerWebView);
        String disclaimerUrl = mySessionManager.getUserInfo().getDisclaimerContentUrl();


        disclaimerWebView.setWebViewClient(new WebViewClient() {
            // One dialog per client instance. It is created on the first resource load and never
            // reset to null, so later pages load without a new dialog.
            private ProgressDialog progressDialog;

            // Loads tapped links inside the WebView instead of handing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(DisclaimerScreen.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            public void onPageFinished(WebView view, String url) {

                try {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // JavaScript is enabled before loadUrl, so scripts run on the first load.
        disclaimerWebView.getSettings().setJavaScriptEnabled(true);
        disclaimerWebView.loadUrl(disclaimerUrl);
    }

    @Override
    public void showToast(String msg, String errorId) {
        // Uses the application context; errorId is not used.
        Toasty.custom(getApplicationContext(), msg, null,
                Color.parseColor("#D50000"), Toast.LENGTH_LONG, false, true).show();
    }

    @Override
    public void onDisclaimerAcceptSuccess(boolean showResetPassword) {

        // Clears the disclaimer flag and records whether a reset is required, then saves the model
        // before navigating, so the next screen reads the updated session.
        LoginResponseModel loginResponseModel = mySessionManager.getUserInfo();
        loginResponseModel.setDisclaimerFlag(false);
        loginResponseModel.setShowResetPasswordTemplate(showResetPassword);
        mySessionManager.saveUserDetails(loginResponseModel);

        if (showResetPassword) {
            Intent intent = new Intent(getApplicationContext(), ResetPassword.class);
            // ResetPassword gets user id 0 and the BEFORE_LOGIN origin. The task flags remove this
            // screen from the back stack.
            intent.putExtra("userId", 0);
            intent.putExtra("FROM_WHERE", "BEFORE_LOGIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAgree:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("authToken", mySessionManager.getAuthToken());
                    disclaimerPresenter.processDisclaimerAcceptRequest(jsonObject, DisclaimerScreen.this);
                } catch (JSONException e) {
                }
                break;
            case R.id.btnDisagree:
                // Declining sends nothing to the server and returns to login with the task
                // cleared.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView, and leaves the screen only
        // when there is no history left.
        if (disclaimerWebView.canGoBack()) {
            disclaimerWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


}
