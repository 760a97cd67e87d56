package com.info.connect.model;

/**
 * One city choice of the profile form.
 */
public class City extends Choice {
}
