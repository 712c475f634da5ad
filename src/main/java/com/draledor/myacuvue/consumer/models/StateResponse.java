package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;

/**
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 */

public class StateResponse extends ServerResponseDataModel
{
	/**
	 * Fields are package-private rather than private, so classes in this package can read and
	 * write them directly.
	 */
	@SerializedName("id")
	String id;

	@SerializedName("names")
	NamesDataModel names;

	public void setId(String id) {
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public NamesDataModel getNames() {
		return names;
	}

	public void setNames(NamesDataModel names) {
		this.names = names;
	}

	@Override
	public String toString()
	{
		return "StateResponse{" +
				"id='" + id + '\'' +
				", names=" + names +
				'}';
	}
}
