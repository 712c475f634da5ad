/*
 * Gson fills one store from each entry of a zone's list. For the saved store, Gson also writes it
 * back to JSON for the preferences and reads it again from there. The setters let a store be built
 * or changed before it is saved, while latitude, longitude and priority come only from JSON.
 * priority and selfscan are primitives, so a reply or saved copy without those keys reads them as
 * 0 and false.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * One optical store of the store search. The saved store is also kept as this model's Gson JSON
 * in the encrypted preferences, so the keys must stay stable.
 */
public class StoreZoneDetailsModel {

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("accountName")
    private String accountName;

    @SerializedName("publicAddress")
    private String publicAddress;

    @SerializedName("phone")
    private String phone;

    /**
     * Coordinates as text; blank or "null" means the store has none.
     */
    @SerializedName("latitude")
    private String latitude;

    /**
     * Same text form as latitude, so callers must parse both and treat blank or "null" here the
     * same way.
     */
    @SerializedName("longitude")
    private String longitude;

    /**
     * Lower sorts first; -1 means no priority.
     */
    @SerializedName("priority")
    private int priority;

    @SerializedName("selfscan")
    private boolean selfscan;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPublicAddress() {
        return publicAddress;
    }

    public void setPublicAddress(String publicAddress) {
        this.publicAddress = publicAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isSelfscan() {
        return selfscan;
    }

    public void setSelfscan(boolean selfscan) {
        this.selfscan = selfscan;
    }
}
