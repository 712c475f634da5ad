/*
 * Gson builds each variation from the instance block: the regions it covers and the instance name
 * to use. It matches on region only, unlike FeatureVariationsModel.Demographics.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One variation of the feature-switch "instance" block: the instance configuration used for the
 * regions listed in its demographics.
 */
public class InstanceVariationsModel {

    /**
     * Null when the key is missing, so a variation without demographics has no regions to match.
     */
    @SerializedName("demographics")
    private List<Demographics> demographics;

    /**
     * The instance name, a String (FeatureTokenVariationsModel keeps an int here).
     */
    @SerializedName("configuration")
    private String configuration;

    public List<Demographics> getDemographics() {
        return demographics;
    }

    public String getConfiguration() {
        return configuration;
    }

    /**
     * A region the variation applies to, compared with the stored country code.
     */
    public static class Demographics {
        @SerializedName("region")
        private String region;

        public String getRegion() {
            return region;
        }
    }
}
