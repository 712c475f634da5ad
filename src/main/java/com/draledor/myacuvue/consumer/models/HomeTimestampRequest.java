/*
 * Request body that names a home screen under the homeScreen key and carries the language field
 * from ServerRequestDataModel. toString reads that language through the inherited getLanguage,
 * since this class has no field for it.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class HomeTimestampRequest extends ServerRequestDataModel
{

    @SerializedName("homeScreen")
    private String homeScreen;

    public String getHomeScreen() {
        return homeScreen;
    }

    public void setHomeScreen(String homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public String toString() {
        return "HomeTimestampRequest{" +
                "homeScreen='" + homeScreen + '\'' +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}
