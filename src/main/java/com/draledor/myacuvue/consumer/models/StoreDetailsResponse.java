package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */

public class StoreDetailsResponse extends ServerResponseDataModel {

    /**
     * The JSON key "searchedStores" fills allZoneList despite the different name.
     */
    @SerializedName("searchedStores")
    private StoreAllZonesModel allZoneList;

    public StoreAllZonesModel getAllZoneList() {
        return allZoneList;
    }

    public void setAllZoneList(StoreAllZonesModel allZoneList) {
        this.allZoneList = allZoneList;
    }

    @Override
    public String toString() {
        return "StoreDetailsResponse {" +
                " Searched Stores=" + allZoneList +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }
}
