/*
 * Gson fills mobile and otp from the keys of the same names; both stay null when the reply omits
 * them, and the getters return them unchanged.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the request for an OTP to a new mobile number.
 */
public class OTPNewPhoneGenerateResponse extends ServerResponseDataModel {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("otp")
    private String otp;

    public String getMobile() {
        return mobile;
    }

    public String getOtp() {
        return otp;
    }
}
