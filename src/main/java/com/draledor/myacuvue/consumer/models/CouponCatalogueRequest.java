/*
 * Request body for a coupon catalogue query, adding region, a last-modified date and a self-scan
 * flag to the fields of the base request class.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class CouponCatalogueRequest extends ServerRequestDataModel {

    @SerializedName("region")
    private String region;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    /**
     * A boxed Boolean, so it can be null; under Gson's default settings, a null field is left out
     * of the serialized JSON.
     */
    @SerializedName("selfScan")
    private Boolean selfScan;

    public CouponCatalogueRequest() {

    }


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
        // The language part comes from the superclass getter.
        return "CouponCatalogueRequest {" + "region='" + region + '\'' +
                ", lastModifiedDate='" + lastModifiedDate + ", language='" + this.getLanguage() + "'}";
    }

    public Boolean getSelfScan() {
        return selfScan;
    }

    public void setSelfScan(Boolean selfScan) {
        this.selfScan = selfScan;
    }
}
