/*
 * One wallet entry from the rewards reply, filled by Gson from JSON keys of the same names:
 * region, wallet ID, expiry and last-modified dates, and a coupon code. All five fields are
 * Strings, so the dates arrive unparsed, and any format rule belongs to the code that reads them.
 * A missing key leaves its field null, and toString prints it as the text null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeRewardsWalletModel implements Serializable
{

    @SerializedName("region")
    private String region;

    @SerializedName("walletId")
    private String walletId;

    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    /**
     * toString includes this code verbatim, together with the other four fields.
     */
    @SerializedName("couponCode")
    private String couponCode;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    @Override
    public String toString() {
        return "HomeRewardsWalletModel{" +
                "region='" + region + '\'' +
                ", walletId='" + walletId + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + '\'' +
                ", couponCode='" + couponCode + '\'' +
                '}';
    }
}
