/*
 * Holds per-channel marketing consent as six nullable Boolean flags, each bound to its own JSON
 * key. Each flag is read and written on its own, with no rule linking one channel to another.
 * NotificationPreferenceRequest carries this object under the marketing key.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class NotificationMarketingModel {

    /**
     * The wrapper type lets each flag be null as well as true or false, so a channel that was
     * never set can be told apart from one that is switched off.
     */
    @SerializedName("callEnabled")
    private Boolean callEnabled;

    @SerializedName("emailEnabled")
    private Boolean emailEnabled;

    @SerializedName("smsEnabled")
    private Boolean smsEnabled;

    @SerializedName("pushEnabled")
    private Boolean pushEnabled;

    @SerializedName("lineEnabled")
    private Boolean lineEnabled;

    @SerializedName("othersEnabled")
    private Boolean othersEnabled;


    /**
     * Every getter here can return null. Assigning the result straight to a boolean unboxes it and
     * throws NullPointerException, so test for null first or use Boolean.TRUE.equals(...).
     */
    public Boolean getCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(Boolean callEnabled) {
        this.callEnabled = callEnabled;
    }

    public Boolean getEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(Boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public Boolean getSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(Boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public Boolean getPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public Boolean getLineEnabled() {
        return lineEnabled;
    }

    public void setLineEnabled(Boolean lineEnabled) {
        this.lineEnabled = lineEnabled;
    }

    public Boolean getOthersEnabled() {
        return othersEnabled;
    }

    public void setOthersEnabled(Boolean othersEnabled) {
        this.othersEnabled = othersEnabled;
    }

    /**
     * Prints every flag, showing null for any channel that was never set.
     */
    @Override
    public String toString() {
        return "NotificationMarketingModel{" +
                "callEnabled=" + callEnabled +
                ", emailEnabled=" + emailEnabled +
                ", smsEnabled=" + smsEnabled +
                ", pushEnabled=" + pushEnabled +
                ", lineEnabled=" + lineEnabled +
                ", othersEnabled=" + othersEnabled +
                '}';
    }
}
