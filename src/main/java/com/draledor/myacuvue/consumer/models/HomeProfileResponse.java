/*
 * Top-level profile response: the key userProfile fills a HomeProfileModel, and the error message
 * comes from ServerResponseDataModel. If the key is missing, userProfile stays null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class HomeProfileResponse extends ServerResponseDataModel {
    @SerializedName("userProfile")
    private HomeProfileModel userProfile;

    public HomeProfileModel getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(HomeProfileModel userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String toString() {
        return "UserProfile { " +
                "userProfile=" + userProfile +
                ", errorMsg='" + getErrorMessage() + '\'' +
                '}';
    }
}
