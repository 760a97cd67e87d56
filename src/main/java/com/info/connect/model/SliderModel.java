package com.info.connect.model;

/**
 * One car model of the home slider: its picture and model code.
 */
public class SliderModel {
    private String sliderImageUrl;
    private String modelCode;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
