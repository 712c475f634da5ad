/*
 * The getters let the call read token and id for its query; the SerializedName keys match the
 * parameter names.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Token check of the delivery web page. Sent as the query parameters token and id (id only when
 * set), not as a body.
 */
public class DTPCanvasRequest extends ServerRequestDataModel {

    @SerializedName("token")
    private String token;

    /**
     * Optional: when it is null, the query carries only the token.
     */
    @SerializedName("id")
    private String id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
