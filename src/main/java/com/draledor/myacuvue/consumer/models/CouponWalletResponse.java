/*
 * Receives the coupon wallet reply: Gson fills a list of coupons, a list of coupons to delete and
 * a last-modified date string, and the parent response model holds the error details. Each list
 * stays null when its key is absent, so callers check for null before iterating.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponWalletResponse extends ServerResponseDataModel
{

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

    @SerializedName("lastModifiedDateMobile")
    private String lastModifiedDateMobile;

    @SerializedName("deleteCouponsList")
    private List<DeleteCouponsList> deleteCouponsList;

    /**
     * Each element is parsed as a CouponWalletModel, so that class's key rules apply to every
     * entry.
     */
    @SerializedName("couponWalletList")
    private List<CouponWalletModel> couponWalletList;

    public List<CouponWalletModel> getCouponWalletList()
    {
        return couponWalletList;
    }

    public void setCouponWalletList(List<CouponWalletModel> couponWalletList)
    {
        this.couponWalletList = couponWalletList;
    }

    /**
     * Adds the parent's error message at the end; both lists print through their own toString.
     */
    @Override
    public String toString()
    {
        return "CouponWalletResponse{" +
                "lastModifiedDateMobile='" + lastModifiedDateMobile + '\'' +
                ", deleteCouponsList=" + deleteCouponsList +
                ", couponWalletList=" + couponWalletList +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }
}
