/*
 * One configuration entry with a value and a target, both raw strings read from the configValue
 * and configTarget keys. AgeDataResponse nests two of these, one per language.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class AgeConfigModel extends ServerResponseDataModel {

    /**
     * Held as text, so any numeric use requires the caller to parse it and to cope with null.
     */
    @SerializedName("configValue")
    private String configValue;

    @SerializedName("configTarget")
    private String configTarget;

    public String getConfigTarget() {
        return configTarget;
    }

    public void setConfigTarget(String configTarget) {
        this.configTarget = configTarget;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    @Override
    public String toString() {
        return "AgeConfigModel{" +
                "configValue='" + configValue + '\'' +
                ", configTarget='" + configTarget + '\'' +
                '}';
    }
}
