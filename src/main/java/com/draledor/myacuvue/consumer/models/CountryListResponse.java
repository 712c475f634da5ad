/*
 * Gson turns each element of the countryList array into a CountryListModel; the list is only read
 * through its getter.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST localization/countryDetails: the regions the login screen offers.
 */
public class CountryListResponse extends ServerResponseDataModel {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("countryList")
    private List<CountryListModel> countryList;

    public List<CountryListModel> getCountryList() {
        return countryList;
    }
}
