/*
 * Declares AdhocTripsFragment as an empty class with no members or behavior.
 */
package com.info.connect.fragments;

public class AdhocTripsFragment {

}
