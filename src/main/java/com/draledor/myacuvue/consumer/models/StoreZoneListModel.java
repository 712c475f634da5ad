/*
 * Gson fills the zone name, its state and that zone's list of stores from each zone object. The
 * getter returns the same list, or null when "detailsList" is absent, so callers must check before
 * iterating.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A zone (area) of a state with its optical stores, in the store search reply.
 */
public class StoreZoneListModel {

    @SerializedName("zone")
    private String zone;

    @SerializedName("state")
    private String state;

    @SerializedName("detailsList")
    private List<StoreZoneDetailsModel> detailsList;

    public String getZone() {
        return zone;
    }

    public String getState() {
        return state;
    }

    public List<StoreZoneDetailsModel> getDetailsList() {
        return detailsList;
    }
}
