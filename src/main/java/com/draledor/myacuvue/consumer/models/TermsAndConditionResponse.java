/*
 * Gson copies the "termsAndConditions" key into the field; the getter returns the HTML as sent, or
 * null if absent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply with the terms of use as HTML.
 */
public class TermsAndConditionResponse extends ServerResponseDataModel {

    @SerializedName("termsAndConditions")
    private String termsAndConditions;

    public String getTermsAndConditions() {
        return termsAndConditions;
    }
}
