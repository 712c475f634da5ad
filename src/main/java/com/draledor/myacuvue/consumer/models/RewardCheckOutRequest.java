/*
 * Builds the body of a reward checkout: who is checking out, their region, how many points are
 * spent, which coupons are redeemed, and where to send the result by email and by mailing address.
 * Gson writes each field under its annotated key. RewardCheckOutRequestForExp carries the same
 * data but sends the address as an AddressRequest object, not as this single string.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * This class is model for reward checkout request
 */
public class RewardCheckOutRequest extends ServerRequestDataModel {

    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("region")
    private String region;

    /**
     * An int that defaults to 0. Under Gson's default settings a checkout built without calling
     * setPointsRedeemed is sent with 0 points rather than leaving the key out.
     */
    @SerializedName("pointsRedeemed")
    private int pointsRedeemed;

    /**
     * Holds the very list passed to setCouponRedeemed, so changes the caller makes to that list
     * afterwards show up in the request.
     */
    @SerializedName("couponRedeemed")
    private List<RewardItemCheckoutModel> couponRedeemed;

    @SerializedName("emailId")
    private String emailId;

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getPointsRedeemed() {
        return pointsRedeemed;
    }

    public void setPointsRedeemed(int pointsRedeemed) {
        this.pointsRedeemed = pointsRedeemed;
    }

    public List<RewardItemCheckoutModel> getCouponRedeemed() {
        return couponRedeemed;
    }

    public void setCouponRedeemed(List<RewardItemCheckoutModel> couponRedeemed) {
        this.couponRedeemed = couponRedeemed;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    /**
     * A single free-text address string, written under the key mailingAddress and declared after
     * its accessors.
     */
    @SerializedName("mailingAddress")
    private String mailingAddress;

    @Override
    public String toString() {
        // Prints the coupon list through List.toString, which shows each RewardItemCheckoutModel
        // by its own toString.
        return "RewardCheckOutRequest {" +
                "consumerid='" + consumerId + '\'' +
                ", region='" + region + '\'' +
                ", emailId='" + emailId + '\'' +
                ", mailingAddress='" + mailingAddress + '\'' +
                ", pointsRedeemed='" + pointsRedeemed + '\'' +
                ", couponRedeemed='" + couponRedeemed + '\'' +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}
