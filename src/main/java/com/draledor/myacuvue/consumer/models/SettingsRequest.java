/*
 * Builds a settings update request for a consumer and device, with an optional marketing flag. The
 * inherited language field is also sent.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */
public class SettingsRequest extends ServerRequestDataModel
{
	@SerializedName("consumerId")
	private String consumerId;

	@SerializedName("deviceId")
	private String deviceId;

	/**
	 * Boxed Boolean, so it stays null when never set. Under Gson's default settings a null field
	 * is omitted from the JSON rather than sent as false.
	 */
	@SerializedName("newMarketingModes")
	private Boolean newMarketingModes;

	public void setConsumerId( String consumerId )
	{
		this.consumerId = consumerId;
	}

	public void setDeviceId( String deviceId )
	{
		this.deviceId = deviceId;
	}

	public String getConsumerId()
	{
		return consumerId;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	@Override
	public String toString()
	{
		// The only way to read newMarketingModes, since the class has a setter but no getter for
		// it.
		return "SettingsRequest {" +
				"consumerId=" + consumerId +
				", deviceId=" + deviceId +
				", newMarketingModes=" + newMarketingModes +
				", language='" + getLanguage() + '\'' +
				'}';
	}

	public void setNewMarketingModes( Boolean newMarketingModes )
	{
		this.newMarketingModes = newMarketingModes;
	}
}
