/*
 * Holds a store's calendar: a UTC time, a business-hours string and a list of blocked dates.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */
public class StoreCalendarResponse extends ServerResponseDataModel implements Serializable
{

	/**
	 * Boxed Long, so it is null when the key utc is absent. Unboxing it in that case throws a
	 * NullPointerException.
	 */
	@SerializedName( "utc" )
	private Long UTCTime;

	@SerializedName( "BusinessHours" )
	private String businessHours;

	@SerializedName( "BlockHours" )
	private List<StoreCalendarBlockedHoursModel> blockedHours;

	public Long getUTCTime() {
		return UTCTime;
	}

	public void setUTCTime(Long UTCTime) {
		this.UTCTime = UTCTime;
	}

	public List<StoreCalendarBlockedHoursModel> getBlockedHours()
	{
		return blockedHours;
	}

	public void setBlockedHours( List<StoreCalendarBlockedHoursModel> blockedHours )
	{
		this.blockedHours = blockedHours;
	}

	public String getBusinessHours()
	{
		return businessHours;
	}

	public void setBusinessHours( String businessHours )
	{
		this.businessHours = businessHours;
	}

	@Override
	public String toString()
	{
		// Omits UTCTime and adds the inherited error message.
		return "StoreCalendarResponse {" +
				" blockedHours=" + blockedHours +
				", businessHours='" + businessHours + '\'' +
				", errorMsg='" + getErrorMessage() + '\'' +
				'}';
	}
}
