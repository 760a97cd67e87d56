/*
 * Loads and saves the user's emergency contacts. processFetchRequest turns the reply into an
 * EmergencyContacts object and then calls onFetchResponseSuccess. That object holds a contact
 * list, a preferred dealer, a service station and a map from contact type id to name.
 * processSaveRequest only checks the status and reports a fixed message. Both callbacks use the
 * opt getters, so absent keys yield 0, empty strings or null instead of exceptions, and a reply
 * without a response object gets the same busy toast as a transport failure.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.EmergencyContactContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.Contact;
import com.info.connect.model.EmergencyContacts;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyContactPresenterImpl implements EmergencyContactContractor.EmergencyContactPresenter
{
    EmergencyContactContractor.EmergencyContactView emergencyContactView;
    private APICallHandler apiCallHandler;
    int status;
    /**
     * status, errorId and message are overwritten by whichever callback ran last.
     */
    String errorId, message, authToken;



    public EmergencyContactPresenterImpl(EmergencyContactContractor.EmergencyContactView emergencyContactView) {
        this.apiCallHandler = new APICallHandler();
        this.emergencyContactView = emergencyContactView;
    }

    @Override
    public void processFetchRequest(JSONObject requestObject, Context context) {


        apiCallHandler.sendRequest(requestObject, APIClass.FETCH_EMERGENCY_CONTACT, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                // optJSONObject returns null when response is absent or is not an object; the else
                // branch at the end turns that into the busy toast.
                JSONObject responseJson = response.optJSONObject("response");
                JSONObject errorDetailJson;
                EmergencyContacts contacts;

                if (responseJson != null) {
                    // optInt yields 0 when status is absent. Since 0 is neither 400 nor 500, such
                    // a reply is parsed as a success.
                    status = responseJson.optInt("status");
                    errorDetailJson = responseJson.optJSONObject("errorDetail");


                    if (status == 400) {
                        errorId = errorDetailJson.optString("id");
                        message = errorDetailJson.optString("message");
                        emergencyContactView.showToast(message, errorId);

                    } else if (status == 500) {
                        errorId = errorDetailJson.optString("id");
                        message = errorDetailJson.optString("message");
                        emergencyContactView.showToast(message, errorId);

                    } else {
                        Contact contact;
                        contacts = new EmergencyContacts();
                        JSONArray emergencyContacts = responseJson.optJSONArray("contactList");

                        // The list is always set, empty when the response has no contacts
                        ArrayList<Contact> contactList = new ArrayList<>();
                        if (emergencyContacts != null && emergencyContacts.length() > 0) {
                            for (int i = 0; i < emergencyContacts.length(); i++) {
                                // Elements that are not objects come back null and are skipped, so
                                // the list can be shorter than the array.
                                JSONObject contactJson = emergencyContacts.optJSONObject(i);
                                if (contactJson != null) {
                                    contact = new Contact();
                                    // Absent keys become 0 or an empty string rather than failing
                                    // the whole list.
                                    contact.setContactId(contactJson.optInt("contactId"));
                                    contact.setContactTypeId(contactJson.optInt("contactTypeId"));
                                    contact.setEmailId(contactJson.optString("emailId"));
                                    contact.setContactNumber(contactJson.optString("contactNumber"));
                                    contactList.add(contact);
                                }
                            }
                        }
                        contacts.setContactList(contactList);

                        JSONObject preferredDealersJson = responseJson.optJSONObject("preferredDealer");
                        // A new Contact is set even when preferredDealer is absent, so the view
                        // always gets a non-null dealer, just with none of these setters called.
                        contact = new Contact();
                        if (preferredDealersJson != null) {
                            contact.setContactId(preferredDealersJson.optInt("contactId"));
                            contact.setContactNumber(preferredDealersJson.optString("contactNumber"));
                            contact.setContactName(preferredDealersJson.optString("contactName"));
                            contact.setContactTypeId(preferredDealersJson.optInt("contactTypeId"));
                            contact.setEmailId(preferredDealersJson.optString("emailId"));
                            contact.setCentreId(preferredDealersJson.optInt("centreId"));
                        }
                        contacts.setPreferredDealer(contact);

                        // A fresh object is needed here; reusing the dealer's Contact would make
                        // both slots share one instance, and the station's values would overwrite
                        // the dealer's.
                        contact = new Contact();
                        JSONObject servicesStationJson = responseJson.optJSONObject("serviceStation");
                        if (servicesStationJson != null) {
                            contact.setContactId(servicesStationJson.optInt("contactId"));
                            contact.setContactNumber(servicesStationJson.optString("contactNumber"));
                            contact.setContactName(servicesStationJson.optString("contactName"));
                            contact.setContactTypeId(servicesStationJson.optInt("contactTypeId"));
                            contact.setEmailId(servicesStationJson.optString("emailId"));
                            contact.setCentreId(servicesStationJson.optInt("centreId"));
                        }
                        contacts.setServiceStation(contact);

                        JSONArray contactEntityArray = responseJson.optJSONArray("contactTypeEntity");
                        // Maps each type id to its name. For duplicate ids the later element wins,
                        // so [{id:1,name:"Self"},{id:1,name:"Family"}] gives {1="Family"}. An
                        // element without an id is stored under key 0.
                        HashMap<Integer, String> contactTypeEntity = new HashMap<>();

                        if (contactEntityArray != null && contactEntityArray.length() > 0) {
                            JSONObject objContactType;
                            for (int i = 0; i < contactEntityArray.length(); i++) {
                                objContactType = contactEntityArray.optJSONObject(i);
                                if (objContactType != null) {
                                    contactTypeEntity.put(objContactType.optInt("id"), objContactType.optString("name"));
                                }
                            }
                        }
                        contacts.setContactTypeEntity(contactTypeEntity);

                        // Called once everything is parsed; all four parts are set even when their
                        // keys were missing from the reply.
                        emergencyContactView.onFetchResponseSuccess(contacts);
                    }

                } else {
                    emergencyContactView.showToast("Server is busy. Please try after some time.", "404");
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                emergencyContactView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);

    }

    @Override
    public void processSaveRequest(JSONObject requestObject, Context context) {

        apiCallHandler.sendRequest(requestObject, APIClass.SAVE_EMERGENCY_CONTACT, context, new ResponseCallBack() {
            @Override
            public void onSuccess(JSONObject response) {

                // As in the fetch, a missing response object leads to the busy toast rather than
                // an exception.
                JSONObject responseJson = response.optJSONObject("response");
                JSONObject errorDetailJson;

                if (responseJson != null) {
                    // An absent status reads as 0 and is therefore reported as a successful save.
                    status = responseJson.optInt("status");
                    errorDetailJson = responseJson.optJSONObject("errorDetail");


                    if (status == 400) {
                        errorId = errorDetailJson.optString("id");
                        message = errorDetailJson.optString("message");
                        emergencyContactView.showToast(message, errorId);

                    } else if (status == 500) {
                        errorId = errorDetailJson.optString("id");
                        message = errorDetailJson.optString("message");
                        emergencyContactView.showToast(message, errorId);

                    } else {

                        // Nothing in the reply is read beyond status; the confirmation text is
                        // fixed.
                        emergencyContactView.onSaveResponseSuccess("Details Saved.");

                    }

                } else {
                    emergencyContactView.showToast("Server is busy. Please try after some time.", "404");
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                // Transport failures show the same fixed text with "404" as the error id.
                emergencyContactView.showToast("Server is busy. Please try after some time.", "404");
            }
        }, 1);
    }
}
