package com.info.connect.model;

/**
 * Profile header of the signed-in user. Only the first name is read back.
 */
public class UserProfile {
    private String firstName;
    private String userId;
    private String imageURI;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }
}
