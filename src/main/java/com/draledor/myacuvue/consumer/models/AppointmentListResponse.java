/*
 * Server reply whose Msg key holds the appointment list; a missing key leaves the list null, not
 * empty.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppointmentListResponse extends ServerResponseDataModel {
	@SerializedName("Msg")
	private List<AppointmentListModel> appointmentList;

	public List<AppointmentListModel> getAppointmentList() {
		return appointmentList;
	}

	public void setAppointmentList(List<AppointmentListModel> appointmentList) {
		this.appointmentList = appointmentList;
	}

	/**
	 * Adds the inherited error message after the list.
	 */
	@Override
	public String toString() {
		return "AppointmentListResponse{" +
				"Msg=" + appointmentList +
				", errorMsg='" + getErrorMessage() + '\'' +
				'}';
	}
}
