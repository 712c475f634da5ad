/*
 * Carries the rewards reply: a timestamp string plus catalog and wallet arrays, with error details
 * inherited from ServerResponseDataModel. The getters and setters pass the array references
 * through directly, so changes to a returned array's elements show up in this object. Either array
 * is null when its key is absent from the JSON.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A Model class that represents the Response from the WebService.
 */
public class HomeRewardsResponse extends ServerResponseDataModel
{

    @SerializedName("rewardTimestamp")
    private String rewardTimestamp;

    @SerializedName("catalog")
    private HomeRewardsCatalogModel[] catalogModel;

    @SerializedName("wallet")
    private HomeRewardsWalletModel[] homeWalletModel;


    public HomeRewardsCatalogModel[] getCatalog() {
        return catalogModel;
    }

    public void setCatalog(HomeRewardsCatalogModel[] catalogModel) {
        this.catalogModel = catalogModel;
    }

    public String getRewardTimestamp() {
        return rewardTimestamp;
    }

    public void setRewardTimestamp(String rewardTimestamp) {
        this.rewardTimestamp = rewardTimestamp;
    }

    public HomeRewardsWalletModel[] getWallet() {
        return homeWalletModel;
    }

    public void setWallet(HomeRewardsWalletModel[] homeWalletModel) {
        this.homeWalletModel = homeWalletModel;
    }

    @Override
    public String toString() {
        // Prints only the timestamp and the inherited error message; the catalog and wallet arrays
        // are left out.
        return "HomeRewardsResponse {" +
                ", rewardTimestamp='" + rewardTimestamp + '\'' +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }
}
