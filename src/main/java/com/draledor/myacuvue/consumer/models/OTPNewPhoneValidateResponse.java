/*
 * Gson fills msg and deviceToken from the reply. A reply without "msg" leaves msg null, which
 * fails the non-empty test for success just as an empty message does.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the new-number OTP check: a non-empty message means success; the device token is
 * the one for the new number.
 */
public class OTPNewPhoneValidateResponse extends ServerResponseDataModel {

    @SerializedName("msg")
    private String msg;

    @SerializedName("deviceToken")
    private String deviceToken;

    public String getMsg() {
        return msg;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
