/*
 * Gson fills the token as one String; splitting it at the dots and decoding the payload happen
 * outside this class.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of phone/validate and refresh-device-token: a dotted token whose payload decodes to
 * DeviceTokenModel.
 */
public class DeviceTokenResponse extends ServerResponseDataModel {

    @SerializedName("deviceToken")
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }
}
