/*
 * Also the base of AboutMyAcuvueRequest, so adding a field here adds it to every localization
 * content body as well.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST localization/countryDetails: only the device type, besides the inherited language.
 */
public class CountryListRequest extends ServerRequestDataModel {

    @SerializedName("deviceType")
    private String deviceType;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
