/*
 * Sends a login request through APICallHandler and turns the JSON reply into either an error toast
 * or a saved session. The reply's "response" object carries a numeric status. Statuses 400, 500
 * and 600 count as errors, and the errorDetail id and message go to the view. Any other status
 * counts as a successful login: its fields are copied into a LoginResponseModel and saved through
 * MySessionManager, and only then is the view's onLoginSuccess called. A transport failure
 * reported through onFailure shows a fixed busy message with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;
import android.util.Log;

import com.info.connect.contractor.LoginContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.LoginResponseModel;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;
import com.info.connect.utils.Validation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContractor.LoginPresenter {
    private LoginContractor.LoginView loginView;
    private String TAG = getClass().getSimpleName();
    private APICallHandler apiCallHandler = new APICallHandler();
    MySessionManager mySessionManager;
    /**
     * The reply callback writes errorId, message and status on every reply, so they hold the
     * values of the most recent reply rather than per-request state.
     */
    String authToken, errorId, message;
    int status;

    public LoginPresenter(LoginContractor.LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void processLoginRequest(JSONObject paramsObject, Context context) {
        apiCallHandler.sendRequest(paramsObject, APIClass.login, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    // A new session manager is built from the context passed to this call, so the
                    // login details are stored through that context.
                    mySessionManager = new MySessionManager(context);

                    status = result.getJSONObject("response").getInt("status");
                    JSONObject errorDetail = result.getJSONObject("response").getJSONObject("errorDetail");
                    Log.e(TAG, "onSuccess: status " + status);
                    // Only these three statuses take the error path. Every other value, including
                    // 200, is parsed as a successful login.
                    if (status == 400 || status == 500 || status == 600) {
                        errorId = errorDetail.getString("id");
                        message = errorDetail.getString("message");
                        if (Validation.validateString(message)) {
                            String lowerMsg = message.toLowerCase();
                            // Uppercases the first character and lowercases the rest, so "WRONG
                            // PASSWORD" becomes "W" + "rong password" = "Wrong password".
                            String finalMsg = message.substring(0, 1).toUpperCase() + lowerMsg.substring(1, lowerMsg.length());
                            Log.e(TAG, "onSuccess: " +finalMsg);
                            loginView.showToast(finalMsg, errorId);
                        } else {
                            loginView.showToast("Invalid data", errorId);
                        }

                    } else {
                        LoginResponseModel loginResponseModel = new LoginResponseModel();
                        loginResponseModel.setAuthToken(result.getJSONObject("response").getString("authToken"));
                        loginResponseModel.setNoOfAttempts(result.getJSONObject("response").getInt("noOfAttempts"));
                        loginResponseModel.setUserName(result.getJSONObject("response").getString("userName"));
                        loginResponseModel.setEmailId(result.getJSONObject("response").getString("emailId"));
                        loginResponseModel.setMobileNumber(result.getJSONObject("response").getString("mobileNumber"));
                        loginResponseModel.setShowResetPasswordTemplate(result.getJSONObject("response").getBoolean("showResetPasswordTemplate"));
                        loginResponseModel.setUpdateSettingsPassword(result.getJSONObject("response").getBoolean("updateSettingsPassword"));
                        loginResponseModel.setFirstTimeLogin(result.getJSONObject("response").getBoolean("firstTimeLogin"));
                        loginResponseModel.setDisclaimerFlag(result.getJSONObject("response").getBoolean("disclaimerFlag"));
                        loginResponseModel.setDisclaimerContentUrl(result.getJSONObject("response").getString("disclaimerContentUrl"));
                        // Parsing the array's text again gives the model its own JSONArray
                        // instance, separate from the one inside the reply.
                        loginResponseModel.setVehicleDetailsArray(new JSONArray(result.getJSONObject("response").getJSONArray("vehicleDetailsList").toString()));
                        // The details are saved before onLoginSuccess, so the session already
                        // holds them when the view is told the login succeeded.
                        mySessionManager.saveUserDetails(loginResponseModel);
                        loginView.onLoginSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                // The id "404" is fixed here and does not come from the server.
                loginView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
