/*
 * Describes one home-screen panel, whose panelType selects which of the other fields matter. Each
 * setXxxData method writes panelType together with the fields for that kind of panel and leaves
 * the rest as they were. An instance reused for another kind therefore keeps its earlier values.
 * Points, dates and times are kept as the strings passed in, with no parsing. The class is
 * Serializable, and its fields are an enum and strings, which Java serialization accepts.
 */
package com.draledor.myacuvue.consumer.models;

import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;

import java.io.Serializable;

public class HomePanelDataModel implements Serializable {
    private EHomePanelViewType panelType;
    private String personalMessage;
    private String appointmentTime;
    private String appointmentDate;
    private String storeNameInAppointments;
    private String totalPoints;
    private String vipPoints;
    private String ladderPoints;

    public void setPersonalMessageData(EHomePanelViewType panelType, String personalMessage) {
        this.panelType = panelType;
        this.personalMessage = personalMessage;
    }

    /**
     * Writes the same storeNameInAppointments field as setAppointmentData, so whichever of the two
     * runs last decides the store name.
     */
    public void setStoreData(EHomePanelViewType panelType, String storeNameInAppointments) {
        this.panelType = panelType;
        this.storeNameInAppointments = storeNameInAppointments;
    }

    public void setAppointmentData(EHomePanelViewType panelType, String appointmentTime, String appointmentDate, String storeNameInAppointments) {
        this.panelType = panelType;
        this.appointmentTime = appointmentTime;
        this.appointmentDate = appointmentDate;
        this.storeNameInAppointments = storeNameInAppointments;
    }

    /**
     * Sets only totalPoints. ladderPoints and vipPoints keep any earlier values, unlike
     * setPointsSGTWData, which writes all three.
     */
    public void setPointsHKData(EHomePanelViewType panelType, String totalPoints) {
        this.panelType = panelType;
        this.totalPoints = totalPoints;
    }

    /**
     * The arguments come in the order total, ladder, vip, which differs from the field declaration
     * order (total, vip, ladder). Passing values in declaration order would swap ladder and vip.
     */
    public void setPointsSGTWData(EHomePanelViewType panelType, String totalPoints, String ladderPoints, String vipPoints) {
        this.panelType = panelType;
        this.totalPoints = totalPoints;
        this.ladderPoints = ladderPoints;
        this.vipPoints = vipPoints;
    }

    /**
     * Sets only panelType, exactly as setPanelType does. No name value is stored.
     */
    public void setRewardsName(EHomePanelViewType panelType) {
        this.panelType = panelType;
    }

    public void setPanelType(EHomePanelViewType panelType) {
        this.panelType = panelType;
    }

    public EHomePanelViewType getPanelType() {
        return panelType;
    }

    public String getPersonalMessage() {
        return personalMessage;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getStoreNameInAppointments() {
        return storeNameInAppointments;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getVipPoints() {
        return vipPoints;
    }


    public String getLadderPoints() {
        return ladderPoints;
    }

    @Override
    public String toString() {
        return "HomePanelDataModel{" +
                "panelType=" + panelType +
                ", personalMessage='" + personalMessage + '\'' +
                ", appointmentTime='" + appointmentTime + '\'' +
                ", appointmentDate='" + appointmentDate + '\'' +
                ", storeNameInAppointments='" + storeNameInAppointments + '\'' +
                ", totalPoints='" + totalPoints + '\'' +
                ", ladderPoints='" + ladderPoints + '\'' +
                ", vipPoints='" + vipPoints + '\'' +
                '}';
    }
}
