/*
 * Callers set only the fields a given review needs, and Gson writes each under its annotated key.
 * Only transactionId is boxed, so it is the one field whose type allows it to stay absent. rate is
 * a primitive int, so it is always present in the body, as 0 when setRate is never called; the
 * other String fields stay null until set.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a rating and review, of a transaction or of the app (90-day journey).
 * Unset fields stay out of the body.
 */
public class RateAndReviewRequest extends ServerRequestDataModel {

    /**
     * Boxed, so the app review (no transaction) sends no id.
     */
    @SerializedName("transactionId")
    private Long transactionId;

    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("rate")
    private int rate;

    @SerializedName("review")
    private String review;

    @SerializedName("proUserId")
    private String proUserId;

    /**
     * "Submitted" or "Cancelled".
     */
    @SerializedName("reviewStatus")
    private String reviewStatus;

    @SerializedName("region")
    private String region;

    /**
     * Takes a primitive long and autoboxes it into the Long field, so after this call the id is
     * never null; leaving the setter uncalled is the only way to send no id.
     */
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setProUserId(String proUserId) {
        this.proUserId = proUserId;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
