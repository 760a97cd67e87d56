/*
 * Wraps a single map from a String key to a list of Spec entries. The map is stored and returned
 * as the same reference.
 */
package com.info.connect.model;

import java.util.ArrayList;
import java.util.HashMap;

public class TechnicalSpecification {
    /**
     * Null until setSpecList is called. The getter hands back the stored map itself, so changes
     * made through it show up here.
     */
    private HashMap<String,ArrayList<Spec>> specList;

    public HashMap<String, ArrayList<Spec>> getSpecList() {
        return specList;
    }

    public void setSpecList(HashMap<String, ArrayList<Spec>> specList) {
        this.specList = specList;
    }
}
