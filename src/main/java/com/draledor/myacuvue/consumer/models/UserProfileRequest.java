/*
 * Request body for a user profile call that adds an AppsFlyer data object to the fields inherited
 * from ExperienceRequestDataModel; Gson writes it under the key "appsFlyer".
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class UserProfileRequest extends ExperienceRequestDataModel {

    @SerializedName("appsFlyer")
    private AppsflyerDataModel appsFlyer;

    public AppsflyerDataModel getAppsFlyer() {
        return appsFlyer;
    }

    public void setAppsFlyer(AppsflyerDataModel appsFlyer) {
        this.appsFlyer = appsFlyer;
    }

    @Override
    public String toString() {
        // Only appsFlyer is printed, so inherited request fields do not appear in this string.
        return "UserProfileRequest{" +
                "appsFlyer=" + appsFlyer +
                '}';
    }
}
