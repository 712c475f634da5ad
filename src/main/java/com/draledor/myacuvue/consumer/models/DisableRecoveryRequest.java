/*
 * Carries a consumer id, a device id and a mail type as a request body; Gson writes them under the
 * annotated keys alongside the parent request model's fields. The class adds no checks, so any of
 * these values may be null.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class DisableRecoveryRequest extends ServerRequestDataModel
{
    @SerializedName("consumerId")
    private String consumerId;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("mailType")
    private String mailType;

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }


    public String getConsumerId() {
        return consumerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMailType() {
        return mailType;
    }

    /**
     * Prints the three values unquoted, then the language from the parent class.
     */
    @Override
    public String toString()
    {
        return "DisableRecoveryRequest {" +
                "consumerId=" + consumerId +
                ", deviceId=" + deviceId +
                ", mailTyple=" + mailType +
                ", language='" + getLanguage()+ '\'' +
                '}';
    }
}
