/*
 * Extends the e-mail recovery reply, so Gson fills that class's fields and these two from one JSON
 * object; uniqueId and otp stay null when the reply lacks them.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an account recovery through a secondary login: the account data of the e-mail OTP
 * recovery reply, plus the consumer id and the OTP sent to the e-mail.
 */
public class SecondaryRecoverResponse extends OTPEmailRecoverValidateResponse {

    @SerializedName("uniqueId")
    private String uniqueId;

    @SerializedName("otp")
    private String otp;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getOtp() {
        return otp;
    }
}
