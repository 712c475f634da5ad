/*
 * Callers set the e-mail address and the typed OTP, and Gson writes them as "emailId" and "otp".
 * Gson also serialises inherited fields, so a subclass's keys join these in one body.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to check the OTP sent to an e-mail address. Extended by OTPEmailValidateRequest.
 */
public class OTPEmailRecoverValidateRequest extends ServerRequestDataModel {

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("otp")
    private String otp;

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
