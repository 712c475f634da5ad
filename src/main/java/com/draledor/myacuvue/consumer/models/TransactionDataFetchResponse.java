/*
 * Holds the list of loyalty-point transactions returned by a fetch, on top of the base response
 * fields.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 *
 */

public class TransactionDataFetchResponse extends ServerResponseDataModel
{

	/**
	 * Null when the JSON has no transactionDetails key, so callers must check for null before
	 * iterating.
	 */
	@SerializedName("transactionDetails")
	private List<LoyaltyPointsTransactionModel> transactionDetails;

	public void setTransactionDetails( List<LoyaltyPointsTransactionModel> transactionDetails )
	{
		this.transactionDetails = transactionDetails;
	}

	public List<LoyaltyPointsTransactionModel> getTransactionDetails()
	{
		return this.transactionDetails;
	}

	@Override
	public String toString()
	{
		// Prints only the transaction list and the inherited error message, not the other base
		// response fields.
		return "TransactionDataFetchResponse{"
				+ ", transactionDetails=" + transactionDetails +
				", errorMsg='" + getErrorMessage() + '\'' +
				'}';
	}
}
