/*
 * Holds one reward line for a checkout as a plain bean. Gson maps its six fields to the JSON keys
 * named in their annotations. Each getter or setter reads or writes one field, with no checks.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */



public class RewardItemCheckoutModel
{
	@SerializedName("lifeStyleRewardID")
	private String lifeStyleRewardID;

	@SerializedName("partnerInformation")
	private String partnerInformation;

	/**
	 * Starts at 0, so a reward that is never given a value, or is parsed from JSON without this
	 * key, requires no points.
	 */
	@SerializedName("pointsRequired")
	private int pointsRequired = 0;

	/**
	 * Being a primitive int, this reads 0 rather than null when it is never set.
	 */
	@SerializedName("quantity")
	private int quantity;

	@SerializedName("rewardTitle")
	private String rewardTitle;

	@SerializedName("rewardType")
	private String rewardType;

	public String getLifeStyleRewardID()
	{
		return lifeStyleRewardID;
	}

	public void setLifeStyleRewardID( String lifeStyleRewardID )
	{
		this.lifeStyleRewardID = lifeStyleRewardID;
	}

	public String getPartnerInformation()
	{
		return partnerInformation;
	}

	public void setPartnerInformation( String partnerInformation )
	{
		this.partnerInformation = partnerInformation;
	}

	public int getPointsRequired()
	{
		return pointsRequired;
	}

	public void setPointsRequired( int pointsRequired )
	{
		this.pointsRequired = pointsRequired;
	}

	public String getRewardTitle()
	{
		return rewardTitle;
	}

	public void setRewardTitle( String rewardTitle )
	{
		this.rewardTitle = rewardTitle;
	}

	public String getRewardType()
	{
		return rewardType;
	}

	public void setRewardType( String rewardType )
	{
		this.rewardType = rewardType;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public String toString()
	{
		// Labels the text RewardCheckOutRequest rather than the class name. It wraps the numeric
		// quantity and pointsRequired in quotes like strings, for example quantity='2'.
		return "RewardCheckOutRequest {"
			   + "lifeStyleRewardID='" + lifeStyleRewardID + '\''
			   + ", partnerInformation='" + partnerInformation + '\''
			   + ", quantity='" + quantity + '\''
			   + ", rewardTitle='" + rewardTitle + '\''
			   + ", pointsRequired='" + pointsRequired + '\''
			   + ", rewardType='" + rewardType + '\''
			   + '}';
	}
}
