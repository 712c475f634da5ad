package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * ReferralQuotaCheckResponse : api response for referral quota api
 */
public class ReferralQuotaCheckResponse extends ServerResponseDataModel{

    @SerializedName("msgCode")
    private String msgCode;

    /**
     * it returns true if refer a friend can be sent
     */
    @SerializedName("eligible")
    private boolean isEligible;


    /**
     * No setter exists, so the value comes only from deserialization. A missing "eligible" key
     * reads as false.
     */
    public boolean isEligible() {
        return isEligible;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    @Override
    public String toString() {
        return "ReferralQuotaCheckResponse { errorMsg='" + getErrorMessage() + '\'' + ", eligible='" + isEligible + '\'' +
                ", msgCode='" + msgCode + '\'' + '}';
    }
}
