/*
 * Write-only model: each address part has only a setter, so callers fill the parts they have and
 * Gson writes those parts under the shared keys.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Mailing address sent with PATCH user/address/MAILING. Also stored in preferences and nested in
 * RewardCheckOutRequestForExp. The keys are those of GetAddressResponse; unset parts stay null
 * and are left out of the JSON.
 */
public class AddressRequest extends ServerRequestDataModel {

    /**
     * First street line; line2 and line3 carry any further lines, in order.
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

    /**
     * The postal code is kept as text, so leading zeros survive serialisation.
     */
    @SerializedName("postCode")
    private String postCode;

    /**
     * Country code of the address; like the other parts, it has no default value.
     */
    @SerializedName("countryCode")
    private String countryCode;

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
