/*
 * Write-only body: both values are set before the call and sent as typed; the model does no
 * checking.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST phone/validate: the phone number and the OTP the user typed.
 */
public class DeviceTokenRequest extends ServerRequestDataModel {

    @SerializedName("phone")
    private String phone;

    @SerializedName("otp")
    private String otp;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
