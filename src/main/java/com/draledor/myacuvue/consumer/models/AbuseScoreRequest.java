/*
 * Gson request body for an abuse-score check: who is involved (pro user and consumer), when, which
 * store, which products, and which wallet and partnership coupon IDs. The caller fills it through
 * setters. Gson reads the fields through their serialized names, so renaming a field does not
 * change the JSON key.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbuseScoreRequest extends ServerRequestDataModel{

    @SerializedName("proUserId")
    @Expose
    private String proUserId;
    @SerializedName("consumerId")
    @Expose
    private String consumerId;
    /**
     * Kept as a string; the class applies no date format, so the caller decides the layout.
     */
    @SerializedName("transactionTime")
    @Expose
    private String transactionTime;
    @SerializedName("storeId")
    @Expose
    private String storeId;
    /**
     * The three lists start null, and with Gson's default settings a null list is left out of the
     * JSON rather than sent as null or as an empty array.
     */
    @SerializedName("productDetails")
    @Expose
    private List<Products> productDetails = null;
    @SerializedName("walletIdList")
    @Expose
    private List<String> walletIdList = null;
    @SerializedName("partnershipCouponIdList")
    @Expose
    private List<String> partnershipCouponIdList = null;

    public String getProUserId() {
        return proUserId;
    }

    public void setProUserId(String proUserId) {
        this.proUserId = proUserId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<Products> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<Products> productDetails) {
        this.productDetails = productDetails;
    }

    public List<String> getWalletIdList() {
        return walletIdList;
    }

    public void setWalletIdList(List<String> walletIdList) {
        this.walletIdList = walletIdList;
    }

    public List<String> getPartnershipCouponIdList() {
        return partnershipCouponIdList;
    }

    public void setPartnershipCouponIdList(List<String> partnershipCouponIdList) {
        this.partnershipCouponIdList = partnershipCouponIdList;
    }

}
