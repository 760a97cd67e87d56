/*
 * Holds a model name together with its list of VehicleVariant entries. Both fields are null until
 * set, and the list is stored and returned as the same reference that was passed to the setter.
 */
package com.info.connect.model;

import java.util.ArrayList;

public class VehicleModel {
    private ArrayList<VehicleVariant> variantList;
    private String modelName;

    public ArrayList<VehicleVariant> getVariantList() {
        return variantList;
    }

    public void setVariantList(ArrayList<VehicleVariant> variantList) {
        this.variantList = variantList;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
