/*
 * Receives a set of authentication values from the server: Gson maps each snake_case key onto a
 * camelCase String field, and the getters and setters expose the values unchanged. The class adds
 * no logic of its own; it only carries these seven strings plus whatever the parent response model
 * holds.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class CredentialsResponse extends ServerResponseDataModel
{
    /**
     * The key names in the annotations, not the Java names, decide what Gson reads; "auth_pass"
     * becomes authPass.
     */
    @SerializedName("auth_pass")
    private String authPass;

    @SerializedName("basic_auth_header")
    private String basicAuthHeader;

    @SerializedName("auth_bearer")
    private String authBearer;


    /**
     * A separate key from "auth_bearer"; the two values are held side by side, and this class does
     * not choose between them.
     */
    @SerializedName("auth_bearer_prod")
    private String authBearerProd;

    /**
     * These keys start with "new_" and end in a region suffix, while the fields drop the prefix
     * and write the suffix in upper case; each of the three is filled on its own and any of them
     * may be null.
     */
    @SerializedName("new_wearer_auth_key_hk")
    private String wearerAuthKeyHK;
    @SerializedName("new_wearer_auth_key_sg")
    private String wearerAuthKeySG;
    @SerializedName("new_wearer_auth_key_tw")
    private String wearerAuthKeyTW;

    public String getAuthPass()
    {
        return authPass;
    }

    public void setAuthPass(String authPass)
    {
        this.authPass = authPass;
    }

    public String getBasicAuthHeader()
    {
        return basicAuthHeader;
    }

    public void setBasicAuthHeader(String basicAuthHeader)
    {
        this.basicAuthHeader = basicAuthHeader;
    }


    public String getAuthBearer() {
        return authBearer;
    }

    public void setAuthBearer(String authBearer) {
        this.authBearer = authBearer;
    }

    public String getAuthBearerProd() {
        return authBearerProd;
    }

    public void setAuthBearerProd(String authBearerProd) {
        this.authBearerProd = authBearerProd;
    }

    public String getWearerAuthKeyHK() {
        return wearerAuthKeyHK;
    }

    public void setWearerAuthKeyHK(String wearerAuthKeyHK) {
        this.wearerAuthKeyHK = wearerAuthKeyHK;
    }

    public String getWearerAuthKeySG() {
        return wearerAuthKeySG;
    }

    public void setWearerAuthKeySG(String wearerAuthKeySG) {
        this.wearerAuthKeySG = wearerAuthKeySG;
    }

    public String getWearerAuthKeyTW() {
        return wearerAuthKeyTW;
    }

    public void setWearerAuthKeyTW(String wearerAuthKeyTW) {
        this.wearerAuthKeyTW = wearerAuthKeyTW;
    }

    /**
     * Lists all seven fields single-quoted in declaration order; unlike the other response models,
     * it leaves out the parent's error message.
     */
    @Override
    public String toString() {
        return "CredentialsResponse{" +
                "authPass='" + authPass + '\'' +
                ", basicAuthHeader='" + basicAuthHeader + '\'' +
                ", authBearer='" + authBearer + '\'' +
                ", authBearerProd='" + authBearerProd + '\'' +
                ", wearerAuthKeyHK='" + wearerAuthKeyHK + '\'' +
                ", wearerAuthKeySG='" + wearerAuthKeySG + '\'' +
                ", wearerAuthKeyTW='" + wearerAuthKeyTW + '\'' +
                '}';
    }
}
