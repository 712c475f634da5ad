/*
 * Callbacks for a picked date with its grid cell, and for a month change.
 */
package com.draledor.myacuvue.consumer.interfaces;

import java.util.Date;

public interface CalendarListener {
	void onDateSelected(Date date, String dayName, int rowNumber, int columnNumber);
	void onMonthChanged(Date date);
}
