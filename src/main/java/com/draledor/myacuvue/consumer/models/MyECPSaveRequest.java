/*
 * Callers fill the consumer, store and device ids through the setters, and Gson writes them under
 * the annotated keys. A setter left uncalled leaves its field null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to save or change the consumer's optical store.
 */
public class MyECPSaveRequest extends ServerRequestDataModel {

    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("deviceId")
    private String deviceId;

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
