/*
 * Holds one coupon applied to a transaction: code, name, type, wallet and record type, a
 * multiplier flag, and the numeric value, points and discount parsed from JSON.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to hold coupon details of a transaction
 */
public class TransactionCouponDetails
{
	@SerializedName("couponCode")
	private String couponCode;

	/**
	 * Primitive boolean, so it reads false when the key is absent.
	 */
	@SerializedName("multiplier")
	private boolean multiplier;

	/**
	 * Value, points and discount all start at 0D. A coupon without these keys therefore adds
	 * nothing numerically.
	 */
	@SerializedName( "value" )
	private double value = 0D;

	@SerializedName( "walletId" )
	private String walletId;

	@SerializedName( "couponName" )
	private String couponName;

	@SerializedName( "couponType" )
	private String couponType;

	@SerializedName( "recordTypeName" )
	private String recordTypeName;

	@SerializedName( "points" )
	private double points = 0D;

	@SerializedName( "discount" )
	private double discount = 0D;

	public String getCouponCode()
	{
		return couponCode;
	}

	public void setCouponCode( String couponCode )
	{
		this.couponCode = couponCode;
	}

	/**
	 * Returns the same field as isMultiplier. The two are interchangeable.
	 */
	public boolean getMultiplier()
	{
		return multiplier;
	}

	public double getValue()
	{
		return value;
	}

	public void setMultiplier( boolean multiplier )
	{
		this.multiplier = multiplier;
	}

	public void setValue( double value )
	{
		this.value = value;
	}

	public String getWalletId()
	{
		return walletId;
	}

	public void setWalletId( String walletId )
	{
		this.walletId = walletId;
	}

	/**
	 * Returns the same field as getMultiplier, in the usual bean form for a boolean.
	 */
	public boolean isMultiplier()
	{
		return multiplier;
	}

	public String getCouponName()
	{
		return couponName;
	}

	public void setCouponName( String couponName )
	{
		this.couponName = couponName;
	}

	public String getRecordTypeName()
	{
		return recordTypeName;
	}

	public void setRecordTypeName( String recordTypeName )
	{
		this.recordTypeName = recordTypeName;
	}

	public double getPoints()
	{
		return points;
	}

	public void setPoints( double points )
	{
		this.points = points;
	}

	public double getDiscount()
	{
		return discount;
	}

	public void setDiscount( double discount )
	{
		this.discount = discount;
	}

	@Override
	public String toString()
	{
		// Prints points and discount inside quotes even though they are doubles, for example
		// points='0.0'.
		return "TransactionCouponDetails{" +
				"couponCode='" + couponCode + '\'' +
				", multiplier=" + multiplier +
				", value=" + value +
				", walletId='" + walletId + '\'' +
				", couponName='" + couponName + '\'' +
				", couponType='" + couponType + '\'' +
				", recordTypeName='" + recordTypeName + '\'' +
				", points='" + points + '\'' +
				", discount='" + discount + '\'' +
				'}';
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
}
