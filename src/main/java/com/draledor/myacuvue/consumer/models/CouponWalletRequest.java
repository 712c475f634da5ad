/*
 * Carries a consumer id and a last-modified date as the body of a coupon wallet request; Gson
 * writes them under "consumerId" and "lastModifiedDate" alongside whatever the parent request
 * model holds.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class CouponWalletRequest extends ServerRequestDataModel
{
    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Prints both values unquoted, then the language from the parent class; a null field prints as
     * null.
     */
    @Override
    public String toString()
    {
        return "CouponWalletRequest {" +
                "consumerId=" + consumerId +
                ", lastModifiedDate=" + lastModifiedDate +
                ", language='" + getLanguage()+ '\'' +
                '}';
    }
}
