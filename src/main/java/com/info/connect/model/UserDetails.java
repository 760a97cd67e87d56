/*
 * Carries the profile form's personal details as one mutable bean: names, contact data, login
 * fields, a profile picture and several choices. Each choice is kept twice, as a numeric id and as
 * a display name. Every field is set on its own through a setter, and nothing here checks values
 * or links one to another. A caller that changes an id must therefore change the matching name
 * too. countryName, password, confirmPassword and responseProfileImage can be written but have no
 * getter in this class.
 */
package com.info.connect.model;

/**
 * The user's personal details as loaded and saved by the profile form.
 */
public class UserDetails {
    private String firstName;
    private String lastName;
    /**
     * Country, state, city and language each come as an id and name pair. The class never derives
     * one from the other, and an id that was never set reads 0.
     */
    private int countryId;
    private String countryName;
    private int stateId;
    private String stateName;
    private int cityId;
    private String cityName;
    private int languageId;
    private String languageName;
    private String customerId;
    private String mobileNumber;
    private String emailId;
    private String userName;
    /**
     * The password and its confirmation are plain strings held side by side. Nothing here compares
     * them, so any match check has to happen outside this object.
     */
    private String password;
    private String confirmPassword;
    /**
     * The numeric record id reads 0 until setId is called.
     */
    private int id;
    /**
     * The picture is spread over three strings: profileImage, its profileImageFormat and a
     * separate responseProfileImage. Setting one leaves the other two unchanged.
     */
    private String profileImage;
    private String responseProfileImage;
    private String profileImageFormat;
    private String alternateMobileNumber;
    /**
     * Gender is an int code plus genderName. The class attaches no meaning to the numbers.
     */
    private int selectedGender;
    private String genderName;
    private String address;
    /**
     * There is no range check, so any int, negative included, is stored as given. The default is
     * 0.
     */
    private int noOfFamilyMembers;
    /**
     * Both dates are kept as the text handed in, in whatever format the caller used, and neither
     * is parsed.
     */
    private String dateOfBirth;
    private String anniversaryDate;
    /**
     * Because the pin code is an int, a leading zero is not kept. A pin code that was never set
     * reads 0, the same as an entered 0.
     */
    private int pinCode;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setResponseProfileImage(String responseProfileImage) {
        this.responseProfileImage = responseProfileImage;
    }

    public String getProfileImageFormat() {
        return profileImageFormat;
    }

    public void setProfileImageFormat(String profileImageFormat) {
        this.profileImageFormat = profileImageFormat;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public int getSelectedGender() {
        return selectedGender;
    }

    public void setSelectedGender(int selectedGender) {
        this.selectedGender = selectedGender;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getNoOfFamilyMembers() {
        return noOfFamilyMembers;
    }

    public void setNoOfFamilyMembers(int noOfFamilyMembers) {
        this.noOfFamilyMembers = noOfFamilyMembers;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public int getPinCode() {
        return pinCode;
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }
}
