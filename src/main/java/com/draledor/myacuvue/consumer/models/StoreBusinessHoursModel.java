package com.draledor.myacuvue.consumer.models;

import java.util.List;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */

public class StoreBusinessHoursModel
{
	private String slotTag;

	private String slotEndTime;

	private String slotStartTime;

	private List<String> blockedDates;

	/**
	 * The start time comes before the end time in the arguments. There are no setters, and
	 * blockedDates is kept as passed, not copied.
	 */
	public StoreBusinessHoursModel( String slotTag, String slotStartTime, String slotEndTime, List<String> blockedDates )
	{
		this.slotTag = slotTag;
		this.slotEndTime = slotEndTime;
		this.slotStartTime = slotStartTime;
		this.blockedDates = blockedDates;
	}

	public List<String> getBlockedDates() {
		return blockedDates;
	}

	public String getSlotEndTime() {
		return slotEndTime;
	}

	public String getSlotStartTime() {
		return slotStartTime;
	}

	public String getSlotTag() {
		return slotTag;
	}
}
