/*
 * Builds the notification preference payload on top of the fields inherited from
 * ExperienceRequestDataModel. It holds marketing consent, the appointment and reminder push flags,
 * and a list of campaign entries, each under its own JSON key.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationPreferenceRequest extends ExperienceRequestDataModel {
    @SerializedName("marketing")
    private NotificationMarketingModel marketing;
    @SerializedName("appointment")
    private NotificationAppointmentModel appointment;
    /**
     * Reuses NotificationAppointmentModel, so a reminder carries only a pushEnabled flag.
     */
    @SerializedName("reminder")
    private NotificationAppointmentModel reminder;
    @SerializedName("campaign")
    private List<NotificationCampaignModel> campaign;

    public NotificationMarketingModel getMarketing() {
        return marketing;
    }

    public void setMarketing(NotificationMarketingModel marketing) {
        this.marketing = marketing;
    }

    public NotificationAppointmentModel getAppointment() {
        return appointment;
    }

    public void setAppointment(NotificationAppointmentModel appointment) {
        this.appointment = appointment;
    }

    public NotificationAppointmentModel getReminder() {
        return reminder;
    }

    public void setReminder(NotificationAppointmentModel reminder) {
        this.reminder = reminder;
    }

    /**
     * Returns the stored list itself, and setCampaign keeps the caller's list without copying, so
     * edits made on either side change this request.
     */
    public List<NotificationCampaignModel> getCampaign() {
        return campaign;
    }

    public void setCampaign(List<NotificationCampaignModel> campaign) {
        this.campaign = campaign;
    }

    /**
     * Lists only the four fields declared here; no field of the parent request appears in the
     * output.
     */
    @Override
    public String toString() {
        return "NotificationPreferenceRequest{" +
                "marketing=" + marketing +
                ", appointment=" + appointment +
                ", reminder=" + reminder +
                ", campaign=" + campaign +
                '}';
    }
}
