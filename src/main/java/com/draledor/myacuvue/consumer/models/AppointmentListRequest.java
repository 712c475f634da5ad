/*
 * Names the consumer and device whose appointments are listed; both are set before sending and
 * have no getters.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST AppointmentList. As in AppointmentBookingRequest, the unique id goes out as
 * "consumerId".
 */
public class AppointmentListRequest extends ServerRequestDataModel {

    /**
     * The JSON key comes from the annotation, so renaming the field does not change the body.
     */
    @SerializedName("consumerId")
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
