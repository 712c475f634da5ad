/*
 * Result of a transaction call, adding a message code, message, status and two reward point values
 * to the base response model. Every value arrives as a String, the point counts included, so
 * callers must parse any numbers themselves.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse extends ServerResponseDataModel {

    /**
     * The field names start with capitals, but Gson reads them from the lowercase keys named here,
     * so the JSON key, not the field name, has to match.
     */
    @SerializedName("msgCode")
    private String MsgCode;

    @SerializedName("msg")
    private String Msg;

    @SerializedName("status")
    private String status;

    @SerializedName("pointsRewarded")
    private String pointsRewarded;

    @SerializedName("couponPoints")
    private String couponPoints;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgCode() {
        return MsgCode;
    }

    public void setMsgCode(String msgCode) {
        MsgCode = msgCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    @Override
    public String toString() {
        // pointsRewarded is printed under the label js_LoyaltyPointsContent, couponPoints is not
        // printed, and errorMsg comes from the inherited getErrorMessage().
        return "TransactionResponse{" +
                "js_LoyaltyPointsContent=" + pointsRewarded +
                ", status='" + status + '\'' +
                ", MsgCode='" + MsgCode + '\'' +
                ", Msg='" + Msg + '\'' +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }

    public void setPointsRewarded(String pointsRewarded) {
        this.pointsRewarded = pointsRewarded;
    }

    public String getPointsRewarded() {
        return pointsRewarded;
    }

    public String getCouponPoints() {
        return couponPoints;
    }

    public void setCouponPoints(String couponPoints) {
        this.couponPoints = couponPoints;
    }
}
