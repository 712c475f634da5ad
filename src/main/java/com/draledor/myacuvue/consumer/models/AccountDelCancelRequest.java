/*
 * Identifies the device that cancels the pending deletion. Both values are set through the
 * setters; any value not set stays null and is left out of the JSON.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the account deletion cancel request.
 */
public class AccountDelCancelRequest extends ServerRequestDataModel {

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("deviceType")
    private String deviceType;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
