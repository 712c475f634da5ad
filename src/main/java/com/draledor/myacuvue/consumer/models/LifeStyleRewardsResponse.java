/*
 * Wraps the list of LifeStyleRewardModel items that Gson reads from the rewardDetail key. That
 * list can then be ordered with the comparators defined on LifeStyleRewardModel.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LifeStyleRewardsResponse extends ServerResponseDataModel
{

    @SerializedName("rewardDetail")
    private List<LifeStyleRewardModel> rewardDetail;

    public List<LifeStyleRewardModel> getRewardDetail() {
        return rewardDetail;
    }

    public void setRewardDetail(List<LifeStyleRewardModel> rewardDetail) {
        this.rewardDetail = rewardDetail;
    }

    @Override
    public String toString() {
        return "LifeStyleRewardsResponse { " +
                "rewardDetail='" + rewardDetail + '}';
    }
}
