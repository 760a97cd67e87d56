package com.info.connect.model;

/**
 * Tag of a nearby-place marker: the place's photo reference.
 */
public class InfoWindowModel {
    private String reference;

    public String getReference() {
        return reference;
    }

}
