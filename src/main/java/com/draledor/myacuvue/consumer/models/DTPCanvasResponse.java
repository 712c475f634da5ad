/*
 * Both values are plain text. msgCode is compared as a String, so it is "200" and not the number
 * 200.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the delivery page token check: message code "200" and the pre-order page to load.
 */
public class DTPCanvasResponse extends ServerResponseDataModel {

    @SerializedName("msgCode")
    private String msgCode;

    /**
     * Null when the key is missing.
     */
    @SerializedName("preOrderUrl")
    private String preOrderUrl;

    public String getMsgCode() {
        return msgCode;
    }

    public String getPreOrderUrl() {
        return preOrderUrl;
    }
}
