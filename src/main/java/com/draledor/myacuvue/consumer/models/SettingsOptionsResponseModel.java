/*
 * Gson fills id, name and enable from each option object. enable is a primitive, so a missing key
 * reads as false. setEnable changes only this in-memory object.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * One switch of a settings section: its id (e.g. "Email", "Appointments"), label and state.
 */
public class SettingsOptionsResponseModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("enable")
    private boolean enable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
