/*
 * Confirmation reply carrying a message code and a numeric transaction ID on top of the inherited
 * response fields.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class LandoOrderConfirmResponse extends ServerResponseDataModel
{

    @SerializedName("msgCode")
    private String msgCode;

    /**
     * A primitive long, so it reads 0 when the key is missing. toString wraps it in quotes as if
     * it were a string.
     */
    @SerializedName("transactionId")
    private long transactionId;

    public String getMsgCode() {
        return msgCode;
    }

    @Override
    public String toString() {
        return "LandoOrderConfirmResponse {" +
                "msgCode='" + msgCode + '\'' +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
}
