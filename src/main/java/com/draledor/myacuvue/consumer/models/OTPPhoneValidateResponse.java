/*
 * Holds the reply to an OTP phone check: a consumer id, a referral code and a terms-and-conditions
 * text, each bound by Gson from the JSON key in its annotation.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * OTPPhoneValidateResponse : OTP phone validate api response
 */
public class OTPPhoneValidateResponse extends ServerResponseDataModel {

    /**
     * Bound to the key spelled referalCode; the annotation must keep that spelling for the value
     * to arrive, whatever the field is called.
     */
    @SerializedName("referalCode")
    private String referralCode;

    @SerializedName("consumerId")
    private String consumerId;

    /**
     * The termsAndConditions key lands in tncMessage, which is read through getTncMessage.
     */
    @SerializedName("termsAndConditions")
    private String tncMessage;

    public String getTncMessage() {
        return tncMessage;
    }

    public void setTncMessage(String tncMessage) {
        this.tncMessage = tncMessage;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    @Override
    public String toString() {
        // Adds the error message from the parent's getErrorMessage, so one log line shows both the
        // data and any error.
        return "OTPPhoneValidateResponse { termsAndConditions='" + tncMessage + "' referalCode='" + referralCode + '\'' +
                " consumerId='" + consumerId + '\'' + ", errorMsg='" + getErrorMessage() + "'}";
    }
}
