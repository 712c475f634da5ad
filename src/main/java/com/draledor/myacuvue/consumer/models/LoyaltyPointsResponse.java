package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <h>LoyaltyPointsResponse</h>
 * <p>
 * This class is responsible for holding the data coming from server for loyalty points webservice
 * it contains loyalty points and transactions as well.
 * </p>
 **/
public class LoyaltyPointsResponse extends ServerResponseDataModel {
    /**
     * Null when the response has no loyaltyPointsSummary object, so callers must check it before
     * reading points.
     */
    @SerializedName("loyaltyPointsSummary")
    private LoyaltyPointsModel loyaltyPointsSummary;
    /**
     * Null, not an empty list, when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("transactionDetails")
    private List<LoyaltyPointsTransactionModel> transactionDetails;

    /**
     * set loyalty points model object
     *
     * @param loyaltyPointsSummary {@link LoyaltyPointsModel}
     */
    public void setLoyaltyPointsSummary(LoyaltyPointsModel loyaltyPointsSummary) {
        this.loyaltyPointsSummary = loyaltyPointsSummary;
    }

    /**
     * set transaction details object
     *
     * @param transactionDetails {@link List<LoyaltyPointsTransactionModel>}
     */
    public void setTransactionDetails(List<LoyaltyPointsTransactionModel> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    /**
     * get loyalty points model object
     *
     * @return {@link LoyaltyPointsModel}
     */
    public LoyaltyPointsModel getLoyaltyPointsSummary() {
        return loyaltyPointsSummary;
    }

    /**
     * get transactions
     *
     * @return {@link List<LoyaltyPointsTransactionModel>}
     */
    public List<LoyaltyPointsTransactionModel> getTransactionDetails() {
        // Returns the held list itself, not a copy, so changes made by a caller show through this
        // response.
        return transactionDetails;
    }

    @Override
    public String toString() {
        return "LoyaltyPointsResponse{" +
                "loyaltyPointsSummary=" + loyaltyPointsSummary +
                ", transactionDetails=" + transactionDetails +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }
}
