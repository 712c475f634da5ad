/*
 * Describes one country's settings from Gson-parsed data: region and country codes, language
 * choices, allowed region codes and two flags kept as strings. Three getters clean their value on
 * read and write the cleaned value back into the field. A read therefore changes the object's
 * state, and later reads, including toString, see the cleaned form.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;
import com.draledor.myacuvue.consumer.common.AppUtils;

import java.util.ArrayList;

public class CountryListModel {

    @SerializedName("regionCode")
    private String regionCode;

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * The JSON keys supportedLanguge and defaultLanguge must stay spelled exactly as here, or Gson
     * leaves these fields null.
     */
    @SerializedName("supportedLanguge")
    private ArrayList<String> supportedLanguage;

    @SerializedName("defaultLanguge")
    private String defaultLanguage;

    /**
     * Flag-like values are held as strings, not booleans, and are returned as sent.
     */
    @SerializedName("isCapitolEnabled")
    private String isCapitolEnabled;

    @SerializedName("allowedRegionCode")
    private ArrayList<String> allowedRegionCode;

    @SerializedName("isLeadRegistrationEnabled")
    private String leadRegistration;

    public CountryListModel() {
        //Empty Constructor
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public ArrayList<String> getSupportedLanguage() {

        // Replaces the stored list with whatever AppUtils.trimArrayList returns before handing it
        // out; the caller gets that same list, not a copy made here.
        supportedLanguage = AppUtils.trimArrayList(supportedLanguage);
        return supportedLanguage;
    }

    public void setSupportedLanguage(final ArrayList<String>
                                             supportedLanguage) {
        this.supportedLanguage = supportedLanguage;
    }

    public ArrayList<String> getAllowedRegionCode() {
        // Uses the same read-and-replace step as getSupportedLanguage.
        allowedRegionCode = AppUtils.trimArrayList(allowedRegionCode);
        return allowedRegionCode;

    }

    public void setAllowedRegionCode(final ArrayList<String> allowedRegionCode) {

        this.allowedRegionCode = allowedRegionCode;
    }

    public String getDefaultLanguage() {
        // A null value is returned as null; otherwise surrounding whitespace is removed and
        // stored, so ' en ' becomes 'en' for this read and every later one.
        if (defaultLanguage != null) {
            defaultLanguage = defaultLanguage.trim();
        }
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public String getIsCapitolEnabled() {
        return isCapitolEnabled;
    }

    public void setIsCapitolEnabled(String isCapitolEnabled) {
        this.isCapitolEnabled = isCapitolEnabled;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so before any getter runs it shows the values exactly as
        // parsed.
        return "CountryListModel{" +
                "regionCode='" + regionCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", defaultLanguge='" + defaultLanguage + '\'' +
                ", isCapitolEnabled='" + isCapitolEnabled + '\'' +
                ", leadRegistration='" + leadRegistration + '\'' +
                ", allowed region code='" + allowedRegionCode + '\'' +
                ", supportedLanguge='" + supportedLanguage + '\'' +
                '}';
    }

    public String getLeadRegistration() {
        return leadRegistration;
    }

    public void setLeadRegistration(String leadRegistration) {
        this.leadRegistration = leadRegistration;
    }
}// END CountryListModel Class
