/*
 * Holds one transaction as Gson maps it to and from JSON. Each field has a @SerializedName key
 * equal to its name and @Expose, so it is kept even when Gson is built to handle only exposed
 * fields. The three list fields start as null, so a body that omits them leaves null rather than
 * an empty list, and callers must null-check before iterating. Scalar fields use wrapper types, so
 * an absent key also reads back as null instead of zero.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionDetails {

    @SerializedName("transactionBy")
    @Expose
    private String transactionBy;

    /**
     * A Double rather than a double, so a missing value stays null and is distinct from 0.0;
     * unboxing it into a double while null throws NullPointerException.
     */
    @SerializedName("finalTransactionValue")
    @Expose
    private Double finalTransactionValue;
    @SerializedName("transactionQty")
    @Expose
    private Integer transactionQty;

    @SerializedName("region")
    @Expose
    private String region;

    @SerializedName("storeId")
    @Expose
    private String storeId;

    @SerializedName("selfScanEmail")
    @Expose
    private String selfScanEmail;

    /**
     * The code keeps no unit or range for this value, so any Integer, negative or null included,
     * is stored and sent as given.
     */
    @SerializedName("manualDiscount")
    @Expose
    private Integer manualDiscount;

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("consumerId")
    @Expose
    private String consumerId;

    /**
     * Per-product lines of the transaction; stays null until set or filled from the
     * "productDetails" key.
     */
    @SerializedName("productDetails")
    @Expose
    private List<TransactionProductDetails> productDetails = null;

    /**
     * Shares its element type with couponDetails but uses its own JSON key, so Gson fills each
     * list only from its own key and the two never merge.
     */
    @SerializedName("etrialCouponDetails")
    @Expose
    private List<TransactionCouponDetails> etrialCouponDetails = null;

    @SerializedName("couponDetails")
    @Expose
    private List<TransactionCouponDetails> couponDetails = null;

    public String getTransactionBy() {
        return transactionBy;
    }

    public void setTransactionBy(String transactionBy) {
        this.transactionBy = transactionBy;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getManualDiscount() {
        return manualDiscount;
    }

    public void setManualDiscount(Integer manualDiscount) {
        this.manualDiscount = manualDiscount;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public Integer getTransactionQty() {
        return transactionQty;
    }

    public void setTransactionQty(Integer transactionQty) {
        this.transactionQty = transactionQty;
    }

    public Double getFinalTransactionValue() {
        return finalTransactionValue;
    }

    public void setFinalTransactionValue(Double finalTransactionValue) {
        this.finalTransactionValue = finalTransactionValue;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Returns the list reference the object holds, not a copy, so changes made through it alter
     * this transaction.
     */
    public List<TransactionProductDetails> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<TransactionProductDetails> productDetails) {
        this.productDetails = productDetails;
    }

    public List<TransactionCouponDetails> getEtrialCouponDetails() {
        return etrialCouponDetails;
    }

    public void setEtrialCouponDetails(List<TransactionCouponDetails> etrialCouponDetails) {
        this.etrialCouponDetails = etrialCouponDetails;
    }

    public List<TransactionCouponDetails> getCouponDetails() {
        return couponDetails;
    }

    public void setCouponDetails(List<TransactionCouponDetails> couponDetails) {
        this.couponDetails = couponDetails;
    }

    public String getSelfScanEmail() {
        return selfScanEmail;
    }

    public void setSelfScanEmail(String selfScanEmail) {
        this.selfScanEmail = selfScanEmail;
    }
}
