/*
 * Adds the region key to the inherited deviceType and language keys, so one body type serves every
 * content call.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the localization content calls (terms template, privacy, about, contact). It is the
 * country-list body plus the region, so it extends CountryListRequest.
 */
public class AboutMyAcuvueRequest extends CountryListRequest {

    @SerializedName("region")
    private String region;

    public void setRegion(String region) {
        this.region = region;
    }
}
