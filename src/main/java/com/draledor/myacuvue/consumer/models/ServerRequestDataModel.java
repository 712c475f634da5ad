/*
 * Serves as the base for outgoing request models. It holds a request code, a generic request
 * object and a language value that every subclass inherits. The language value is computed when
 * the instance is created and can be replaced through setLanguage.
 */
package com.draledor.myacuvue.consumer.models;

import com.google.gson.annotations.SerializedName;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.enums.ERequestCode;

/**
 * This model is used by Request Data Object to
 * Provide Request Info
 *
 */

public class ServerRequestDataModel
{

	/**
	 * Marked transient, so Gson leaves it out of the JSON body.
	 */
	private transient ERequestCode requestCode;

	/**
	 * Has no annotation and is not transient, so Gson writes it under the key requestObject
	 * whenever it is non-null.
	 */
	private Object requestObject;

	/**
	 * Evaluated once per construction, so an instance keeps the app language of the moment it was
	 * built, even if that language changes later.
	 */
	@SerializedName("language")
	private String language = AppUtils.changeLanguageCodePerApigee(AppUtils.getAppLanguage(), false, true);

	public Object getRequestObject()
	{
		return requestObject;
	}

	public void setRequestObject( Object requestObject )
	{
		this.requestObject = requestObject;
	}

	public ERequestCode getRequestCode()
	{
		return requestCode;
	}

	public void setRequestCode( ERequestCode requestCode )
	{
		this.requestCode = requestCode;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage( String language )
	{
		this.language = language;
	}

	@Override
	public String toString()
	{
		return "ServerRequestDataModel {" +
				" requestCode=" + requestCode +
				", requestObject=" + requestObject +
				", language=" + language +
				'}';
	}
}
