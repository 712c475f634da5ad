/*
 * Server reply on account deletion eligibility, carrying only a global error model from the
 * globalError key, which stays null when the key is absent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class AccountDeletionEligibilityResponse extends ServerResponseDataModel {

    @SerializedName("globalError")
    private GlobalErrorModel globalError;

    public GlobalErrorModel getGlobalError() {
        return globalError;
    }

    public void setGlobalError(GlobalErrorModel globalError) {
        this.globalError = globalError;
    }

    /**
     * Prints only globalError, not the inherited response fields.
     */
    @Override
    public String toString() {
        return "AccountDeletionEligibilityResponse{" +
                "globalError=" + globalError +
                '}';
    }
}
