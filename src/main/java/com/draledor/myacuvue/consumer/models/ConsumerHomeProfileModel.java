/*
 * Wraps a single HomeProfileDetailsModel read from the JSON key profile; the field is null when
 * the key is missing.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class ConsumerHomeProfileModel {

    @SerializedName("profile")
    private HomeProfileDetailsModel profile;

    public ConsumerHomeProfileModel() {
    }

    public HomeProfileDetailsModel getProfile() {
        return profile;
    }

    public void setProfile(HomeProfileDetailsModel profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        // The output is labelled HomeProfileDetailsModel, although it prints this wrapper.
        return "HomeProfileDetailsModel{" +
                "profile=" + profile +
                '}';
    }
}
