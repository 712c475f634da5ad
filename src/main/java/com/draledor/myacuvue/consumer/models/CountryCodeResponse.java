/*
 * Gson sets the code from the reply and only a getter exposes it; it is null if the key is
 * missing.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Country of the device, matched against the ISD code list in MyAcuvueEngine.getCountryISDCode.
 */
public class CountryCodeResponse extends ServerResponseDataModel {

    @SerializedName("countryCode")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
