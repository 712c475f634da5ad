/*
 * Holds the points reply, a count of lifestyle rewards and the consumer's details, filled by Gson
 * from the JSON.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class PointsDataResponse extends ServerResponseDataModel {

    /**
     * A primitive int, so a reply without this key leaves it at 0, which looks the same as an
     * explicit count of zero.
     */
    @SerializedName("lifestyleRewardsCount")
    private int lifestyleRewardsCount;

    /**
     * Read from the singular key consumerDetail; stays null when the reply lacks it.
     */
    @SerializedName("consumerDetail")
    private ConsumerDetails consumerDetails;

    @Override
    public String toString() {
        return "PointsDataResponse{" +
                "consumerDetails=" + consumerDetails +
                ", lifestyleRewardsCount=" + lifestyleRewardsCount +
                '}';
    }

    public int getLifestyleRewardsCount() {
        return lifestyleRewardsCount;
    }

    public void setLifestyleRewardsCount(int lifestyleRewardsCount) {
        this.lifestyleRewardsCount = lifestyleRewardsCount;
    }

    public ConsumerDetails getConsumerDetails() {
        return consumerDetails;
    }

    public void setConsumerDetails(ConsumerDetails consumerDetails) {
        this.consumerDetails = consumerDetails;
    }
}
