package com.info.connect.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.info.connect.R;
import com.info.connect.contractor.SplashScreenContractor;
import com.info.connect.presenter.SplashScreenPresenter;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.MyLibrary;

/**
 * Launcher. Routes by the stored session: no token opens the login screen, a pending disclaimer
 * opens DisclaimerScreen, otherwise the main screen opens.
 */
public class SplashScreen extends AppCompatActivity implements SplashScreenContractor.SplashScreenView {

    String TAG = getClass().getSimpleName();
    private SplashScreenContractor.SplashScreenPresenter splashScreenPresenter;
    MySessionManager mySessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        mySessionManager = new MySessionManager(this);
        splashScreenPresenter = new SplashScreenPresenter(this);
        splashScreenPresenter.processRequest();
        // The presenter sends no request and never calls back, so the screen goes on at once.
        requestResponse();
    }

    @Override
    public void requestResponse() {
        Intent intent;
        if (!mySessionManager.isLoggedIn()) {
            intent = new Intent(this, LoginActivity.class);
        } else if (mySessionManager.getUserInfo().isDisclaimerFlag()) {
            intent = new Intent(this, DisclaimerScreen.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void errorMessages() {
        MyLibrary.showToastErrorMessage("Server is busy. Please try after some time.", this);
    }
}
