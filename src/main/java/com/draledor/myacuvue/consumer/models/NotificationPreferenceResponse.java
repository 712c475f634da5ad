package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * NotificationPreferenceResponse.java
 * <p/>
 * Response model for the notification settings
 */
public class NotificationPreferenceResponse extends ServerResponseDataModel {

    /**
     * Gson fills these from the keys named in the annotations. Any key missing from the response
     * leaves its field null.
     */
    @SerializedName("marketing")
    private NotificationMarketingModel marketing;

    @SerializedName("appointment")
    private NotificationAppointmentModel appointment;

    /**
     * Reminder settings use the same model type as appointment, so both keys must carry the same
     * JSON shape.
     */
    @SerializedName("reminder")
    private NotificationAppointmentModel reminder;

    @SerializedName("campaign")
    private List<NotificationCampaignModel> campaign;

    /*
     * @return the marketing
     */
    public NotificationMarketingModel getMarketing() {
        return marketing;
    }

    /*
     * @param marketing the marketing to set
     */
    public void setMarketing(NotificationMarketingModel marketing) {
        this.marketing = marketing;
    }

    /*
     * @return the appointment
     */
    public NotificationAppointmentModel getAppointment() {
        return appointment;
    }

    /*
     * @param appointment the appointment to set
     */
    public void setAppointment(NotificationAppointmentModel appointment) {
        this.appointment = appointment;
    }

    /*
     * @return the reminder
     */
    public NotificationAppointmentModel getReminder() {
        return reminder;
    }

    /*
     * @param reminder the reminder to set
     */
    public void setReminder(NotificationAppointmentModel reminder) {
        this.reminder = reminder;
    }


    /*
     * @return the campaign
     */
    public List<NotificationCampaignModel> getCampaign() {
        // Returns the list held by this object, not a copy, so a caller's edits change this
        // response. It is null when the response had no campaign key.
        return campaign;
    }

    /**
     * @param campaign the campaign to set
     */
    public void setCampaign(List<NotificationCampaignModel> campaign) {
        this.campaign = campaign;
    }

    @Override
    public String toString() {
        return "NotificationPreferenceResponse{" +
                "marketing=" + marketing +
                ", appointment=" + appointment +
                ", reminder=" + reminder +
                ", campaign=" + campaign +

                '}';
    }
}
