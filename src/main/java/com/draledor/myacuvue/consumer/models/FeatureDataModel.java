/*
 * Receives a feature definition: Gson fills a default name and a list of FeatureVariationsModel
 * entries, and the parent response model holds the error details.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureDataModel extends ServerResponseDataModel
{
    /**
     * "default" is a Java keyword, so the field takes another name and the annotation keeps the
     * mapping to the JSON key.
     */
    @SerializedName("default")
    private String defaultName;

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("variations")
    private List<FeatureVariationsModel> variations;

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }


    public List<FeatureVariationsModel> getVariations() {
        return variations;
    }

    public void setVariations(List<FeatureVariationsModel> variations) {
        this.variations = variations;
    };

    @Override
    public String toString() {
        return "FeatureDataModel{" +
                "defaultName='" + defaultName + '\'' +
                ", variations=" + variations +
                '}';
    }
}
