/*
 * Callers fill the number, region code, device type and device id through the setters, and Gson
 * writes them under the annotated keys. The voice OTP subclass inherits all four fields and adds
 * one, so both bodies share these keys, and changing an annotation here changes both requests.
 * Unset fields stay null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to register a mobile number and have an OTP sent to it.
 * Extended by VoiceOTPPhoneGenerateRequest.
 */
public class OTPPhoneGenerateRequest extends ServerRequestDataModel {

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("regionCode")
    private String regionCode;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("deviceId")
    private String deviceId;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
