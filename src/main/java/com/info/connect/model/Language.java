package com.info.connect.model;

/**
 * One language choice of the profile form.
 */
public class Language extends Choice {
}
