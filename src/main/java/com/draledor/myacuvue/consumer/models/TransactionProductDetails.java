/*
 * One product line inside a transaction, mapped by Gson through @SerializedName. Unlike
 * TransactionDetails, the fields have no @Expose and use primitive types, so a missing numeric key
 * leaves 0 or 0.0 rather than null. A Gson instance that requires @Expose would skip every field
 * here.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class TransactionProductDetails {

    @SerializedName("amount")
    private double amount;

    @SerializedName("productQty")
    private int productQty;

    @SerializedName("transactionVal")
    private double transactionVal;

    @SerializedName("productId")
    private String productId;

    @SerializedName("productLotId")
    private String productLotId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getProductQty() {
        return productQty;
    }

    public void setProductQty(int productQty) {
        this.productQty = productQty;
    }

    public double getTransactionVal() {
        return transactionVal;
    }

    public void setTransactionVal(double transactionVal) {
        this.transactionVal = transactionVal;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductLotId() {
        return productLotId;
    }

    public void setProductLotId(String productLotId) {
        this.productLotId = productLotId;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, numbers included: amount 12.5, productQty 2 and
        // a null productId print as {amount='12.5', productQty='2', ..., productId='null', ...}.
        return "{" +
                "amount='" + amount + '\'' +
                ", productQty='" + productQty + '\'' +
                ", transactionVal='" + transactionVal + '\'' +
                ", productId='" + productId + '\'' +
                ", productLotId='" + productLotId + '\'' +
                '}';
    }
}
