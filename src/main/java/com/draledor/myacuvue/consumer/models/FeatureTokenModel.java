/*
 * Holds one refresh-time setting: an int default and a list of variations, each pairing
 * demographics with its own int configuration.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureTokenModel {

    /**
     * The JSON key is default, which is a Java keyword, so the field carries another name. If the
     * key is absent the int stays 0.
     */
    @SerializedName("default")
    private int defaultName;

    @SerializedName("variations")
    private List<FeatureTokenVariationsModel> variations;

    public int getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(int defaultName) {
        this.defaultName = defaultName;
    }

    public List<FeatureTokenVariationsModel> getVariations() {
        return variations;
    }

    public void setVariations(List<FeatureTokenVariationsModel> variations) {
        this.variations = variations;
    }

    @Override
    public String toString() {
        return "FeatureDataModel{" +
                "defaultName='" + defaultName + '\'' +
                ", variations=" + variations +
                '}';
    }
}
