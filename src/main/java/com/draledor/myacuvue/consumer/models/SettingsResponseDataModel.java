package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to hold SettingsData
 */
public class SettingsResponseDataModel {

    @SerializedName("languages")
    private SettingsLanguageResponseModel languages;

    @SerializedName("notifications")
    private SettingsNotificationResponseModel notifications;

    /**
     * Uses the same model type as notifications, so both sections are read with one shape.
     */
    @SerializedName("marketing")
    private SettingsNotificationResponseModel marketing;

    /**
     * Has a getter but no setter, so it can only be filled when Gson parses JSON.
     */
    @SerializedName("accountRecovery")
    private SettingsRecoveryResponseModel accountRecovery;

    /**
     * Has neither a getter nor a setter, so it is set only by parsing and read only inside
     * toString.
     */
    @SerializedName("copyRightText")
    private String copyRightText;

    @SerializedName("lockStoreMessage")
    private String lockStoreMessage;

    public String getLockStoreMessage() {
        return lockStoreMessage;
    }

    public void setLockStoreMessage(String lockStoreMessage) {
        this.lockStoreMessage = lockStoreMessage;
    }

    public SettingsLanguageResponseModel getLanguages() {
        return languages;
    }

    public void setLanguages(SettingsLanguageResponseModel languages) {
        this.languages = languages;
    }

    public SettingsNotificationResponseModel getNotifications() {
        return notifications;
    }

    public void setNotifications(SettingsNotificationResponseModel notifications) {
        this.notifications = notifications;
    }

    public SettingsRecoveryResponseModel getAccountRecovery() {
        return accountRecovery;
    }

    @Override
    public String toString() {
        // Leaves out marketing and lockStoreMessage. A null section prints as the word null.
        return "SettingsResponseDataModel [languages = " + languages + ", " +
                "notifications = " + notifications + ", " +
                "accountRecovery = " + accountRecovery + ", " +
                "copyRightText = "+copyRightText+"]";
    }

    public SettingsNotificationResponseModel getMarketing()
    {
        return marketing;
    }

    public void setMarketing( SettingsNotificationResponseModel marketing )
    {
        this.marketing = marketing;
    }
}
