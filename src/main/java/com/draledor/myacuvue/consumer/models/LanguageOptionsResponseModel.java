/*
 * Gson fills both values; code identifies the language and name is the text listed, and each is
 * null if its key is missing.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * One language offered in the settings: its display name and its code.
 */
public class LanguageOptionsResponseModel {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
