/*
 * Holds a store-search result: a region, an alert message with left and right button labels, and
 * the list of zones.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */



public class StoreAllZonesModel {
    @SerializedName("alertMsg")
    private String alertMsg;

    @SerializedName("leftButton")
    private String leftButton;

    /**
     * The JSON key is capitalised as Region, unlike the other keys, so the server's field must
     * match that exact case.
     */
    @SerializedName("Region")
    private String region;

    @SerializedName("rightButton")
    private String rightButton;

    /**
     * Null when the key is absent. It is not replaced with an empty list.
     */
    @SerializedName("zoneList")
    private List<StoreZoneListModel> zoneList;

    public String getRightButton() {
        return rightButton;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    public List<StoreZoneListModel> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<StoreZoneListModel> zoneList) {
        this.zoneList = zoneList;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        // Prints region first, even though it is declared third.
        return "StoreAllZonesModel{" +
                "region='" + region + '\'' +
                "leftButton='" + leftButton + '\'' +
                "alertMsg='" + alertMsg + '\'' +
                "rightButton='" + rightButton + '\'' +
                ", zoneList=" + zoneList +
                '}';
    }
}
