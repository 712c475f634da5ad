/*
 * Gson fills content from the reply. It has no setter, so only parsing sets it, and it stays null
 * when the key is missing.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the localization content calls (privacy, about, contact): one text block shown as is.
 */
public class AboutMyAcuvueResponse extends ServerResponseDataModel {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
