/*
 * Holds a profile value with an IP value and a timestamp string for sending profile data. It
 * extends ServerRequestDataModel, so it also carries the inherited language, request code and
 * request object.
 */
package com.draledor.myacuvue.consumer.models;

/**
 * This model is used by Request Profile Data Object to
 * Provide Request Info
 *
 */

public class SendProfileToServerDataModel extends ServerRequestDataModel {

    private String profileValue;

    public String getTimeStampData() {
        return timeStampData;
    }

    public void setTimeStampData(String timeStampData) {
        this.timeStampData = timeStampData;
    }

    /**
     * The timestamp is kept as free text, and nothing here parses or checks its format.
     */
    private String timeStampData;

    public String getIpValue() {
        return ipValue;
    }

    public void setIpValue(String ipValue) {
        this.ipValue = ipValue;
    }

    private String ipValue;

    /**
     * The explicit empty constructor still runs the parent's field initializer, so language gets
     * its default.
     */
    public SendProfileToServerDataModel() {

    }

    public String getProfileValue() {
        return profileValue;
    }

    public void setProfileValue(String profileValue) {
        this.profileValue = profileValue;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here and leaves out the inherited language and
        // request fields.
        return "SendProfileToServerDataModel{" +
                "profileValue='" + profileValue + '\'' +
                ", ipValue='" + ipValue + '\'' +
                ", timeStampData='" + timeStampData + '\'' +
                '}';
    }
}
