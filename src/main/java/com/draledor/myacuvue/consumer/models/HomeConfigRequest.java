/*
 * Request body for home configuration: a config type and a region, plus the language held by
 * ServerRequestDataModel.
 */
package com.draledor.myacuvue.consumer.models;

public class HomeConfigRequest extends ServerRequestDataModel {

    private String configType;
    private String region;

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        // Adds the inherited language through getLanguage(), so the output shows all three request
        // values.
        return "HomeConfigRequest{" +
                "configType='" + configType + '\'' +
                ", region='" + region + '\'' +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}
