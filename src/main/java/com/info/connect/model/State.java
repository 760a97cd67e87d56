package com.info.connect.model;

/**
 * One state choice of the profile form.
 */
public class State extends Choice {
}
