/*
 * Read-only reply filled by Gson: the id tells whether a booking exists, and Msg carries the
 * server's message text.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of AppointmentBooking and AppointmentAction. The keys are capitalized like those of
 * AppointmentListResponse and AppointmentListModel.
 */
public class AppointmentBookingResponse extends ServerResponseDataModel {

    /**
     * A booking counts as made only when this is non-empty.
     */
    @SerializedName("AppointmentID")
    private String appointmentId;

    /**
     * Null when the reply has no Msg key.
     */
    @SerializedName("Msg")
    private String message;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getMessage() {
        return message;
    }
}
