/*
 * Carries the device, consumer and coupon ids. The coupon code chooses which catalogue coupon
 * moves, and the other two say who asks.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST coupon/add: moves one catalogue coupon to the consumer's wallet.
 */
public class CatalogueToWalletRequest extends ServerRequestDataModel {

    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Sent under its key as given; there are no getters, so set it before sending.
     */
    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("couponCode")
    private String couponCode;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
