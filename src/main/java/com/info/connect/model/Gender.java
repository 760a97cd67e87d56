package com.info.connect.model;

/**
 * One gender choice of the profile form.
 */
public class Gender extends Choice {
}
