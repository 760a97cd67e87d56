/*
 * Holds one specification line as eight strings, the id included, so even numeric values arrive as
 * text. Only item and itemDetail can be read back through getters. The other fields are written
 * through setters or filled by field name.
 */
package com.info.connect.model;

/**
 * One technical specification line. Gson fills it, so the field names are the JSON keys.
 */
public class Spec {
    /**
     * The id is a String, so it is kept exactly as received and is never compared as a number
     * here.
     */
    private String vehicleSpecificationId;
    private String modelCode;
    private String variantCode;
    private String description;
    /**
     * Renaming this or any other field would stop it matching its JSON key, and it would stay null
     * after parsing.
     */
    private String imageURI;
    private String item;
    private String itemDetail;
    private String displayName;

    public void setVehicleSpecificationId(String vehicleSpecificationId) {
        this.vehicleSpecificationId = vehicleSpecificationId;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
