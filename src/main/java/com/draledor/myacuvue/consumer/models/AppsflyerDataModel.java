package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * AppsFlyer ids nested in UserProfileRequest under "appsFlyer".
 */
public class AppsflyerDataModel {

    @SerializedName("id")
    private String id;

    @SerializedName("deviceIdentifier")
    private String deviceIdentifier;

    @SerializedName("deviceIdentifierType")
    private String deviceIdentifierType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceIdentifierType() {
        return deviceIdentifierType;
    }

    public void setDeviceIdentifierType(String deviceIdentifierType) {
        this.deviceIdentifierType = deviceIdentifierType;
    }
}
