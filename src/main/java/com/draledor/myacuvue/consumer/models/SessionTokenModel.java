/*
 * Gson fills the three Strings from the payload object, and the getters return them unparsed.
 * Callers that compare times must convert exp and iat to numbers first.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * The decoded payload of the session token. exp and iat are epoch seconds; Gson reads the JSON
 * numbers into these Strings.
 */
public class SessionTokenModel {

    @SerializedName("exp")
    private String exp;

    @SerializedName("iat")
    private String iat;

    /**
     * The consumer id.
     */
    @SerializedName("userId")
    private String userId;

    public String getExp() {
        return exp;
    }

    public String getIat() {
        return iat;
    }

    public String getUserId() {
        return userId;
    }
}
