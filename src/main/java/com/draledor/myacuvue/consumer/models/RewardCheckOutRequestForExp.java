/*
 * Builds a reward checkout body with the same consumer, region, points, coupon and email fields as
 * RewardCheckOutRequest. The difference is the delivery address, which is a nested AddressRequest
 * object sent under the key address. Gson writes each field under its annotated key, so the
 * address goes out as a JSON object whose shape AddressRequest defines.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * This class is model for checkout api request
 */
public class RewardCheckOutRequestForExp extends ServerRequestDataModel {

    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("region")
    private String region;

    /**
     * An int that starts at 0. Under Gson's default settings it is written even when never set, so
     * an unset value goes out as 0 points.
     */
    @SerializedName("pointsRedeemed")
    private int pointsRedeemed;

    /**
     * Stores the caller's list itself, so later edits to that list change what is sent.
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

    public AddressRequest getAddress() {
        return address;
    }

    public void setAddress(AddressRequest address) {
        this.address = address;
    }

    /**
     * Stays null unless setAddress is called; Gson then, by default, omits the address key
     * entirely.
     */
    @SerializedName("address")
    private AddressRequest address;

    @Override
    public String toString() {
        // Relies on AddressRequest's toString to show the address and on List.toString to show the
        // coupons.
        return "RewardCheckOutRequest {" +
                "consumerid='" + consumerId + '\'' +
                ", region='" + region + '\'' +
                ", emailId='" + emailId + '\'' +
                ", mailingAddress='" + address + '\'' +
                ", pointsRedeemed='" + pointsRedeemed + '\'' +
                ", couponRedeemed='" + couponRedeemed + '\'' +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}
