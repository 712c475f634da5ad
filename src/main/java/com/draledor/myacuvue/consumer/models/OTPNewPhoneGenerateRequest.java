/*
 * Carries the consumer id, the new mobile number and the device id that Gson writes into a request
 * for an OTP to a new phone number. toString also reports the language held by the
 * ServerRequestDataModel parent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/*
 * Request model for generating an OTP for a new mobile number
 */
public class OTPNewPhoneGenerateRequest extends ServerRequestDataModel {

    @SerializedName("consumerId")
    private String consumerId;

    /**
     * Written under the key newMobileNo exactly as given; this class does no formatting or
     * checking of the number.
     */
    @SerializedName("newMobileNo")
    private String newMobileNo;

    @SerializedName("deviceId")
    private String deviceId;

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNewMobileNo() {
        return newMobileNo;
    }

    public void setNewMobileNo(String newMobileNo) {
        this.newMobileNo = newMobileNo;
    }

    @Override
    public String toString() {
        // Pulls the language from the inherited getLanguage, so log lines show it next to this
        // class's three fields.
        return "OTPNewPhoneGenerateRequest{" +
                "consumerId='" + consumerId + '\'' +
                ", newMobileNo='" + newMobileNo + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", language='" + getLanguage() + '\'' +
                '}';
    }
}
