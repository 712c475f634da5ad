package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * <h>LoyaltyPointsModel</h>
 * <p>
 * This class is responsible for holding the data coming from server for loyalty points it contains
 * loyalty points from my transaction experience layer.
 * </p>
 **/
public class LoyaltyPointsModel {

    /**
     * Gson matches these keys exactly and case-sensitively. The summary mixes camelCase keys
     * (hideLadder, tier) with capitalised ones (TotalLoyaltyPoints), so each annotation must match
     * what the server sends, even if the Java field is renamed.
     */
    @SerializedName("hideLadder")
    private boolean hideLadder;
    @SerializedName("tier")
    private String tier;

    /**
     * Point counts and limits arrive as strings. Callers must parse them and must handle null when
     * the key is absent, and text that is not a number.
     */
    @SerializedName("TotalLoyaltyPoints")
    private String totalLoyaltyPoints;
    @SerializedName("TotalLadderPoints")
    private String totalLadderPoints;
    @SerializedName("VIPPointsLimitForRegion")
    private String vIPPointsLimitForRegion;
    @SerializedName("UserLaggingBehindPointsToVIP")
    private String userLaggingBehindPointsToVIP;
    @SerializedName("PointsExpiringThisMonth")
    private String pointsExpiringThisMonth;
    @SerializedName("PointsExpiringNextMonth")
    private String pointsExpiringNextMonth;
    /**
     * Renewal dates stay as raw server strings; any parsing or formatting happens outside this
     * class.
     */
    @SerializedName("VIPRenewalDate")
    private String vipRenewalDate;
    @SerializedName("BASERenewalDate")
    private String baseRenewalDate;
    @SerializedName("BASERenewalPoints")
    private String baseRenewalPoints;

    /**
     * set total loyalty points
     *
     * @param totalLoyaltyPoints {@link String}
     */
    public void setTotalLoyaltyPoints(String totalLoyaltyPoints) {
        this.totalLoyaltyPoints = totalLoyaltyPoints;
    }

    /**
     * set total ladder points
     *
     * @param totalLadderPoints {@link String}
     */
    public void setTotalLadderPoints(String totalLadderPoints) {
        this.totalLadderPoints = totalLadderPoints;
    }

    /**
     * set points limit for VIP
     *
     * @param vIPPointsLimitForRegion {@link String}
     */
    public void setvIPPointsLimitForRegion(String vIPPointsLimitForRegion) {
        this.vIPPointsLimitForRegion = vIPPointsLimitForRegion;
    }

    /**
     * set points to reach VIP
     *
     * @param userLaggingBehindPointsToVIP {@link String}
     */
    public void setUserLaggingBehindPointsToVIP(String userLaggingBehindPointsToVIP) {
        this.userLaggingBehindPointsToVIP = userLaggingBehindPointsToVIP;
    }

    /**
     * set points expiring in this month
     *
     * @param pointsExpiringThisMonth {@link String}
     */
    public void setPointsExpiringThisMonth(String pointsExpiringThisMonth) {
        this.pointsExpiringThisMonth = pointsExpiringThisMonth;
    }

    /**
     * set points expiring in next month
     *
     * @param pointsExpiringNextMonth {@link String}
     */
    public void setPointsExpiringNextMonth(String pointsExpiringNextMonth) {
        this.pointsExpiringNextMonth = pointsExpiringNextMonth;
    }

    /**
     * get total loyalty points
     *
     * @return {@link String}
     */
    public String getTotalLoyaltyPoints() {
        return totalLoyaltyPoints;
    }

    /**
     * get ladder points
     *
     * @return {@link String}
     */
    public String getTotalLadderPoints() {
        return totalLadderPoints;
    }

    /**
     * get value of VIP points
     *
     * @return {@link String}
     */
    public String getvIPPointsLimitForRegion() {
        return vIPPointsLimitForRegion;
    }

    /**
     * get user lagging points to reach VIP
     *
     * @return {@link String}
     */
    public String getUserLaggingBehindPointsToVIP() {
        return userLaggingBehindPointsToVIP;
    }

    /**
     * get points expiring in this month
     *
     * @return {@link String}
     */
    public String getPointsExpiringThisMonth() {
        return pointsExpiringThisMonth;
    }

    /**
     * get points expiring next month
     *
     * @return {@link String}
     */
    public String getPointsExpiringNextMonth() {
        return pointsExpiringNextMonth;
    }

    /**
     * Returns false both when the server sends false and when the key is missing.
     */
    public boolean isHideLadder() {
        return hideLadder;
    }

    public void setHideLadder(boolean hideLadder) {
        this.hideLadder = hideLadder;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public String getVipRenewalDate() {
        return vipRenewalDate;
    }

    public void setVipRenewalDate(String vipRenewalDate) {
        this.vipRenewalDate = vipRenewalDate;
    }

    public String getBaseRenewalDate() {
        return baseRenewalDate;
    }

    public void setBaseRenewalDate(String baseRenewalDate) {
        this.baseRenewalDate = baseRenewalDate;
    }

    public String getBaseRenewalPoints() {
        return baseRenewalPoints;
    }

    public void setBaseRenewalPoints(String baseRenewalPoints) {
        this.baseRenewalPoints = baseRenewalPoints;
    }

    @Override
    public String toString() {
        // Lists every mapped field, so a new field must also be added here to appear in logged
        // output.
        return "LoyaltyPointsModel{" +
                "totalLoyaltyPoints='" + totalLoyaltyPoints + '\'' +
                ", totalLadderPoints='" + totalLadderPoints + '\'' +
                ", vIPPointsLimitForRegion='" + vIPPointsLimitForRegion + '\'' +
                ", userLaggingBehindPointsToVIP='" + userLaggingBehindPointsToVIP + '\'' +
                ", pointsExpiringThisMonth='" + pointsExpiringThisMonth + '\'' +
                ", pointsExpiringNextMonth='" + pointsExpiringNextMonth + '\'' +
                ", vipRenewalDate='" + vipRenewalDate + '\'' +
                ", baseRenewalDate='" + baseRenewalDate + '\'' +
                ", baseRenewalPoints='" + baseRenewalPoints + '\'' +
                ", hideLadder=" + hideLadder +
                ", tier='" + tier + '\'' +
                '}';
    }
}
