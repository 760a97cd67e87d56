/*
 * Keeps the signed-in user's session and a list of security alerts in two private
 * SharedPreferences files, one for each kind of data. saveUserDetails wipes the login file and
 * writes every field of a login response, with the vehicle list stored as JSON text. getUserInfo
 * reads those keys back with defaults and rebuilds the vehicle objects from that text. isLoggedIn
 * and getAuthToken read only the token. The alert list is kept as one Gson JSON string, and
 * addSecurityAlertInfo and removeSecurityAlertInfo each read the whole list, change it and write
 * it back in full, so concurrent callers can overwrite each other.
 */
package com.info.connect.sessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.info.connect.model.LoginResponseModel;
import com.info.connect.model.SecurityModel;
import com.info.connect.model.VehicleDetails;
import com.info.connect.utils.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySessionManager {
    SharedPreferences userIdSharedPreff;
    Context context;
    /**
     * Names the login preferences file; the field is not final, so reassigning it makes later
     * instances open a different file and no longer see the saved session.
     */
    public static String LOGIN_DETAILS = "LOGIN_DETAILS";
    public static String SECURITY_ALERT_INFO = "SECURITY_ALERT_INFO";
    private final String TAG = getClass().getSimpleName();
    SharedPreferences loginSharedPreferences;
    SharedPreferences securityAlertInfoPreferences;

    public MySessionManager(Context context) {
        this.context = context;
        // Both files are opened once here, so every method of an instance works on the same two
        // preference objects.
        loginSharedPreferences = context.getSharedPreferences(LOGIN_DETAILS, context.MODE_PRIVATE);
        securityAlertInfoPreferences = context.getSharedPreferences(SECURITY_ALERT_INFO, context.MODE_PRIVATE);
    }

    public void saveUserDetails(LoginResponseModel loginResponse) {
        SharedPreferences.Editor loginEditor = loginSharedPreferences.edit();
        // Clearing before writing stops keys from an earlier login from surviving into the new
        // session.
        loginEditor.clear();

        loginEditor.putString(AppConstants.AUTH_TOKEN, loginResponse.getAuthToken());
        loginEditor.putInt("noOfAttempts", loginResponse.getNoOfAttempts());
        loginEditor.putString("userName", loginResponse.getUserName());
        loginEditor.putString("emailId", loginResponse.getEmailId());
        loginEditor.putString("mobileNumber", loginResponse.getMobileNumber());
        loginEditor.putBoolean("showResetPasswordTemplate", loginResponse.isShowResetPasswordTemplate());
        loginEditor.putBoolean("updateSettingsPassword", loginResponse.isUpdateSettingsPassword());
        loginEditor.putBoolean("firstTimeLogin", loginResponse.isFirstTimeLogin());
        loginEditor.putString("disclaimerContentUrl", loginResponse.getDisclaimerContentUrl());
        loginEditor.putBoolean("disclaimerFlag", loginResponse.isDisclaimerFlag());
        // Stored as the array's JSON text, because SharedPreferences has no array type;
        // getUserInfo parses it back, and the array must not be null.
        loginEditor.putString("vehicleDetailsList", "" + loginResponse.getVehicleDetailsArray().toString());

        // commit writes synchronously, so a getUserInfo or isLoggedIn call made right after sees
        // the new values.
        loginEditor.commit();
    }

    public void deleteUserInfo() {
        SharedPreferences.Editor loginEditor = loginSharedPreferences.edit();
        loginEditor.clear();
        loginEditor.commit();
    }

    public boolean isLoggedIn() {
        // A missing token gives the default empty string, so both "never saved" and "saved as
        // empty" count as logged out.
        if (loginSharedPreferences.getString(AppConstants.AUTH_TOKEN, "").isEmpty()) {
            return false;//logged out
        } else {
            return true;
        }
    }

    /**
     * Any exception stops filling partway and is only logged: fields set before the failure keep
     * their stored values, later ones stay at the model's defaults, and the partly filled model is
     * still returned rather than null.
     */
    public LoginResponseModel getUserInfo() {
        LoginResponseModel loginResponse = new LoginResponseModel();
        try {
            loginResponse.setAuthToken(loginSharedPreferences.getString(AppConstants.AUTH_TOKEN, ""));
            loginResponse.setNoOfAttempts(loginSharedPreferences.getInt("noOfAttempts", 0));
            loginResponse.setUserName(loginSharedPreferences.getString("userName", ""));
            loginResponse.setEmailId(loginSharedPreferences.getString("emailId", ""));
            loginResponse.setMobileNumber(loginSharedPreferences.getString("mobileNumber", ""));
            loginResponse.setShowResetPasswordTemplate(loginSharedPreferences.getBoolean("showResetPasswordTemplate", false));
            loginResponse.setUpdateSettingsPassword(loginSharedPreferences.getBoolean("updateSettingsPassword", false));
            loginResponse.setFirstTimeLogin(loginSharedPreferences.getBoolean("firstTimeLogin", false));
            loginResponse.setDisclaimerFlag(loginSharedPreferences.getBoolean("disclaimerFlag", false));
            loginResponse.setDisclaimerContentUrl(loginSharedPreferences.getString("disclaimerContentUrl", ""));

            Log.e(TAG, "getUserInfo: "+ loginSharedPreferences.getString("vehicleDetailsList", "[]" ) );

            // The "[]" default gives an empty vehicle list when nothing has been saved.
            loginResponse.setVehicleDetailsArray(new JSONArray(loginSharedPreferences.getString("vehicleDetailsList", "[]" )));

            JSONArray vehicleListStored = new JSONArray(loginResponse.getVehicleDetailsArray().toString());

            ArrayList<VehicleDetails> vehicleList = new ArrayList<>();
            for (int m = 0; m < vehicleListStored.length(); m++) {
                JSONObject jsonObject = vehicleListStored.getJSONObject(m);

                // Each element needs all five keys with these types; a missing or mistyped key
                // throws JSONException, which skips setVehicleDetailsList below.
                VehicleDetails vehicleDetails = new VehicleDetails (
                        jsonObject.getInt("vehicleProfileId"),
                        jsonObject.getInt("vehicleId"),
                        jsonObject.getString("vehicleName"),
                        jsonObject.getString("vehicleNumber"),
                        jsonObject.getBoolean("currentlySelected")


                );

                vehicleList.add(vehicleDetails);

            }

            loginResponse.setVehicleDetailsList(vehicleList);

        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return loginResponse;
    }

    public String getAuthToken() {
        // Unlike isLoggedIn, the default here is null, so callers get null, not an empty string,
        // when no token is stored.
        return loginSharedPreferences.getString(AppConstants.AUTH_TOKEN, null);
    }

    public void saveSecurityAlertInfo(Context context, List<SecurityModel> alertInfo) {
        SharedPreferences.Editor securityAlertEditor = securityAlertInfoPreferences.edit();
        // The clear plus the single key means the given list replaces the stored one completely.
        securityAlertEditor.clear();

        Gson gson = new Gson();

        securityAlertEditor.putString("alertInfo", gson.toJson(alertInfo));
        securityAlertEditor.commit();
    }

    public List<SecurityModel> getSecurityAlertInfo(Context context) {
        List<SecurityModel> securityAlertInfo = null;

        String alertInfo = securityAlertInfoPreferences.getString("alertInfo", null);
        Gson gson = new Gson();
        // Gson returns null for a null input string, which is how an empty store reaches the check
        // below.
        SecurityModel[] alertArray = gson.fromJson(alertInfo, SecurityModel[].class);
        // nothing stored yet
        if (alertArray == null) {
            return null;
        }
        securityAlertInfo = Arrays.asList(alertArray);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let callers
        // such as addSecurityAlertInfo and removeSecurityAlertInfo add or remove entries.
        securityAlertInfo = new ArrayList<>(securityAlertInfo);

        return securityAlertInfo;
    }

    public void addSecurityAlertInfo(Context context, SecurityModel alertInfo) {
        List<SecurityModel> alertInfos = getSecurityAlertInfo(context);

        if (alertInfos == null)
            alertInfos = new ArrayList<SecurityModel>();

        // No duplicate check is made, so adding the same alert twice stores it twice.
        alertInfos.add(alertInfo);

        saveSecurityAlertInfo(context, alertInfos);
    }

    public void removeSecurityAlertInfo(Context context, SecurityModel alertInfo) {
        List<SecurityModel> alertInfos = getSecurityAlertInfo(context);

        if (alertInfos != null) {
            // Drops the stored entry with this alert's id, if there is one.
            for (SecurityModel stored : alertInfos) {
                if (stored.getAlertId() == alertInfo.getAlertId()) {
                    alertInfos.remove(stored);
                    // Breaking right after the removal is required, because continuing a for-each
                    // over a list that was just changed would throw
                    // ConcurrentModificationException; it also means only the first match is
                    // removed.
                    break;
                }
            }
            // The list is written back even when no entry matched, which leaves the stored data
            // unchanged.
            saveSecurityAlertInfo(context, alertInfos);
        }
    }
}
