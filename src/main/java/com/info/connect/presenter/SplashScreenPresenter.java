/*
 * Splash screen presenter that keeps the view passed to its constructor and its own
 * APICallHandler; its processRequest makes no request and takes no action.
 */
package com.info.connect.presenter;

import com.info.connect.contractor.SplashScreenContractor;
import com.info.connect.controllers.APICallHandler;

public class SplashScreenPresenter implements SplashScreenContractor.SplashScreenPresenter {

    SplashScreenContractor.SplashScreenView splashScreenView;

    private APICallHandler apiCallHandler = new APICallHandler();

    public SplashScreenPresenter(SplashScreenContractor.SplashScreenView splashScreenView) {
        this.splashScreenView = splashScreenView;
    }

    @Override
    public void processRequest() {

    }
}
