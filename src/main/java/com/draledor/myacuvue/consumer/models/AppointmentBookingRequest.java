/*
 * Gson request body for booking an appointment: region, store, device and consumer identifiers, a
 * purpose, the date and time as strings, and three UTC long values. The caller fills it through
 * setters before sending, and Gson writes the serialized names rather than the field names.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

public class AppointmentBookingRequest extends ServerRequestDataModel {
	@SerializedName("region")
	private String region;

	@SerializedName("bookingDate")
	private String bookingDate;

	@SerializedName("bookingTime")
	private String bookingTime;

	/**
	 * Sent under the JSON key reason, so the server sees reason while the Java code uses purpose.
	 */
	@SerializedName("reason")
	private String purpose;

	@SerializedName("storeId")
	private String storeId;

	@SerializedName("deviceId")
	private String deviceId;

	/**
	 * Sent as consumerId; the Java name uniqueId never appears in the JSON.
	 */
	@SerializedName("consumerId")
	private String uniqueId;

	/*Create Appointment time to Long*/
	@SerializedName("bookingDateUTC")
	private long bookingDateUTC;

	/**
	 * Primitive longs default to 0, and Gson writes primitives even when they were never set, so
	 * an unset start or end goes out as 0 rather than being omitted.
	 */
	@SerializedName("bookingStartUTC")
	private long bookingStartUTC;

	@SerializedName("bookingEndUTC")
	private long bookingEndUTC;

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

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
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
	 * Labels each value with its Java field name, so purpose and uniqueId appear here under
	 * different names from the JSON keys.
	 */
	@Override
	public String toString() {
		return "AppointmentBookingRequest{" +
				"region='" + region + '\'' +
				", bookingDate='" + bookingDate + '\'' +
				", bookingTime='" + bookingTime + '\'' +
				", purpose='" + purpose + '\'' +
				", storeId='" + storeId + '\'' +
				", deviceId='" + deviceId + '\'' +
				", uniqueId='" + uniqueId + '\'' +
				", bookingDateUTC=" + bookingDateUTC +
				", bookingStartUTC=" + bookingStartUTC +
				", bookingEndUTC=" + bookingEndUTC +
				'}';
	}
}
