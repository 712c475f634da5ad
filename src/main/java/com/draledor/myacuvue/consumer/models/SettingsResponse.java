package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */
public class SettingsResponse extends ServerResponseDataModel
{
	/**
	 * The whole settings payload sits under the "setting" key. It is null if the response has no
	 * such key.
	 */
	@SerializedName("setting")
	private SettingsResponseDataModel setting;

	public SettingsResponseDataModel getSetting()
	{
		return setting;
	}

	public void setSetting( SettingsResponseDataModel response )
	{
		this.setting = response;
	}

	@Override
	public String toString()
	{
		return "SettingsResponse [setting = " + setting + "]";
	}
}
