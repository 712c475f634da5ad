/*
 * Holds the master-list settings that arrive under Gson-annotated JSON keys. The three string
 * values are read and written through plain accessors, with no parsing or checks.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class MasterListModel {

    /**
     * Kept as a String rather than a boolean, so the server's text is stored unparsed and callers
     * decide how to read it.
     */
    @SerializedName("calendarDaysEnable")
    private String calendarDaysEnable;

    @SerializedName("calendarDaysEnableFrom")
    private String calendarDaysEnableFrom;

    @SerializedName("copyRightText")
    private String copyRightText;

    public String getCalendarDaysEnable() {
        return calendarDaysEnable;
    }

    public void setCalendarDaysEnable(String calendarDaysEnable) {
        this.calendarDaysEnable = calendarDaysEnable;
    }

    public String getCalendarDaysEnableFrom() {
        return calendarDaysEnableFrom;
    }

    public void setCalendarDaysEnableFrom(String calendarDaysEnableFrom) {
        this.calendarDaysEnableFrom = calendarDaysEnableFrom;
    }

    public String getCopyRightText() {
        return copyRightText;
    }

    public void setCopyRightText(String copyRightText) {
        this.copyRightText = copyRightText;
    }

    @Override
    public String toString() {
        return "MasterListModel{" +
                "calendarDaysEnable='" + calendarDaysEnable + '\'' +
                '}';
    }
}
