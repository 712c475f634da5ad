/*
 * Holds a configuration reply read with Gson. Every field takes its value from the JSON key named
 * in its @SerializedName annotation, and a key missing from the reply leaves that field null. The
 * getters and setters store and return values unchanged.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class BaseConfigResponse extends ServerResponseDataModel {

    @SerializedName("apiKey")
    private String apiKey;

    @SerializedName("baseUrl")
    private String baseUrl;

    @SerializedName("deprecatedMsg")
    private String deprecatedMsg;

    /**
     * Kept as the JSON text, not as a boolean; nothing here parses it, so callers must compare the
     * string themselves.
     */
    @SerializedName("forceUpdate")
    private String forceUpdate;

    @SerializedName("appStoreLink")
    private String appStoreLink;

    @SerializedName("siteKey")
    private String siteKey;

    public HashMap<String, String> getNewconsumerid() {
        return newconsumerid;
    }

    public void setNewconsumerid(HashMap<String, String> newconsumerid) {
        this.newconsumerid = newconsumerid;
    }

    /**
     * The whole JSON object under this key becomes one string-to-string map; the getter returns
     * this same map instance, so edits made by a caller change this object's state.
     */
    @SerializedName("newconsumerid")
    private HashMap<String,String> newconsumerid;


    public BaseConfigResponse() {
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAppStoreLink() {
        return appStoreLink;
    }

    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getDeprecatedMsg() {
        return deprecatedMsg;
    }

    public void setDeprecatedMsg(String deprecatedMsg) {
        this.deprecatedMsg = deprecatedMsg;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * There is no setter for siteKey, so within this class only Gson's field mapping writes it.
     */
    public String getSiteKey() {
        return siteKey;
    }

    @Override
    public String toString() {
        // Prints five of the string fields; siteKey and newconsumerid do not appear in the output.
        return "BaseConfigResponse{" +
                "apiKey='" + apiKey + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", deprecatedMsg='" + deprecatedMsg + '\'' +
                ", forceUpdate='" + forceUpdate + '\'' +
                ", appStoreLink='" + appStoreLink + '\'' +
                '}';
    }



}
