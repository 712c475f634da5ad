/*
 * Callers only write this model: they set the campaign name and its consent value, and Gson
 * serialises them as "name" and "value", with no getter to read them back.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * One named campaign consent and its value, in the notification preferences.
 */
public class NotificationCampaignModel {

    @SerializedName("name")
    private String name;

    /**
     * Boxed like the marketing flags: null is left out of the body.
     */
    @SerializedName("value")
    private Boolean value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }
}
