/*
 * Sends two server requests through APICallHandler and turns each reply into calls on the feedback
 * view. processFetchRequest loads the form data (user details, a dealer email and a category
 * list), and processSaveRequest submits feedback and passes back a reference number. Both
 * callbacks read the reply's "response" object, send status 400 or 500 to showToast with the id
 * and message from errorDetail, and treat any other status as success. A reply without a
 * "response" object, or a failed call, shows a fixed busy text with the code "404". The status,
 * errorId and message fields are shared by both callbacks and hold whatever the last reply wrote.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.FeedbackContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.FeedbackForm;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackPresenterImpl implements FeedbackContractor.FeedbackPresenter {

    /**
     * Receives every result; it is set once in the constructor and used by all four callbacks.
     */
    FeedbackContractor.FeedbackView feedbackView;

    /**
     * Both requests of this presenter go through this one handler instance.
     */
    private APICallHandler apiCallHandler = new APICallHandler();

    String authToken;
    MySessionManager mySessionManager;
    /**
     * Written by each callback before it branches; since these are instance fields, a fetch reply
     * and a save reply write into the same three slots.
     */
    int status;
    String errorId;
    String message;

    public FeedbackPresenterImpl(FeedbackContractor.FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public void processFetchRequest(JSONObject jsonObject, final Context context) {

        // The request body is passed on as given; the view hears back only through onSuccess or
        // onFailure below.
        apiCallHandler.sendRequest(jsonObject, APIClass.LOAD_CATEGORY,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        mySessionManager = new MySessionManager(context);

                        // optJSONObject returns null when response is missing or is not an object,
                        // and the outer else then shows the busy text.
                        JSONObject responseObj = outObject.optJSONObject("response");
                        if(responseObj !=null){

                            // optInt yields 0 when status is absent or not numeric, so such a
                            // reply falls through to the success branch just as 200 would.
                            status  = responseObj.optInt("status");
                            JSONObject errorDetail = responseObj.optJSONObject("errorDetail");

                            if ((status == 400 || status == 500) && errorDetail == null) {
                                // An error reply without errorDetail gets the busy text rather than
                                // a NullPointerException.
                                feedbackView.showToast("Server is busy. Please try after some time.","404");
                            }else if (status == 400) {
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                feedbackView.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                feedbackView.showToast(message,errorId);

                            }else{
                                //success
                                FeedbackForm feedbackForm = new FeedbackForm();
                                // Filled with userName and referenceNo only when userFeedback is
                                // present; otherwise an empty map, not null, is set on the form.
                                HashMap<String, String> userFeedbackHashMap = new HashMap<>();

                                JSONObject userFeedbackObject = responseObj.optJSONObject("userFeedback");
                                if (userFeedbackObject != null) {
                                    userFeedbackHashMap.put("userName", userFeedbackObject.optString("userName"));
                                    userFeedbackHashMap.put("referenceNo", userFeedbackObject.optString("referenceNo"));
                                }

                                feedbackForm.setUserFeedback(userFeedbackHashMap);
                                // dealerEmailId is read from response itself, beside userFeedback
                                // rather than inside it.
                                feedbackForm.setDealerEmailId(responseObj.optString("dealerEmailId"));

                                // Keyed by category id, so a repeated id keeps the last name: ids
                                // 3 "A" then 3 "B" leave {3="B"}. An entry without a numeric id is
                                // stored under 0, and iteration follows the HashMap, not the array
                                // order.
                                HashMap<Integer, String> categoryListHashMap = new HashMap<>();
                                JSONArray categoryListArray = responseObj.optJSONArray("categoryList");
                                if (categoryListArray != null && categoryListArray.length() > 0) {
                                    JSONObject category;
                                    for (int i = 0; i < categoryListArray.length(); i++) {
                                        // optJSONObject gives null for elements that are not
                                        // objects; those are skipped instead of failing the whole
                                        // list.
                                        category = categoryListArray.optJSONObject(i);
                                        if (category != null) {
                                            categoryListHashMap.put(category.optInt("id"), category.optString("name"));

                                        }
                                    }
                                }
                                feedbackForm.setCategoryList(categoryListHashMap);
                                // Reached only on the success branch; a missing categoryList still
                                // yields an empty map, so the form always carries both maps.
                                feedbackView.onFetchResponseSuccess(feedbackForm);

                            }
                        }else {
                            feedbackView.showToast("Server is busy. Please try after some time.","404");
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        // The failure payload is not read; every failure shows the same text and
                        // code.
                        feedbackView.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);
    }

    @Override
    public void processSaveRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.SEND_FEEDBACK,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        mySessionManager = new MySessionManager(context);

                        JSONObject responseObj = outObject.optJSONObject("response");
                        if(responseObj !=null){

                            status  = responseObj.optInt("status");
                            JSONObject errorDetail = responseObj.optJSONObject("errorDetail");

                            if ((status == 400 || status == 500) && errorDetail == null) {
                                feedbackView.showToast("Server is busy. Please try after some time.","404");
                            }else if (status == 400) {
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                feedbackView.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                feedbackView.showToast(message,errorId);

                            }else{

                                //success
                                JSONObject userFeedbackObject = responseObj.optJSONObject("userFeedback");
                                // Stays empty when userFeedback is missing, so
                                // onSaveResponseSuccess always gets a non-null string; here the
                                // reference number sits under userFeedback, not directly in
                                // response.
                                String referenceNo = "";
                                if (userFeedbackObject != null) {
                                    referenceNo = userFeedbackObject.optString("referenceNo");
                                }
                                feedbackView.onSaveResponseSuccess(referenceNo);

                            }
                        }else {
                            feedbackView.showToast("Server is busy. Please try after some time.","404");
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        feedbackView.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);
    }
}
