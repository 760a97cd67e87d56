/*
 * Loads, saves and city-lists the user's personal profile, each through one APICallHandler request
 * whose callback reads the reply's "response" object and reports to the PersonalProfileView. All
 * three callbacks follow the same order: a missing "response" or a transport failure shows a fixed
 * busy message with id "404"; status 400 or 500 shows the server's errorDetail id and message; any
 * other status, including 0 when "status" is absent, counts as success. The status, errorId and
 * message fields are shared by every callback and hold whatever the last reply set. Parsing uses
 * opt* getters, so absent keys become empty strings, zeros or empty lists instead of exceptions.
 */
package com.info.connect.presenter;

import android.content.Context;

import com.info.connect.contractor.PersonalProfileContractor;
import com.info.connect.contractor.ResponseCallBack;
import com.info.connect.controllers.APICallHandler;
import com.info.connect.model.City;
import com.info.connect.model.Gender;
import com.info.connect.model.Language;
import com.info.connect.model.PersonalProfile;
import com.info.connect.model.State;
import com.info.connect.model.UserDetails;
import com.info.connect.sessions.MySessionManager;
import com.info.connect.utils.APIClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the presenter side of PersonalProfileContractor; each public method starts one
 * network request and returns, and all view updates come from that request's callback.
 */
public class PersonalProfilePresenterImpl implements PersonalProfileContractor.PersonalProfilePresenter 
{

    String authToken;
    ArrayList<City> cityList;
    String errorId;
    String message;
    /**
     * Last status read by any of the three callbacks; optInt leaves it 0 when the reply has no
     * "status", and 0 takes the success branch.
     */
    int status;
    MySessionManager mySessionManager;
    private APICallHandler apiCallHandler = new APICallHandler();
    /**
     * Receives every outcome and must be non-null, since each callback calls it without a check.
     */
    PersonalProfileContractor.PersonalProfileView personalProfileView;


    public PersonalProfilePresenterImpl(PersonalProfileContractor.PersonalProfileView personalProfileView)
    {
        this.personalProfileView = personalProfileView;
    }

    @Override
    public void processFetchRequest(JSONObject requestInJson,Context context)
    {
        // The caller's JSON goes unchanged to LOAD_USER_PROFILE, and the view is updated only from
        // onSuccess or onFailure below, never from this method itself.
        apiCallHandler.sendRequest(requestInJson, APIClass.LOAD_USER_PROFILE, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                mySessionManager = new MySessionManager(context);
                // optJSONObject gives null when "response" is absent or not an object, which
                // routes to the busy message in the outer else branch.
                JSONObject response = jsonResponse.optJSONObject("response");
                if(response != null)
                {
                    status = response.optInt("status");
                    JSONObject errorDetail = response.optJSONObject("errorDetail");
                    if((status==400 || status==500) && errorDetail == null)
                    {
                        // An error reply without errorDetail gets the same text as a reply without
                        // "response", rather than a NullPointerException.
                        personalProfileView.showToast("Server is busy. Please try after some time.","404");
                    }
                    else if(status==400)
                    {
                        // Both error statuses show the server's own id and message; optString
                        // gives "" for a missing key, so the toast can be blank rather than
                        // failing.
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        personalProfileView.showToast(message,errorId);
                    }
                    else if(status==500){
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        personalProfileView.showToast(message,errorId);
                    }
                    else
                    {
                        // Any other status builds a PersonalProfile from four independent parts,
                        // and each part falls back to an empty value instead of aborting the whole
                        // reply.
                        PersonalProfile personalProfile = new PersonalProfile();

                        UserDetails userDetails = new UserDetails();
                        JSONObject userDetailsJson = response.optJSONObject("userDetails");
                        // Without a "userDetails" object the profile still gets a UserDetails with
                        // nothing set, so the view always receives a non-null user object.
                        if(userDetailsJson != null)
                        {
                            userDetails.setFirstName(userDetailsJson.optString("firstName"));
                            userDetails.setLastName(userDetailsJson.optString("lastName"));
                            // Numeric ids use optInt: a missing value, or one that cannot be read
                            // as a number, becomes 0, while a numeric string such as "12" still
                            // gives 12.
                            userDetails.setCountryId(userDetailsJson.optInt("countryId"));
                            userDetails.setCountryName(userDetailsJson.optString("countryName"));
                            userDetails.setStateId(userDetailsJson.optInt("stateId"));
                            userDetails.setStateName(userDetailsJson.optString("stateName"));
                            userDetails.setCityId(userDetailsJson.optInt("cityId"));
                            userDetails.setCityName(userDetailsJson.optString("cityName"));
                            userDetails.setLanguageId(userDetailsJson.optInt("languageId"));
                            userDetails.setLanguageName(userDetailsJson.optString("languageName"));
                            userDetails.setCustomerId(userDetailsJson.optString("customerId"));
                            userDetails.setMobileNumber(userDetailsJson.optString("mobileNumber"));
                            userDetails.setEmailId(userDetailsJson.optString("emailId"));
                            userDetails.setUserName(userDetailsJson.optString("userName"));
                            userDetails.setPassword(userDetailsJson.optString("password"));
                            userDetails.setConfirmPassword(userDetailsJson.optString("confirmPassword"));
                            userDetails.setId(userDetailsJson.optInt("id"));
                            userDetails.setProfileImage(userDetailsJson.optString("profileImage"));
                            userDetails.setResponseProfileImage(userDetailsJson.optString("responseProfileImage"));
                            userDetails.setProfileImageFormat(userDetailsJson.optString("profileImageFormat"));
                            userDetails.setAlternateMobileNumber(userDetailsJson.optString("alternateMobileNumber"));
                            userDetails.setSelectedGender(userDetailsJson.optInt("selectedGender"));
                            userDetails.setGenderName(userDetailsJson.optString("genderName"));
                            userDetails.setAddress(userDetailsJson.optString("address"));
                            userDetails.setNoOfFamilyMembers(userDetailsJson.optInt("noOfFamilyMembers"));
                            userDetails.setDateOfBirth(userDetailsJson.optString("dateOfBirth"));
                            userDetails.setAnniversaryDate(userDetailsJson.optString("anniversaryDate"));
                            // pinCode is kept as an int, so leading zeros in a string value are
                            // lost: "011234" is read as 11234.
                            userDetails.setPinCode(userDetailsJson.optInt("pinCode"));
                        }

                        personalProfile.setUserDetails(userDetails);

                        // Gender, state and language lists are filled the same way: a missing
                        // array gives an empty list, and entries that are not JSON objects are
                        // skipped, so a reply array of [object, 5, object] yields a two-item list
                        // whose positions no longer match the reply's indexes.
                        ArrayList<Gender> genderList = new ArrayList<>();
                        JSONArray genderArray = response.optJSONArray("genderList");
                        if(genderArray != null && genderArray.length()>0)
                        {
                            for(int j = 0; j<genderArray.length();j++)
                            {
                                JSONObject genderJsonObject = genderArray.optJSONObject(j);
                                if(genderJsonObject != null)
                                {
                                    Gender gender = new Gender();
                                    gender.setId(genderJsonObject.optInt("id"));
                                    gender.setName(genderJsonObject.optString("name"));
                                    genderList.add(gender);
                                }
                            }
                        }
                        personalProfile.setGenderList(genderList);

                        // States arrive with the profile; cities are loaded separately through
                        // fetchCityListRequest.
                        ArrayList<State> stateList = new ArrayList<>();
                        JSONArray stateArray = response.optJSONArray("stateList");
                        if(stateArray != null && stateArray.length()>0)
                        {
                            for(int j = 0; j<stateArray.length();j++)
                            {
                                JSONObject stateJsonObject = stateArray.optJSONObject(j);
                                if(stateJsonObject != null)
                                {
                                    State state = new State();
                                    state.setId(stateJsonObject.optInt("id"));
                                    state.setName(stateJsonObject.optString("name"));
                                    stateList.add(state);
                                }
                            }
                        }
                        personalProfile.setStateList(stateList);

                        ArrayList<Language> langList = new ArrayList<>();
                        JSONArray langArray = response.optJSONArray("languageList");
                        if(langArray != null && langArray.length()>0)
                        {
                            for(int j = 0; j<langArray.length();j++)
                            {
                                JSONObject langJsonObject = langArray.optJSONObject(j);
                                if(langJsonObject != null)
                                {
                                    Language language = new Language();
                                    language.setId(langJsonObject.optInt("id"));
                                    language.setName(langJsonObject.optString("name"));
                                    langList.add(language);
                                }
                            }
                        }
                        personalProfile.setLanguageList(langList);

                        // The view is called only after all four parts have been set on the
                        // profile.
                        personalProfileView.onFetchResponseSuccess(personalProfile);
                    }
                }
                else
                {
                    // A reply without "response" shows the same fixed text and "404" id as a
                    // transport failure, so the view cannot tell the two apart.
                    personalProfileView.showToast("Server is busy. Please try after some time.","404");
                }
            }
            @Override
            public void onFailure(JSONObject jsonObject)
            {
                // The failure payload is not read; every transport failure shows the fixed busy
                // message.
                personalProfileView.showToast("Server is busy. Please try after some time.","404");
            }
        },1);
    }


    @Override
    public void processSaveRequest(JSONObject requestInJson,Context context)
    {
        // Uses the same status handling as processFetchRequest, but reads nothing from a
        // successful reply and sends the view a fixed confirmation text instead.
        apiCallHandler.sendRequest(requestInJson, APIClass.SAVE_USER_PROFILE, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                mySessionManager = new MySessionManager(context);
                JSONObject response = jsonResponse.optJSONObject("response");
                if(response != null)
                {
                    status = response.optInt("status");
                    JSONObject errorDetail = response.optJSONObject("errorDetail");
                    if((status==400 || status==500) && errorDetail == null)
                    {
                        personalProfileView.showToast("Server is busy. Please try after some time.","404");
                    }
                    else if(status==400)
                    {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        personalProfileView.showToast(message,errorId);
                    }
                    else if(status==500){
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        personalProfileView.showToast(message,errorId);
                    }
                    else
                    {
                        // Only this fixed text is passed on; none of the saved values are returned
                        // to the view.
                        personalProfileView.onSaveResponseSuccess("Details Saved.");
                    }
                }
                else
                {
                    personalProfileView.showToast("Server is busy. Please try after some time.","404");
                }
            }
            @Override
            public void onFailure(JSONObject jsonObject)
            {
                personalProfileView.showToast("Server is busy. Please try after some time.","404");
            }
        },1);
    }

    @Override
    public void fetchCityListRequest(JSONObject requestInJson, Context context)
    {
        // Sends the caller's JSON to LOAD_CITY; unlike the other two callbacks, this one creates
        // no MySessionManager.
        apiCallHandler.sendRequest(requestInJson, APIClass.LOAD_CITY, context, new ResponseCallBack()
        {
            @Override
            public void onSuccess(JSONObject jsonResponse)
            {
                JSONObject response = jsonResponse.optJSONObject("response");
                if(response != null)
                {
                    status = response.optInt("status");
                    JSONObject errorDetail = response.optJSONObject("errorDetail");
                    if((status==400 || status==500) && errorDetail == null)
                    {
                        personalProfileView.showToast("Server is busy. Please try after some time.","404");
                    }
                    else if(status==400)
                    {
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        personalProfileView.showToast(message,errorId);
                    }
                    else if(status==500){
                        errorId = errorDetail.optString("id");
                        message = errorDetail.optString("message");
                        personalProfileView.showToast(message,errorId);
                    }
                    else
                    {
                        ArrayList<City> cityArrayList = new ArrayList<>();
                        JSONArray cityArr = response.optJSONArray("cityList");
                        // A missing "cityList" still reaches the view as an empty list through
                        // onCityListResponseSuccess rather than as an error, and non-object
                        // entries are skipped.
                        if(cityArr != null)
                        {
                            for(int i=0;i<cityArr.length();i++)
                            {
                                JSONObject cityObj = cityArr.optJSONObject(i);
                                if(cityObj != null)
                                {
                                    City city = new City();
                                    city.setId(cityObj.optInt("id"));
                                    city.setName(cityObj.optString("name"));
                                    cityArrayList.add(city);
                                }
                            }
                        }
                        personalProfileView.onCityListResponseSuccess(cityArrayList);
                    }
                }
                else
                {
                    personalProfileView.showToast("Server is busy. Please try after some time.","404");
                }
            }
            @Override
            public void onFailure(JSONObject jsonObject)
            {
                personalProfileView.showToast("Server is busy. Please try after some time.","404");
            }
        },1);
    }
}
