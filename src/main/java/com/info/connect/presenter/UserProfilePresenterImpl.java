/*
 * Requests the user id and basic profile data from the GET_USER_ID endpoint and gives them to the
 * view as a UserProfile. Status 400 or 500 in the reply's "response" object shows the
 * "errorDetail" message and id. Any other status reads firstName, userId and imageURI directly
 * from that same "response" object. A transport failure shows the busy toast with id "404".
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.PersonalProfileContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.UserProfile;
import com.info.connect.utils.APIClass;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfilePresenterImpl implements PersonalProfileContractor.UserProfilePresenter {
    int status;
    String errorId, message;
    private APICallHandler apiCallHandler = new APICallHandler();
    /**
     * Typed with the contract's UerProfileView interface and set once by the constructor.
     */
    private PersonalProfileContractor.UerProfileView userProfileView;

    public UserProfilePresenterImpl(PersonalProfileContractor.UerProfileView userProfileView) {
        this.userProfileView = userProfileView;
    }

    @Override
    public void processGetUserIdRequest(JSONObject jsonObject, Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.GET_USER_ID, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject getUserIdResponse) {

                try {
                    status = getUserIdResponse.getJSONObject("response").getInt("status");
                    // This is read before the status check, so even a success reply must carry
                    // "errorDetail". Otherwise the catch below prints the trace and the view is
                    // not called.
                    JSONObject errorDetails = getUserIdResponse.getJSONObject("response").getJSONObject("errorDetail");

                    if (status == 400) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        userProfileView.showToast(message, errorId);
                    } else if (status == 500) {
                        errorId = errorDetails.getString("id");
                        message = errorDetails.getString("message");
                        userProfileView.showToast(message, errorId);
                    } else {
                        // All three keys are required strings. If any one is missing, the model is
                        // dropped in the catch and onGetUserIdResponseSuccess is not called.
                        UserProfile model = new UserProfile();
                        model.setFirstName(getUserIdResponse.getJSONObject("response").getString("firstName"));
                        model.setUserId(getUserIdResponse.getJSONObject("response").getString("userId"));
                        model.setImageURI(getUserIdResponse.getJSONObject("response").getString("imageURI"));
                        userProfileView.onGetUserIdResponseSuccess(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(JSONObject object) {
                userProfileView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
