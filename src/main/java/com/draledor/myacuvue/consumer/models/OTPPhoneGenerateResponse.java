/*
 * Gson fills the four Strings from the reply keys of the same names, and the getters return them
 * unchanged. consumerId and referralCode stay null when the reply has no such keys, so callers
 * must check them for null before using them.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the registration of a mobile number: the number, the OTP sent, and the consumer's
 * id and referral code when the consumer exists.
 */
public class OTPPhoneGenerateResponse extends ServerResponseDataModel {

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("otp")
    private String otp;

    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("referralCode")
    private String referralCode;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
