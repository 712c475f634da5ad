/*
 * Gson maps the reply's "msg" key onto message, and getMessage returns it as is, or null when the
 * key is absent; the e-mail OTP reply inherits both.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply holding only a message, to the store save/update. Also the e-mail OTP check reply,
 * see OTPEmailValidateResponse.
 */
public class MyECPSaveResponse extends ServerResponseDataModel {

    @SerializedName("msg")
    private String message;

    public String getMessage() {
        return message;
    }
}
