/*
 * Carries a consumer's points summary from a Gson-parsed reply. Several fields use Java names that
 * differ from their JSON keys, so the @SerializedName strings, not the field names, must match the
 * server's keys.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class ConsumerDetails extends ServerResponseDataModel {

    @SerializedName("name")
    private String name;

    /**
     * Filled from lastExpiryNotifyDate and exposed as expiryDate; the value stays a raw string.
     */
    @SerializedName("lastExpiryNotifyDate")
    private String expiryDate;

    /**
     * As a primitive int, this reads 0 when the key is absent, so a missing value cannot be told
     * apart from zero points; a non-numeric value makes Gson's parse fail.
     */
    @SerializedName("availablePoints")
    private int availablePoints;

    @SerializedName("expiringPoints")
    private int expiringPoints;

    /**
     * Filled from the JSON key ladder.
     */
    @SerializedName("ladder")
    private String memberTier;

    /**
     * Filled from UserLaggingBehindPointsToVIP, whose capital first letter must be kept for Gson
     * to match the key.
     */
    @SerializedName("UserLaggingBehindPointsToVIP")
    private int pointsLaggingBehindVIP;

    @SerializedName("accumulatePointsBy")
    private String dateVIP;


    public ConsumerDetails() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(final String ExpiryDate) {
        this.expiryDate = ExpiryDate;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(final int availablePoints) {
        this.availablePoints = availablePoints;
    }

    @Override
    public String toString() {
        // Labels its output PointsDataResponse and leaves out memberTier and dateVIP.
        return "PointsDataResponse{" + "name=" + name + ", availablePoints='"
                + availablePoints + '\'' + ", pointsLaggingBehindVIP='"
                + pointsLaggingBehindVIP + '\'' + ", expiryDate="
                + expiryDate + ", expiringPoints=" + expiringPoints
                + '}';
    }


    public int getExpiringPoints() {
        return expiringPoints;
    }

    public void setExpiringPoints(int expiringPoints) {
        this.expiringPoints = expiringPoints;
    }

    public int getPointsLaggingBehindVIP() {
        return pointsLaggingBehindVIP;
    }

    public void setPointsLaggingBehindVIP(int pointsLaggingBehindVIP) {
        this.pointsLaggingBehindVIP = pointsLaggingBehindVIP;
    }

    public String getMemberTier() {
        return memberTier;
    }

    public void setMemberTier(String memberTier) {
        this.memberTier = memberTier;
    }

    public String getDateVIP() {
        return dateVIP;
    }

    public void setDateVIP(String dateVIP) {
        this.dateVIP = dateVIP;
    }

}
