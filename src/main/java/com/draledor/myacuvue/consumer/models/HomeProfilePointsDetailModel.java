/*
 * Points block of a profile: the ladder, its ladder points and the total loyalty points. All are
 * parsed as strings, so callers must convert them before doing arithmetic.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeProfilePointsDetailModel implements Serializable {
    @SerializedName("ladder")
    private String ladder;
    @SerializedName("ladderPoints")
    private String ladderPoints;
    /**
     * Uses the same key, totalLoyaltyPoints, as the field in HomeProfileDetailsModel. The two are
     * parsed from different JSON objects and are not linked.
     */
    @SerializedName("totalLoyaltyPoints")
    private String totalLoyaltyPoints;

    public String getLadder() {
        return ladder;
    }

    public void setLadder(String ladder) {
        this.ladder = ladder;
    }

    public String getLadderPoints() {
        return ladderPoints;
    }

    public void setLadderPoints(String ladderPoints) {
        this.ladderPoints = ladderPoints;
    }

    public String getTotalLoyaltyPoints() {
        return totalLoyaltyPoints;
    }

    public void setTotalLoyaltyPoints(String totalLoyaltyPoints) {
        this.totalLoyaltyPoints = totalLoyaltyPoints;
    }

    @Override
    public String toString() {
        return "HomeProfilePointsDetailModel{" +
                "ladder='" + ladder + '\'' +
                ", ladderPoints='" + ladderPoints + '\'' +
                ", totalLoyaltyPoints='" + totalLoyaltyPoints + '\'' +
                '}';
    }
}
