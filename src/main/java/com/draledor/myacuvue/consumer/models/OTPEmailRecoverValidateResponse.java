/*
 * Holds the server's reply to an emailed one-time-password recovery check, filled by Gson from the
 * JSON key named in each annotation. Most getters return their field as stored. The two language
 * getters rewrite their field when read: getDefaultLanguage trims it, and getSupportedLanguages
 * replaces the list with AppUtils.trimArrayList's result. So toString shows the raw values until
 * those getters have run.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;
import com.draledor.myacuvue.consumer.common.AppUtils;

import java.util.ArrayList;

/*
 * Response model for the OTP email recovery validation
 */
public class OTPEmailRecoverValidateResponse extends ServerResponseDataModel {

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("msg")
    private String msg;

    @SerializedName("regionCode")
    private String regionCode;

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * Filled from the defaultLanguage key; stays null when the reply lacks that key, and
     * getDefaultLanguage returns the null unchanged.
     */
    @SerializedName("defaultLanguage")
    private String defaultLanguage;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Both deviceToken and sessionToken are declared below their accessors, which changes nothing,
     * because Gson binds by the field annotation and not by position.
     */
    @SerializedName("deviceToken")
    private String deviceToken;


    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @SerializedName("sessionToken")
    private String sessionToken;

    /**
     * The JSON key is the singular supportedLanguage, and only the annotation decides which key
     * fills this field.
     */
    @SerializedName("supportedLanguage")
    private ArrayList<String> supportedLanguages;

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getDefaultLanguage() {
        // Trims surrounding whitespace and stores the result back, so the field changes on the
        // first read; for example " en " becomes "en" and stays that way. A null skips the trim,
        // since calling trim on null would throw.
        if (defaultLanguage != null){
            String string = defaultLanguage;
            string = string.trim();
            defaultLanguage = string;
        }
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public ArrayList<String> getSupportedLanguages() {
        // Overwrites the field with whatever AppUtils.trimArrayList returns before handing it out.
        // The caller and later reads then share that returned list, not the one Gson or
        // setSupportedLanguages stored.
        supportedLanguages = AppUtils.trimArrayList(supportedLanguages);
        return supportedLanguages;
    }

    public void setSupportedLanguages(ArrayList<String> supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    @Override
    public String toString() {
        return "OTPEmailRecoverValidateResponse{" +
                "emailId='" + emailId + '\'' +
                ", consumerId='" + consumerId + '\'' +
                ", msg='" + msg + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", defaultLanguage='" + defaultLanguage + '\'' +
                ", supportedLanguages=" + supportedLanguages +
                ", deviceToken='" + deviceToken + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                '}';
    }
}
