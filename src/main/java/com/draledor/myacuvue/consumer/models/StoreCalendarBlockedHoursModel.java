/*
 * Holds one blocked date and its blocked hours from the store calendar. Both are raw strings taken
 * from the JSON keys Block_Date and Block_Hours. It is Serializable so that lists of it can be
 * passed along with StoreCalendarResponse.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */
public class StoreCalendarBlockedHoursModel implements Serializable
{
	@SerializedName("Block_Date")
	private String blockedDate;

	@SerializedName("Block_Hours")
	private String blockedHours;

	/**
	 * Returns the date string as received, without parsing it.
	 */
	public String getBlockedDate()
	{
		return blockedDate;
	}

	public void setBlockedDate( String blockedDate )
	{
		this.blockedDate = blockedDate;
	}

	public String getBlockedHours()
	{
		return blockedHours;
	}

	public void setBlockedHours( String blockedHours )
	{
		this.blockedHours = blockedHours;
	}

	@Override
	public String toString()
	{
		return "StoreCalendarBlockedHoursModel {" +
				" blockedDate='" + blockedDate + '\'' +
				", blockedHours='" + blockedHours + '\'' +
				'}';
	}
}
