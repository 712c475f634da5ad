/*
 * Plain Gson-mapped record of a coupon image's identifier, type and two dates, with a no-argument
 * constructor for Gson and getters and setters that store values unchanged.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the response models in this package, it extends no base class, so it has no inherited
 * response fields.
 */
public class CatalogueImage {

    @SerializedName("couponImageId")
    private String couponImageId;

    public CatalogueImage() {
        //Empty Constructor
    }


    @SerializedName("couponType")
    private String couponType;

    /**
     * Both dates stay as the strings the server sent; no parsing or format check happens here.
     */
    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("createdDate")
    private String createdDate;


    public String getCouponImageId() {
        return couponImageId;
    }

    public void setCouponImageId(String couponImageId) {
        this.couponImageId = couponImageId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String toString() {
        // Labels its output imageDetails rather than the class name.
        return "imageDetails [couponImageId = " + couponImageId + ", "
                + "couponType = " + couponType + ", lastModifiedDate = "
                + lastModifiedDate + ", createdDate = " + createdDate + "]";
    } // END toString()

}
