/*
 * Gson fills en from the "en" key only; other language keys are ignored, and en stays null if
 * absent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Localised names of a state; the app reads the English one.
 */
public class NamesDataModel {

    @SerializedName("en")
    private String en;

    public String getEn() {
        return en;
    }
}
