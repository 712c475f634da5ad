/*
 * Callback for a month-calendar date pick, giving the date as text, as a Date, and its position.
 */
package com.draledor.myacuvue.consumer.interfaces;

import java.util.Date;

public interface MonthCalendarDateClickListener {
	void onDateSelectionFromMonthCalendar(String dateSelected, Date date, int position);
}
