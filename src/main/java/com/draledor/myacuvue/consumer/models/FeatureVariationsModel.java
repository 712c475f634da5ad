/*
 * Gson builds a variation from a feature-switch entry: a list of demographic filters, and the
 * configuration text that applies when one of them matches. It is also the base of
 * BaseurlVariationsModel, so a change here changes that parsing too.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One variation of a feature switch: the configuration that applies to the listed demographics.
 */
public class FeatureVariationsModel {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("demographics")
    private List<Demographics> demographics;

    /**
     * The configuration as a String; callers interpret it.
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
     * Who a variation applies to. FeatureTokenVariationsModel and BaseurlVariationsModel use it too.
     */
    public static class Demographics {

        /**
         * Each filter value is null when its key is missing from that entry.
         */
        @SerializedName("environment")
        private String environment;

        @SerializedName("instance")
        private String instance;

        @SerializedName("frontendType")
        private String frontendType;

        public String getEnvironment() {
            return environment;
        }

        public String getInstance() {
            return instance;
        }

        public String getFrontendType() {
            return frontendType;
        }
    }
}
