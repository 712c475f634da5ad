/*
 * Holds a settings screen title together with a map and a list of languages. The list passes
 * through AppUtils.trimArrayList when it is set.
 */
package com.draledor.myacuvue.consumer.models;

import com.draledor.myacuvue.consumer.common.AppUtils;

import java.util.HashMap;
import java.util.List;

/**
 *
 * This Model is used to transfer, hold or retrieve data from or to User Interface
 *
 */
public class SettingsLanguageOptionModel
{
	private String title;

	/**
	 * Declared as a concrete HashMap, so callers must pass that type rather than any Map.
	 */
	private HashMap<String, String> hashOfLanguage;

	private List<String> listOfLanguage;

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public HashMap<String, String> getHashOfLanguage() {
		return hashOfLanguage;
	}

	public void setHashOfLanguage(HashMap<String, String> hashOfLanguage) {
		this.hashOfLanguage = hashOfLanguage;
	}

	public List<String> getListOfLanguage()
	{
		return listOfLanguage;
	}

	public void setListOfLanguage( List<String> listOfLanguage )
	{
		// Stores whatever trimArrayList returns, which need not be the list the caller passed.
		// Changes the caller later makes to its own list may therefore not show up here.
		this.listOfLanguage = AppUtils.trimArrayList( listOfLanguage );
	}

	@Override
	public String toString() {
		return "SettingsLanguageOptionModel{" +
				"title='" + title + '\'' +
				", hashOfLanguage=" + hashOfLanguage +
				", listOfLanguage=" + listOfLanguage +
				'}';
	}
}
