/*
 * Holds a name, a value and an icon id fixed at construction, since there is no setter; name and
 * value are read back through getters.
 */
package com.info.connect.model;

/**
 * One labelled row of the CAN data screen.
 */
public class CanDataModel {
    private String name;
    private String value;
    private int iconRes;

    public CanDataModel(String name, String value, int iconRes) {
        this.name = name;
        this.value = value;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
