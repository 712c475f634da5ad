/*
 * Write-only: the order id is set before sending and goes out under orderId; if it is not set, it
 * is left out.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the order-completion call, naming the home-delivery order to confirm.
 */
public class LandoOrderConfirmRequest extends ServerRequestDataModel {

    @SerializedName("orderId")
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
