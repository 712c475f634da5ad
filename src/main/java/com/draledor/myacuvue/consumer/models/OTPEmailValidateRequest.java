/*
 * Adds "uniqueId" and "deviceId" to the inherited "emailId" and "otp". Gson writes superclass and
 * subclass fields into one flat JSON object, so no key here may repeat a parent's key, or Gson
 * rejects the class.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body to verify a recovery e-mail of a signed-in consumer: the e-mail OTP check plus
 * the consumer and device ids.
 */
public class OTPEmailValidateRequest extends OTPEmailRecoverValidateRequest {

    @SerializedName("uniqueId")
    private String uniqueId;

    @SerializedName("deviceId")
    private String deviceId;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
