/*
 * Builds a terms-and-conditions status request for a device and mobile number. It can also carry a
 * referral consumer and referral link. The inherited language field is part of the request.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 *This Model is used to transfer, hold or retrieve data from or to User Interface
 */
public class TnCStatusRequest extends ServerRequestDataModel
{
	@SerializedName("deviceId")
	private String deviceId;

	/**
	 * The Java name mobileNumber is sent under the shorter JSON key mobile.
	 */
	@SerializedName("mobile")
	private String mobileNumber;

	/**
	 * Kept as a string, and nothing here restricts which status values are allowed.
	 */
	@SerializedName("tncStatus")
	private String tncStatus;

	/**
	 * Null unless set. Under Gson's default settings this and referralLink are then left out of
	 * the JSON.
	 */
	@SerializedName("referralConsumer")
	private String referralConsumer;

	@SerializedName( "referralLink" )
	private String referralLink;


	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId( String deviceId )
	{
		this.deviceId = deviceId;
	}

	public String getMobileNumber()
	{
		return mobileNumber;
	}

	public void setMobileNumber( String mobileNumber )
	{
		this.mobileNumber = mobileNumber;
	}


	public String getTncStatus()
	{
		return tncStatus;
	}

	public void setTncStatus( String tncStatus )
	{
		this.tncStatus = tncStatus;
	}

	@Override
	public String toString()
	{
		// Labels the number as mobile to match its JSON key. It ends with the inherited language.
		return "TnCStatusRequest {" +
				" deviceId='" + deviceId + '\'' +
				", mobile='" + mobileNumber + '\'' +
				", tncStatus='" + tncStatus + '\'' +
				", referralConsumer='" + referralConsumer + '\'' +
				", referralLink='" + referralLink + '\'' +
				", language='" + getLanguage() + '\'' +
				'}';
	}

	public String getReferralConsumer()
	{
		return referralConsumer;
	}

	public void setReferralConsumer( String referralConsumer )
	{
		this.referralConsumer = referralConsumer;
	}

	public String getReferralLink()
	{
		return referralLink;
	}

	public void setReferralLink( String referralLink )
	{
		this.referralLink = referralLink;
	}
}
