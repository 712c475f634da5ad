/*
 * Write-only body: the image id, coupon code and coupon type are all set before the call and sent
 * under their own keys.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST coupon/image.
 */
public class CouponImageRequest extends ServerRequestDataModel {

    @SerializedName("couponImageId")
    private String couponImageId;

    @SerializedName("couponCode")
    private String couponCode;

    /**
     * The coupon type as text; the model sends whatever string it is given.
     */
    @SerializedName("couponType")
    private String couponType;

    public void setCouponImageId(String couponImageId) {
        this.couponImageId = couponImageId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
