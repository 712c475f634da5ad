/*
 * Carries the fields of a secondary-login recovery request: device, secondary unique id and login
 * type. Because it extends ServerRequestDataModel, each instance also carries the inherited
 * language value set when it is constructed.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */
public class SecondaryRecoverRequest extends ServerRequestDataModel
{
	/**
	 * The three JSON keys match the field names exactly. The annotations only pin them against
	 * renaming the fields.
	 */
	@SerializedName("deviceId")
	private String deviceId;

	@SerializedName("secondaryUniqueId")
	private String secondaryUniqueId;

	@SerializedName("secondaryLoginType")
	private String secondaryLoginType;

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId( String deviceId )
	{
		this.deviceId = deviceId;
	}

	public String getSecondaryLoginType()
	{
		return secondaryLoginType;
	}

	public void setSecondaryLoginType( String secondaryLoginType )
	{
		this.secondaryLoginType = secondaryLoginType;
	}

	public String getSecondaryUniqueId()
	{
		return secondaryUniqueId;
	}

	public void setSecondaryUniqueId( String secondaryUniqueId )
	{
		this.secondaryUniqueId = secondaryUniqueId;
	}

	@Override
	public String toString() {
		// Reads language through getLanguage because the field is private in the parent class.
		return "SecondaryRecoverRequest{" +
				"deviceId='" + deviceId + '\'' +
				", secondaryUniqueId='" + secondaryUniqueId + '\'' +
				", secondaryLoginType='" + secondaryLoginType + '\'' +
				", language='" + getLanguage() + '\'' +
				'}';
	}
}
