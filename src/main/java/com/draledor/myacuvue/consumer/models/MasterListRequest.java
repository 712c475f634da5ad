/*
 * Gson writes the single field under the key "region"; the store search request inherits it, so
 * changing the key changes both request bodies.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying only the region (country code). Also the body of the store search,
 * see StoreDetailsRequest.
 */
public class MasterListRequest extends ServerRequestDataModel {

    @SerializedName("region")
    private String region;

    public void setRegion(String region) {
        this.region = region;
    }
}
