/*
 * Callback for a week-calendar date pick, giving the date as text, as a Date, and its position.
 */
package com.draledor.myacuvue.consumer.interfaces;

import java.util.Date;

public interface WeekCalendarDateClickListener {
	void onDateSelectionFromWeekCalendar(String dateSelected, Date date, int position);
}
