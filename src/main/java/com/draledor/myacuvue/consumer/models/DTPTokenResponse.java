/*
 * Gson fills the token, lifetime and issue time. All three are Strings, so callers must parse the
 * numbers themselves before working out expiry.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth access token for the delivery pages (form POST with grant_type), so the keys are the
 * usual OAuth ones.
 */
public class DTPTokenResponse extends ServerResponseDataModel {

    /**
     * The token itself; null if the reply has no access_token.
     */
    @SerializedName("access_token")
    private String token;

    /**
     * Lifetime in seconds, as text.
     */
    @SerializedName("expires_in")
    private String expiresIn;

    /**
     * Issue time in epoch milliseconds, as text.
     */
    @SerializedName("issued_at")
    private String timeStamp;

    public String getToken() {
        return token;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
