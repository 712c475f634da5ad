/*
 * The getter lets the call read storeId for its query, and the setter fills it before the call.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Store lookup (GET store/address). The store id travels as a query parameter.
 */
public class HomeStoreRequest extends ServerRequestDataModel {

    @SerializedName("storeId")
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
