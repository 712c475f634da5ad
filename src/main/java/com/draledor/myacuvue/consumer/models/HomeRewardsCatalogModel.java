/*
 * Serializable, so it can be put in a Bundle or Intent as it is; Gson fills the code and nothing
 * sets it afterwards.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the catalog array in HomeRewardsResponse; only the coupon code is compared.
 */
public class HomeRewardsCatalogModel implements Serializable {

    @SerializedName("couponCode")
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }
}
