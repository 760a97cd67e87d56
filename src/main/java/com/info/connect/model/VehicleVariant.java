/*
 * Holds one variant of a car model as six strings, tied to its model by modelCode. Every field is
 * filled through setters, and imageUrl and defaultValue have no getter here.
 */
package com.info.connect.model;

/**
 * One variant of a car model. The name keeps the reply's spelling, varinatName.
 */
public class VehicleVariant {
    private String modelCode;
    private String variantCode;
    private String varinatName;
    private String imageUrl;
    /**
     * The price is text kept exactly as given. Any sorting or arithmetic has to parse it first,
     * and a value with separators such as commas will not parse as a plain number.
     */
    private String price;
    /**
     * defaultValue is also a String, so it is never compared as a flag or a number here.
     */
    private String defaultValue;

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getVariantCode() {
        return variantCode;
    }

    public void setVariantCode(String variantCode) {
        this.variantCode = variantCode;
    }

    public String getVarinatName() {
        return varinatName;
    }

    public void setVarinatName(String varinatName) {
        this.varinatName = varinatName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
