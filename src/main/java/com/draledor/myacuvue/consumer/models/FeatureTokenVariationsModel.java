/*
 * One variation of a token refresh-time setting: a list of demographics plus the int configuration
 * tied to them. The list elements are FeatureVariationsModel.Demographics, a type declared in
 * another model, so demographics parsed here share that type with the other feature variations.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureTokenVariationsModel {

    /**
     * Left null rather than empty when the key is absent, so callers must null-check before
     * iterating.
     */
    @SerializedName("demographics")
    private List<FeatureVariationsModel.Demographics> demographics;

    /**
     * Parsed as a primitive int. A missing key leaves 0, and a fractional or non-numeric JSON
     * value makes Gson fail the whole parse.
     */
    @SerializedName("configuration")
    private int configuration;

    public List<FeatureVariationsModel.Demographics> getDemographics() {
        return demographics;
    }

    public void setDemographics(List<FeatureVariationsModel.Demographics> demographics) {
        this.demographics = demographics;
    }

    public int getConfiguration() {
        return configuration;
    }

    public void setConfiguration(int configuration) {
        this.configuration = configuration;
    }

    @Override
    public String toString() {
        return "FeatureVariationsModel{" +
                "demographics=" + demographics +
                ", configuration='" + configuration + '\'' +
                '}';
    }

    public class Demographics {
        @SerializedName("environment")
        private String environment;

        @SerializedName("instance")
        private String instance;

        @SerializedName("frontendType")
        private String frontendType;

        public String getEnvironment() {
            return environment;
        }

        public void setEnvironment(String environment) {
            this.environment = environment;
        }

        public String getInstance() {
            return instance;
        }

        public void setInstance(String instance) {
            this.instance = instance;
        }

        public String getFrontendType() {
            return frontendType;
        }

        public void setFrontendType(String frontendType) {
            this.frontendType = frontendType;
        }

        @Override
        public String toString() {
            return "Demographics{" +
                    "environment='" + environment + '\'' +
                    ", instance='" + instance + '\'' +
                    ", frontendType='" + frontendType + '\'' +
                    '}';
        }
    }
}
