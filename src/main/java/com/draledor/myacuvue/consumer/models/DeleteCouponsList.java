/*
 * Names one wallet coupon by its coupon code and wallet id, using the same JSON keys as the
 * matching fields of CouponWalletModel; CouponWalletResponse carries a list of these.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class DeleteCouponsList
{
    @SerializedName("couponCode")
    private String couponCode;

    @SerializedName("walletId")
    private String walletId;

    public String getCouponCode()
    {
        return couponCode;
    }

    public void setCouponCode(String couponCode)
    {
        this.couponCode = couponCode;
    }

    public String getWalletId()
    {
        return walletId;
    }

    public void setWalletId(String walletId)
    {
        this.walletId = walletId;
    }

    /**
     * Prints both values single-quoted; a null value prints as null.
     */
    @Override
    public String toString()
    {
        return "DeleteCouponsList{" +
                "couponCode='" + couponCode + '\'' +
                ", walletId='" + walletId + '\'' +
                '}';
    }
}
