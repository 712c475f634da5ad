/*
 * Holds the targeted time for an account deletion as the raw string from the targetedTime key; it
 * does not extend the server response model and does no parsing.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class AccountDeletionModel {

    @SerializedName("targetedTime")
    private String targetedTime;

    public String getTargetedTime() {
        return targetedTime;
    }

    public void setTargetedTime(String targetedTime) {
        this.targetedTime = targetedTime;
    }

    @Override
    public String toString() {
        return "AccountDeletionModel{" +
                "targetedTime='" + targetedTime + '\'' +
                '}';
    }
}
