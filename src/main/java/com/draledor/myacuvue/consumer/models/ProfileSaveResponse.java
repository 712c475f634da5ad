/*
 * Gson reads "message" and "msgCode" into the two Strings, and either is null when absent. The
 * review reply inherits both fields, so both replies expose the same two getters.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply holding a message and its message code, to the profile save. Also the review reply,
 * see RateAndReviewResponse.
 */
public class ProfileSaveResponse extends ServerResponseDataModel {

    @SerializedName("message")
    private String message;

    @SerializedName("msgCode")
    private String msgCode;

    public String getMessage() {
        return message;
    }

    public String getMsgCode() {
        return msgCode;
    }
}
