/*
 * Holds one nullable push flag; NotificationPreferenceRequest uses this type for both its
 * appointment and its reminder entries.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class NotificationAppointmentModel {

    /**
     * Boolean rather than boolean, so a missing value stays null instead of becoming false.
     */
    @SerializedName("pushEnabled")
    private Boolean pushEnabled;

    public Boolean getPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    @Override
    public String toString() {
        return "NotificationAppointmentModel{" +
                "pushEnabled=" + pushEnabled +
                '}';
    }
}
