/*
 * One appointment as returned by the server, mapped from capitalized JSON keys such as
 * AppointmentDate and StoreID into plain string fields. AppointmentListResponse holds a list of
 * these. Every value, including the date and time, stays a string, so sorting or comparing dates
 * requires the caller to parse them.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable allows Java object serialization of instances, and all fields are Strings, which
 * are serializable too.
 */
public class AppointmentListModel implements Serializable {
	@SerializedName("AppointmentDate")
	private String appointmentDate;

	@SerializedName("AppointmentTime")
	private String appointmentTime;

	@SerializedName("AppointmentID")
	private String appointmentID;

	@SerializedName("RegionID")
	private String regionID;

	@SerializedName("StoreID")
	private String storeID;

	/**
	 * The Reason key is stored in reasonForBooking.
	 */
	@SerializedName("Reason")
	private String reasonForBooking;

	/**
	 * Two statuses come from separate keys: Status fills statusFromPro and BookingStatus fills
	 * statusFromConsumer. Mixing up the two keys would swap the two values.
	 */
	@SerializedName("Status")
	private String statusFromPro;

	@SerializedName("BookingStatus")
	private String statusFromConsumer;

	/**
	 * The RejectionReason key maps to cancellationReasonFromPro.
	 */
	@SerializedName("RejectionReason")
	private String cancellationReasonFromPro;

	public String getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(String appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	public String getAppointmentID() {
		return appointmentID;
	}

	public void setAppointmentID(String appointmentID) {
		this.appointmentID = appointmentID;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getCancellationReasonFromPro() {
		return cancellationReasonFromPro;
	}

	public void setCancellationReasonFromPro(String cancellationReasonFromPro) {
		this.cancellationReasonFromPro = cancellationReasonFromPro;
	}

	public String getReasonForBooking() {
		return reasonForBooking;
	}

	public void setReasonForBooking(String reasonForBooking) {
		this.reasonForBooking = reasonForBooking;
	}

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public String getStatusFromConsumer() {
		return statusFromConsumer;
	}

	public void setStatusFromConsumer(String statusFromConsumer) {
		this.statusFromConsumer = statusFromConsumer;
	}

	public String getStatusFromPro() {
		return statusFromPro;
	}

	public void setStatusFromPro(String statusFromPro) {
		this.statusFromPro = statusFromPro;
	}

	public String getStoreID() {
		return storeID;
	}

	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}

	/**
	 * Labels each value with its JSON key rather than its field name, so the output lines up with
	 * the raw server text.
	 */
	@Override
	public String toString() {
		return "AppointmentListModel{" +
				"AppointmentDate='" + appointmentDate + '\'' +
				", AppointmentTime='" + appointmentTime + '\'' +
				", AppointmentID='" + appointmentID + '\'' +
				", RegionID='" + regionID + '\'' +
				", StoreID='" + storeID + '\'' +
				", Reason='" + reasonForBooking + '\'' +
				", Status='" + statusFromPro + '\'' +
				", BookingStatus='" + statusFromConsumer + '\'' +
				", RejectionReason='" + cancellationReasonFromPro + '\'' +
				'}';
	}
}
