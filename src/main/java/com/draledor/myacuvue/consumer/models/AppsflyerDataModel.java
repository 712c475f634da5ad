/*
 * Plain holder with setters only and no base class, so it adds no inherited keys when it is nested
 * in the profile body.
 */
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

    /**
     * Describes deviceIdentifier; the model does not check that the two values agree.
     */
    @SerializedName("deviceIdentifierType")
    private String deviceIdentifierType;

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setDeviceIdentifierType(String deviceIdentifierType) {
        this.deviceIdentifierType = deviceIdentifierType;
    }
}
