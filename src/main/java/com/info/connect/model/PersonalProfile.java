/*
 * Groups the user's details with three pick lists. Each field is set and read as a whole, and the
 * getters return the stored lists themselves, so changing a returned list also changes this
 * profile.
 */
package com.info.connect.model;

import java.util.ArrayList;

/**
 * The user's details with the gender, state and language choices of the form.
 */
public class PersonalProfile {
    private UserDetails userDetails;
    private ArrayList<Gender> genderList;
    /**
     * Lists that were never set read null, not empty, so callers check before iterating.
     */
    private ArrayList<State> stateList;
    private ArrayList<Language> languageList;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public ArrayList<Gender> getGenderList() {
        return genderList;
    }

    public void setGenderList(ArrayList<Gender> genderList) {
        this.genderList = genderList;
    }

    public ArrayList<State> getStateList() {
        return stateList;
    }

    public void setStateList(ArrayList<State> stateList) {
        this.stateList = stateList;
    }

    public ArrayList<Language> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(ArrayList<Language> languageList) {
        this.languageList = languageList;
    }
}
