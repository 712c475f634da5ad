/*
 * Returns, for one consumer, a timestamp string for each data area (appointments, profile,
 * coupons, transactions), plus the server's UTC time and a PDPA model. Several JSON keys differ
 * from the field names, so a rename must keep each @SerializedName value unchanged. The timestamps
 * stay as Strings and any parsing or comparison happens outside this class. The UTC value is a
 * primitive long, so a missing key reads as 0.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A Model class that represents the Response from the WebService.
 */
public class HomeTimestampResponse extends ServerResponseDataModel {

    @SerializedName("consumerId")
    private String consumerId;

    /**
     * Mapped from the JSON key appointment, not appointmentTimestamp. The same key-to-field
     * renaming holds for consumerProfile, coupon and transaction below.
     */
    @SerializedName("appointment")
    private String appointmentTimestamp;

    @SerializedName("consumerProfile")
    private String profileTimestamp;

    /**
     * The key coupon feeds the rewards timestamp, so the coupon and rewards names in the accessors
     * refer to this one value.
     */
    @SerializedName("coupon")
    private String rewardsTimestamp;

    @SerializedName("transaction")
    private String transactionTimestamp;

    @SerializedName("PDPA")
    private PDPAModel pdpaModel;

    /**
     * A primitive long, so it is 0 when the key is missing, and callers cannot tell that apart
     * from a real zero.
     */
    @SerializedName("utc")
    private long currentUTCTime;

    /**
     * @return the consumer Id
     */
    public String getConsumerId() {
        return consumerId;
    }

    /**
     * @param consumerId consumer Id
     */
    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * @return the appointment timestamp
     */
    public String getAppointmentTimestamp() {
        return appointmentTimestamp;
    }

    /**
     * @param appointmentTimestamp appointment timestamp
     */
    public void setAppointmentTimestamp(String appointmentTimestamp) {
        this.appointmentTimestamp = appointmentTimestamp;
    }

    /**
     * @return user profile last Updated timestamp
     */
    public String getProfileTimestamp() {
        return profileTimestamp;
    }

    /**
     * @param userProfileTimestamp user profile time stamp
     */
    public void setProfileTimestamp(String userProfileTimestamp) {
        this.profileTimestamp = userProfileTimestamp;
    }

    /**
     * @return the coupon/rewards time stamp
     */
    public String getRewardsTimestamp() {
        return rewardsTimestamp;
    }

    /**
     * @param rewardsTimestamp coupon/rewards time stamp
     */
    public void setRewardsTimestamp(String rewardsTimestamp) {
        this.rewardsTimestamp = rewardsTimestamp;
    }

    /**
     * @return the transaction timestamp
     */
    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    /**
     * @param transactionTimestamp transaction timestamp
     */
    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }


    public long getCurrentUTCTime() {
        return currentUTCTime;
    }

    public void setCurrentUTCTime(long currentUTCTime) {
        this.currentUTCTime = currentUTCTime;
    }

    public PDPAModel getPdpaModel() {
        return pdpaModel;
    }

    public void setPdpaModel(PDPAModel t_pdpaModel) {
        this.pdpaModel = t_pdpaModel;
    }

    @Override
    public String toString() {
        // Prints every field, including the PDPA model through its own toString, or null when it
        // is absent.
        return "HomeTimestampResponse{" +
                "consumerId='" + consumerId + '\'' +
                ", appointmentTimestamp='" + appointmentTimestamp + '\'' +
                ", profileTimestamp='" + profileTimestamp + '\'' +
                ", rewardsTimestamp='" + rewardsTimestamp + '\'' +
                ", transactionTimestamp='" + transactionTimestamp + '\'' +
                ", currentUTCTime=" + currentUTCTime +
                ", pdpaModel=" + pdpaModel +
                '}';
    }
}
