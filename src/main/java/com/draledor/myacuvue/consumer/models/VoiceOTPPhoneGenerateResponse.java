/*
 * Gson fills sid and status from the reply. status is a free String, so the "failed" check is a
 * plain text comparison, and sid stays null when absent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an OTP by voice call: the call's id and status; status "failed" means no call.
 */
public class VoiceOTPPhoneGenerateResponse extends ServerResponseDataModel {

    @SerializedName("sid")
    private String sid;

    @SerializedName("status")
    private String status;

    public String getSid() {
        return sid;
    }

    public String getStatus() {
        return status;
    }
}
