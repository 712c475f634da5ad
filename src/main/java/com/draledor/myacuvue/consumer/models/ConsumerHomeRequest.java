/*
 * Identifies the consumer and region whose home data is fetched; both setters must be called
 * before sending.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST home. As in AppointmentBookingRequest, the unique id goes out as "consumerId".
 */
public class ConsumerHomeRequest extends ServerRequestDataModel {

    /**
     * Field name and key differ; the annotation decides the JSON key.
     */
    @SerializedName("consumerId")
    private String uniqueId;

    @SerializedName("region")
    private String region;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
