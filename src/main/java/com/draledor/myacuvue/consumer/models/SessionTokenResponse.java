/*
 * Gson copies the "sessionToken" key into the field; the getter returns the raw token string, or
 * null if the reply has none.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the session-token and refresh-session-token calls.
 */
public class SessionTokenResponse extends ServerResponseDataModel {

    @SerializedName("sessionToken")
    private String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }
}
