/*
 * Gson-mapped reply for the coupon catalogue: a mobile last-modified stamp, a list of catalogue
 * coupons and a list of coupons to delete, each null when its key is absent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponCatalogueResponse extends ServerResponseDataModel {


    @SerializedName("lastModifiedDateMobile")
    private String lastModifiedDateMobile;

    /**
     * Gson maps by field, so the JSON key is couponCatalogList even though the accessors are named
     * getCatalogCouponsAvailable and setCatalogCouponsAvailable.
     */
    @SerializedName("couponCatalogList")
    private List<CouponCatalogModel> couponCatalogList;

    @SerializedName("deleteCouponsList")
    private List<DeleteCouponsList> deleteCouponsList;

    public CouponCatalogueResponse() {

    }

    public String getLastModifiedDateMobile() {
        return lastModifiedDateMobile;
    }


    public void setLastModifiedDateMobile(String lastModifiedDateMobile) {
        this.lastModifiedDateMobile = lastModifiedDateMobile;
    }

    public List<DeleteCouponsList> getDeleteCouponsList() {
        return deleteCouponsList;
    }

    public void setDeleteCouponsList(List<DeleteCouponsList> deleteCouponsList) {
        this.deleteCouponsList = deleteCouponsList;
    }
    /**
     * Returns the stored list itself, so changes made by the caller show in this response.
     */
    public List<CouponCatalogModel> getCatalogCouponsAvailable() {
        return couponCatalogList;
    }

    public void setCatalogCouponsAvailable(List<CouponCatalogModel> couponCatalogList) {
        this.couponCatalogList = couponCatalogList;
    }

    @Override
    public String toString() {
        // The error message comes from the superclass getter.
        return "CouponCatalogueResponse{" +
                "couponCatalogList=" + couponCatalogList +
                ", lastModifiedDateMobile='" + lastModifiedDateMobile + '\'' +
                ", deleteCouponsList=" + deleteCouponsList +
                ", errorMsg='" + getErrorMessage() +
                "'}";
    }
}
