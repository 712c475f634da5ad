/*
 * Gson fills phone together with the inherited claims when the decoded payload JSON is parsed into
 * this type.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Payload (second segment) of the device token. exp and iat are read as in the session token
 * payload, so it extends SessionTokenModel and adds the phone number.
 */
public class DeviceTokenModel extends SessionTokenModel {

    @SerializedName("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }
}
