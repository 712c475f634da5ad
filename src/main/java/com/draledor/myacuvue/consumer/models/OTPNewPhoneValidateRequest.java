/*
 * Callers set the new mobile number and the OTP the user typed; Gson writes them as "mobile" and
 * "otp", the same keys the matching generate reply uses.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to check the OTP sent to a new mobile number.
 */
public class OTPNewPhoneValidateRequest extends ServerRequestDataModel {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("otp")
    private String otp;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
