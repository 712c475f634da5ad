/*
 * Gson reads the "html" key; the getter returns the markup unchanged, so rendering it is left to
 * the caller.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply with the terms and conditions page as HTML, for the sign-up consent.
 */
public class TnCResponse extends ServerResponseDataModel {

    @SerializedName("html")
    private String html;

    public String getHtml() {
        return html;
    }
}
