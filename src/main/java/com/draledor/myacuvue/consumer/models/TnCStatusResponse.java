/*
 * Gson fills uniqueId and referralCode from the reply; AppTestBase.register reads the same two
 * keys straight from the JSON to build its Account.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the accepted terms: the new consumer's id and referral code.
 */
public class TnCStatusResponse extends ServerResponseDataModel {

    @SerializedName("uniqueId")
    private String uniqueId;

    @SerializedName("referralCode")
    private String referralCode;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
