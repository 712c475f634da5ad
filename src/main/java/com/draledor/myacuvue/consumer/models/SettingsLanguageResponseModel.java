/*
 * Gson fills the flag, the title and the list of language options from the nested object.
 * isAvailable is boxed, so a missing key gives null rather than false, and callers must guard
 * against null before unboxing it.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The languages section of the settings: whether it is shown, its title and the languages.
 */
public class SettingsLanguageResponseModel {

    @SerializedName("isAvailable")
    private Boolean isAvailable;

    @SerializedName("title")
    private String title;

    @SerializedName("options")
    private List<LanguageOptionsResponseModel> options;

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public String getTitle() {
        return title;
    }

    public List<LanguageOptionsResponseModel> getOptions() {
        return options;
    }
}
