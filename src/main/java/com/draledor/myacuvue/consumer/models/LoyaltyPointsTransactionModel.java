package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <h>LoyaltyPointsTransactionModel</h>
 * <p>
 * This class is responsible for holding the data coming from server for transaction details
 * of loyalty points it contains all the transactions with their description.
 * </p>
 **/
public class LoyaltyPointsTransactionModel implements Serializable {
    /**
     * Implements Serializable, so every field must stay a serializable type. No serialVersionUID
     * is declared, so adding or removing fields changes the default one, and copies serialized
     * earlier can no longer be read.
     */
    @SerializedName("transactionType")
    private String transactionType;
    @SerializedName("transactionDate")
    private String transactionDate;
    /**
     * Points and dates stay as server strings. Callers parse them and must allow for null.
     */
    @SerializedName("pointsGained")
    private String pointsGained;
    @SerializedName("expiryDate")
    private String expiryDate;
    @SerializedName("reviewStatus")
    private String reviewStatus;

    /**
     * Primitive, so a missing transactionId reads as 0 and cannot be told apart from a real 0.
     */
    @SerializedName("transactionId")
    private long transactionId;
    @SerializedName("storeName")
    private String storeName;
    /**
     * Also 0 when absent. Gson fails the whole parse when the value does not fit an int; for
     * example, 3000000000 exceeds the int limit of 2147483647.
     */
    @SerializedName("transactionTypeCode")
    private int transactionTypeCode;
    @SerializedName("proUserId")
    private String proUserId;
    @SerializedName("transactionStatus")
    private String transactionStatus;

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * get transaction type
     *
     * @return {@link String}
     */
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * get transaction date
     *
     * @return {@link String}
     */
    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * get points for transaction
     *
     * @return {@link String}
     */
    public String getPointsGained() {
        return pointsGained;
    }

    /**
     * get points expiring date
     *
     * @return {@link String}
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * set transaction type
     *
     * @param transactionType {@link String}
     */
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * set transaction date
     *
     * @param transactionDate {@link String}
     */
    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * set points gained
     *
     * @param pointsGained {@link String}
     */
    public void setPointsGained(String pointsGained) {
        this.pointsGained = pointsGained;
    }

    /**
     * set date of expiry of points
     *
     * @param expiryDate {@link String}
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public String toString() {
        return "LoyaltyPointsTransactionModel{" +
                "transactionType='" + transactionType + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", pointsGained='" + pointsGained + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", reviewStatus='" + reviewStatus + '\'' +
                ", transactionId=" + transactionId +
                ", storeName='" + storeName + '\'' +
                ", transactionTypeCode=" + transactionTypeCode +
                ", proUserId='" + proUserId + '\'' +
                ", transactionStatus='" + transactionStatus + '\'' +
                '}';
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getTransactionTypeCode() {
        return transactionTypeCode;
    }

    public void setTransactionTypeCode(int transactionTypeCode) {
        this.transactionTypeCode = transactionTypeCode;
    }

    public String getProUserId() {
        return proUserId;
    }

    public void setProUserId(String proUserId) {
        this.proUserId = proUserId;
    }

}
