/*
 * Declares a splash-screen request and two view callbacks.
 */
package com.info.connect.contractor;

public interface SplashScreenContractor
{
    interface SplashScreenPresenter
    {
        /**
         * It takes no JSON body and no Context.
         */
        void processRequest();
    }

    interface SplashScreenView
    {
        void errorMessages();
        void requestResponse();
    }
}
