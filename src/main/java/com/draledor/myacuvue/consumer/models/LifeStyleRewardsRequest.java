/*
 * Request for lifestyle rewards that sends a region and a last-modified date string alongside the
 * inherited language field. The date is passed through exactly as given, and nothing here formats
 * or checks it.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class LifeStyleRewardsRequest extends ServerRequestDataModel
{
    @SerializedName("region")
    private String region;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getRegion() {
        return region;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    public String toString() {
        // The printed label reads CouponCatalogueRequest rather than this class's name.
        return "CouponCatalogueRequest {" +
                "region='" + region + '\'' +
                ", lastModifiedDate='" + lastModifiedDate +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}
