/*
 * Gson reads "msg" into message and "otp" into otp. otp stays null when the reply carries no code,
 * so callers must check it before use.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to linking a recovery login: a message, and the OTP sent when the login is an e-mail.
 */
public class SecondaryAddResponse extends ServerResponseDataModel {

    @SerializedName("msg")
    private String message;

    @SerializedName("otp")
    private String otp;

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }
}
