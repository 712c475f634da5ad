/*
 * Gson request body for changing an existing appointment. It identifies the appointment, the
 * device and the consumer, and carries the new date, time, status and purpose plus three UTC long
 * values. Unlike the booking request, it has an appointment ID and a status and has no region or
 * store.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class AppointmentModifyRequest extends ServerRequestDataModel {
	@SerializedName("bookingDate")
	private String bookingDate;

	@SerializedName("bookingTime")
	private String bookingTime;

	/**
	 * Status is a free-form string, and no values are checked here.
	 */
	@SerializedName("status")
	private String status;

	/**
	 * Serialized as reason; purpose is only the Java name.
	 */
	@SerializedName("reason")
	private String purpose;

	@SerializedName("appointmentId")
	private String appointmentId;

	@SerializedName("deviceId")
	private String deviceId;

	/**
	 * Serialized as consumerId.
	 */
	@SerializedName("consumerId")
	private String uniqueId;

	/*Modify Appointment time to Long*/
	@SerializedName("bookingDateUTC")
	private long bookingDateUTC;

	/**
	 * Unset long fields stay 0, and Gson still writes them.
	 */
	@SerializedName("bookingStartUTC")
	private long bookingStartUTC;

	@SerializedName("bookingEndUTC")
	private long bookingEndUTC;

	public String getAppointmentId() {
		return appointmentId;
	}

	public void setAppointmentId(String appointmentId) {
		this.appointmentId = appointmentId;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingTime() {
		return bookingTime;
	}

	public void setBookingTime(String bookingTime) {
		this.bookingTime = bookingTime;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public long getBookingDateUTC() {
		return bookingDateUTC;
	}

	public void setBookingDateUTC(long bookingDateUTC) {
		this.bookingDateUTC = bookingDateUTC;
	}

	public long getBookingStartUTC() {
		return bookingStartUTC;
	}

	public void setBookingStartUTC(long bookingStartUTC) {
		this.bookingStartUTC = bookingStartUTC;
	}

	public long getBookingEndUTC() {
		return bookingEndUTC;
	}

	public void setBookingEndUTC(long bookingEndUTC) {
		this.bookingEndUTC = bookingEndUTC;
	}

	/**
	 * Uses the Java field names as labels, not the JSON keys.
	 */
	@Override
	public String toString() {
		return "AppointmentModifyRequest{" +
				"bookingDate='" + bookingDate + '\'' +
				", bookingTime='" + bookingTime + '\'' +
				", status='" + status + '\'' +
				", purpose='" + purpose + '\'' +
				", appointmentId='" + appointmentId + '\'' +
				", deviceId='" + deviceId + '\'' +
				", uniqueId='" + uniqueId + '\'' +
				", bookingDateUTC=" + bookingDateUTC +
				", bookingStartUTC=" + bookingStartUTC +
				", bookingEndUTC=" + bookingEndUTC +
				'}';
	}
}
