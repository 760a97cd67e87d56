/*
 * Holds what a login response carries: the auth token, the attempt count, the user's contact
 * details, four flags and a disclaimer link. It also holds the user's vehicles, both as a typed
 * list and as a raw JSONArray. The class has no logic: each getter returns exactly what its setter
 * stored.
 */
package com.info.connect.model;

import java.util.ArrayList;

import org.json.JSONArray;

public class LoginResponseModel {
    //Login Response Model
    public String authToken;
    public int noOfAttempts;
    public String userName,emailId,mobileNumber;
    /**
     * All four flags start false and stay false unless a setter or direct assignment changes them.
     */
    public boolean showResetPasswordTemplate,updateSettingsPassword,firstTimeLogin,disclaimerFlag;
    public String disclaimerContentUrl;
    /**
     * The typed list and the raw array below are stored separately. Nothing here builds one from
     * the other or keeps them in step, so setting one leaves the other unchanged, and null if it
     * was never set.
     */
    private ArrayList<VehicleDetails> vehicleDetailsList;
    private JSONArray vehicleDetailsArray;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public void setNoOfAttempts(int noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isShowResetPasswordTemplate() {
        return showResetPasswordTemplate;
    }

    public void setShowResetPasswordTemplate(boolean showResetPasswordTemplate) {
        this.showResetPasswordTemplate = showResetPasswordTemplate;
    }

    public boolean isUpdateSettingsPassword() {
        return updateSettingsPassword;
    }

    public void setUpdateSettingsPassword(boolean updateSettingsPassword) {
        this.updateSettingsPassword = updateSettingsPassword;
    }

    public boolean isFirstTimeLogin() {
        return firstTimeLogin;
    }

    public void setFirstTimeLogin(boolean firstTimeLogin) {
        this.firstTimeLogin = firstTimeLogin;
    }

    public boolean isDisclaimerFlag() {
        return disclaimerFlag;
    }

    public void setDisclaimerFlag(boolean disclaimerFlag) {
        this.disclaimerFlag = disclaimerFlag;
    }

    public String getDisclaimerContentUrl() {
        return disclaimerContentUrl;
    }

    public void setDisclaimerContentUrl(String disclaimerContentUrl) {
        this.disclaimerContentUrl = disclaimerContentUrl;
    }

    public ArrayList<VehicleDetails> getVehicleDetailsList() {
        return vehicleDetailsList;
    }

    public void setVehicleDetailsList(ArrayList<VehicleDetails> vehicleDetailsList) {
        this.vehicleDetailsList = vehicleDetailsList;
    }

    public JSONArray getVehicleDetailsArray() {
        return vehicleDetailsArray;
    }

    public void setVehicleDetailsArray(JSONArray vehicleDetailsArray) {
        this.vehicleDetailsArray = vehicleDetailsArray;
    }
}
