/*
 * Callers set the registering number, the device id and the typed OTP, and Gson writes them as
 * "mobileNumber", "deviceId" and "otp". The number key here differs from the new-number check,
 * which sends "mobile".
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to check the OTP sent to the registering mobile number.
 */
public class OTPPhoneValidateRequest extends ServerRequestDataModel {

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("otp")
    private String otp;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
