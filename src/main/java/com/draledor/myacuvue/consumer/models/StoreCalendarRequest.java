/*
 * Callers set the store id of the saved store, the consumer's unique id and the device id, and
 * Gson writes them under the annotated keys. A setter left uncalled leaves its field null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the appointment calendar (open hours and booked slots) of the saved store.
 */
public class StoreCalendarRequest extends ServerRequestDataModel {

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("uniqueId")
    private String uniqueId;

    @SerializedName("deviceId")
    private String deviceId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
