/*
 * Gson fills the seven address parts from the reply. The getters read them, and the setters let
 * screens change the cached copy before it is saved. countryCode has a getter but no setter, so
 * the country cannot be edited through this model.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Mailing address returned by GET user/address/MAILING. Same keys as AddressRequest; screens also
 * edit a cached copy through the setters.
 */
public class GetAddressResponse extends ServerResponseDataModel {

    /**
     * Each part is null when its key is missing from the reply.
     */
    @SerializedName("line1")
    private String line1;

    @SerializedName("line2")
    private String line2;

    @SerializedName("line3")
    private String line3;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("postCode")
    private String postCode;

    /**
     * Read-only once parsed, unlike the other parts.
     */
    @SerializedName("countryCode")
    private String countryCode;

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getLine3() {
        return line3;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostCode() {
        return postCode;
    }

    /**
     * Stored as text, so leading zeros in a postal code are kept.
     */
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
