/*
 * Callers pass the whole list of TransactionDetails at once. Gson writes each element as an object
 * in the "transactionDetails" array, and the list is stored by reference, not copied.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body carrying the self-scan transactions to record.
 */
public class TransactionRequest extends ServerRequestDataModel {

    @SerializedName("transactionDetails")
    private List<TransactionDetails> transactionDetails;

    public void setTransactionDetails(List<TransactionDetails> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }
}
