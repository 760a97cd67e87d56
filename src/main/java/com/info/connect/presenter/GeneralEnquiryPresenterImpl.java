/*
 * Loads and saves a general customer enquiry through APICallHandler for a GeneralEnquiryView.
 * processFetchRequest turns the reply's customerEnquiry object into a CustomerEnquiry for
 * onFetchResponseSuccess, and processSaveRequest passes the reply's referenceNo to
 * onSaveResponseSuccess. Both callbacks follow one pattern: read "response", send status 400 or
 * 500 to showToast with the errorDetail id and message, and treat any other status as success.
 * They show the busy text with code "404" when response is missing or the call fails. status,
 * errorId and message are fields shared by both callbacks.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.GeneralEnquiryContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.CustomerEnquiry;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import org.json.JSONObject;

public class GeneralEnquiryPresenterImpl implements GeneralEnquiryContractor.GeneralEnquiryPresenter {

    GeneralEnquiryContractor.GeneralEnquiryView generalEnquiryView;
    private APICallHandler apiCallHandler = new APICallHandler();

    String authToken;
    MySessionManager mySessionManager;
    int status;
    String errorId;
    String message;

    public GeneralEnquiryPresenterImpl(GeneralEnquiryContractor.GeneralEnquiryView generalEnquiryView) {
        this.generalEnquiryView = generalEnquiryView;
    }

    @Override
    public void processFetchRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.GENERAL_ENQUIRY_LOAD,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        mySessionManager = new MySessionManager(context);

                        JSONObject responseObj = outObject.optJSONObject("response");
                        if(responseObj !=null){

                            // optInt turns a missing status into 0, which lands in the success
                            // branch; the 400 and 500 branches read errorDetail directly, so those
                            // replies are expected to include it.
                            status  = responseObj.optInt("status");
                            JSONObject errorDetail = responseObj.optJSONObject("errorDetail");

                            if (status == 400) {
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                generalEnquiryView.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                generalEnquiryView.showToast(message,errorId);

                            }else{
                                //success
                                CustomerEnquiry customerEnquiry = new CustomerEnquiry();

                                // This local hides the method's jsonObject parameter inside
                                // onSuccess; from here on the name refers to the reply's
                                // customerEnquiry, not the request body.
                                JSONObject jsonObject = responseObj.optJSONObject("customerEnquiry");
                                // Without customerEnquiry the view still gets a CustomerEnquiry
                                // object, just with none of its setters called.
                                if (jsonObject != null) {
                                    customerEnquiry.setCarName(jsonObject.optString("carName"));
                                    customerEnquiry.setEmailId(jsonObject.optString("emailId"));
                                    customerEnquiry.setMobileNo(jsonObject.optString("mobileNumber"));
                                    customerEnquiry.setRemarks(jsonObject.optString("remarks"));
                                    customerEnquiry.setName(jsonObject.optString("name"));
                                    customerEnquiry.setDealerInfo(jsonObject.optString("dealerInfo"));
                                    // optInt stores 0 when dealerId is absent or not numeric.
                                    customerEnquiry.setDealerId(jsonObject.optInt("dealerId"));
                                }

                                // Called on every success, whether or not customerEnquiry was
                                // present.
                                generalEnquiryView.onFetchResponseSuccess(customerEnquiry);
                            }
                        }else {
                            generalEnquiryView.showToast("Server is busy. Please try after some time.","404");
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        generalEnquiryView.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);
    }

    @Override
    public void processSaveRequest(JSONObject jsonObject, final Context context) {
        apiCallHandler.sendRequest(jsonObject, APIClass.GENERAL_ENQUIRY,
                context, new ResponseCallBack() {
                    @Override
                    public void onSuccess(JSONObject outObject) {
                        mySessionManager = new MySessionManager(context);

                        JSONObject responseObj = outObject.optJSONObject("response");
                        if(responseObj !=null){

                            // Same status rule as the fetch, with 0 from a missing status counting
                            // as success; on success the reference number is read from response
                            // itself, not from a nested object.
                            status  = responseObj.optInt("status");
                            JSONObject errorDetail = responseObj.optJSONObject("errorDetail");

                            if (status == 400) {
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                generalEnquiryView.showToast(message,errorId);

                            }else if(status == 500){
                                errorId = errorDetail.optString("id");
                                message=errorDetail.optString("message");
                                generalEnquiryView.showToast(message,errorId);

                            }else{
                                //success
                                generalEnquiryView.onSaveResponseSuccess(responseObj.optString("referenceNo"));

                            }
                        }else {
                            generalEnquiryView.showToast("Server is busy. Please try after some time.","404");
                        }

                    }

                    @Override
                    public void onFailure(JSONObject outObject) {
                        // The failure payload is ignored; the text and code are fixed.
                        generalEnquiryView.showToast("Server is busy. Please try after some time.","404");
                    }
                }, 1);
    }
}
