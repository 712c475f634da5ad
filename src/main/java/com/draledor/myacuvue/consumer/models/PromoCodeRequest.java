/*
 * Callers set the consumer id, the code the user entered and the region, and Gson writes them
 * under the annotated keys. Nothing here trims or checks the code, so it goes out exactly as
 * given.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to apply a partner promo code for the consumer.
 */
public class PromoCodeRequest extends ServerRequestDataModel {

    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("promoCode")
    private String promoCode;

    @SerializedName("region")
    private String region;

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
