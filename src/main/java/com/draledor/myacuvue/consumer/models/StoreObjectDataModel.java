/*
 * Wraps a store zone so that stores can be sorted by the priority of their zone, in ascending
 * order.
 */
package com.draledor.myacuvue.consumer.models;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 *
 */
public class StoreObjectDataModel implements Comparable
{
	private StoreZoneDetailsModel storeZoneDetailsModel;

	public StoreZoneDetailsModel getStoreZoneDetailsModel()
	{
		return storeZoneDetailsModel;
	}

	public void setStoreZoneDetailsModel( StoreZoneDetailsModel storeZoneDetailsModel )
	{
		this.storeZoneDetailsModel = storeZoneDetailsModel;
	}

	@Override
	public String toString()
	{
		return "StoreObjectDataModel{" +
			   "storeZoneDetailsModel=" + storeZoneDetailsModel +
			   '}';
	}

	@Override
	public int compareTo( Object another )
	{
		StoreObjectDataModel other = ( StoreObjectDataModel )another;
		// Subtracts the two priorities. For example, priorities 2 and 5 give -3, so the priority-2
		// store sorts first. Both objects need storeZoneDetailsModel set, or this throws a
		// NullPointerException. A non-StoreObjectDataModel argument throws a ClassCastException.
		return this.storeZoneDetailsModel.getPriority() - ( (StoreObjectDataModel) other ).getStoreZoneDetailsModel().getPriority();
	}
}
