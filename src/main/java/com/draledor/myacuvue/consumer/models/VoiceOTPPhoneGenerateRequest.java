/*
 * Inherits the number, region code, device type and device id; Gson writes those four and
 * "userType" as one flat JSON body.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for an OTP by voice call: the SMS OTP body plus the user type.
 */
public class VoiceOTPPhoneGenerateRequest extends OTPPhoneGenerateRequest {

    @SerializedName("userType")
    private String userType;

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
