/*
 * Gson fills the flag, the title and the options list; the recovery subclass adds nothing, so it
 * reads the same keys. getOptions returns the live list, and each entry's setEnable changes it in
 * place, so a switch flipped through one reference shows through every other.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A section of switches in the settings (notifications, marketing, and through
 * SettingsRecoveryResponseModel the account recovery): whether it is shown, its title and its
 * options.
 */
public class SettingsNotificationResponseModel {

    /**
     * Boxed: the marketing section is checked against null.
     */
    @SerializedName("isAvailable")
    private Boolean isAvailable;

    @SerializedName("title")
    private String title;

    @SerializedName("options")
    private List<SettingsOptionsResponseModel> options;

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public String getTitle() {
        return title;
    }

    public List<SettingsOptionsResponseModel> getOptions() {
        return options;
    }
}
