package com.draledor.myacuvue.consumer.common;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {
    private static final String TAG = CalendarUtils.class.getSimpleName();

    /**
     * This method returns whether the argument are from  same month or  not.
     *
     * @param firstCalendar
     * @param SecondCalendar
     * @return true if same month other wise false.
     */
    public static boolean isSameMonth(Calendar firstCalendar, Calendar SecondCalendar) {
        // Era and year are compared too, so the same month in different years gives false. Null
        // for either argument gives false.
        return firstCalendar != null &&
                SecondCalendar != null &&
                firstCalendar.get(Calendar.ERA) == SecondCalendar.get(Calendar.ERA) &&
                firstCalendar.get(Calendar.YEAR) == SecondCalendar.get(Calendar.YEAR) &&
                firstCalendar.get(Calendar.MONTH) == SecondCalendar.get(Calendar.MONTH);
    }

    /**
     * This method returns true if date is before the start of the day 7 days from now, else false.
     *
     * @param date
     * @return isPastDate
     */
    public static boolean isPastDay(Date date) {
        // The cutoff is local midnight at the start of the day seven days from now. A date exactly
        // at the cutoff is not before it.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.DAY_OF_MONTH, 7);
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        return date.before(currentCalendar.getTime()) ? true : false;
    }

    /**
     * This method returns true if date is past by n days else false.
     *
     * @param date                [Date} Date in dd--mm-yy hh:mm format.
     * @param minimumDateToBeShow This parameter passed the current Date for which Date I need to check to
     *                            whether the date is future of current or not if date is before minimumDateToBeShow
     *                            other wise after the parameter.
     * @return isPastDate here isPastDate is true or false date.
     */
    public static boolean isPastDayConsumer(Date date, Calendar minimumDateToBeShow) {
        // Works on a clone so the caller's calendar isn't moved. The day offset comes from
        // preferences, and a non-numeric value throws NumberFormatException.
        Calendar currentCalendar = (Calendar) minimumDateToBeShow.clone();
        currentCalendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(MyAcuvueEncryptedPreferences.getCalendarDaysToBeEnabledFrom()));
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        return date.before(currentCalendar.getTime()) ? true : false;
    }


    /**
     * This method returns true if date is last allow if calendar is not enabled then return false.
     *
     * @param date [Date} Date in dd-mm--yy hh:mm format.
     * @return isLastDateEnabled  here isPastDate is true or false datr.
     */
    public static boolean lastLimitDayDay(Date date) {
        Calendar currentCalendar = Calendar.getInstance();
        // True only for dates strictly after local midnight at the start of today plus the
        // enabled-days setting.
        currentCalendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(MyAcuvueEncryptedPreferences.getCalendarDaysToBeEnabled()));
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        return date.after(currentCalendar.getTime()) ? true : false;
    }

    /**
     * This method returns true if date is last allow if calendar is not enabled then return false.
     *
     * @param date                [Date} Date in dd-mm--yy hh:mm format.
     * @param minimumDateToBeShow This parameter passed the current Date for which Date I need to check to
     *                            whether the date is future of current or not if date is before minimumDateToBeShow
     *                            other wise after the parameter.
     * @return isLastDateEnabled  here isPastDate is true or false date.
     */
    public static boolean lastLimitDayDayConsumer(Date date, Calendar minimumDateToBeShow) {
        // Same cutoff as lastLimitDayDay, but counted from the passed calendar instead of now; the
        // clone leaves that calendar unchanged.
        Calendar currentCalendar =  (Calendar) minimumDateToBeShow.clone();
        currentCalendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(MyAcuvueEncryptedPreferences.getCalendarDaysToBeEnabled()));
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
        return date.after(currentCalendar.getTime()) ? true : false;
    }

    /**
     * get Formated Date From UTC Time stamp
     *
     * @param timeStamp
     * @param dateFormat
     */
    public static String getDateFromUTCTimestamp(long timeStamp, String dateFormat) {
        // Returns null if formatting throws.
        try {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(timeStamp);
            return DateFormat.format(dateFormat, cal.getTimeInMillis()).toString();
        } catch (Exception e) {
            MyAcuvueLogger.e(TAG, " Date format exception: " + e);
        }

        return null;
    }

    /**
     * This method helps to decide whether next button should be enabled or not
     *
     * @param selectedCalendarDate Current selected date in calendar(month marked)
     * @param checkCalendarMap     A calendar which gets passed for comparison after adding the enabled number of days.
     *                             This actually decides the limit.
     * @return true if we need to enable next button.
     */
    public static boolean isNextButtonenabled(Calendar selectedCalendarDate, Calendar checkCalendarMap) {
        // The limit is the passed calendar plus the enabled-days setting, on a clone so the
        // caller's calendar is unchanged. Example: with 30 days enabled from 20 Jan, the limit
        // falls in February, so January shows the next button.
        Calendar todaysCalendarMap = (Calendar) checkCalendarMap.clone();
        todaysCalendarMap.add(Calendar.DAY_OF_MONTH, Integer.parseInt(MyAcuvueEncryptedPreferences.getCalendarDaysToBeEnabled()));
        return (selectedCalendarDate.get(Calendar.YEAR) < todaysCalendarMap.get(Calendar.YEAR) || (selectedCalendarDate.get(Calendar.YEAR) == todaysCalendarMap.get(Calendar.YEAR) && selectedCalendarDate.get(Calendar.MONTH) < todaysCalendarMap.get(Calendar.MONTH)));
    }


    /**
     * This method helps to decide whether previous button should be enabled or not
     *
     * @param selectedCalendarDate Current selected date in calendar.
     * @param checkCalendarMap     A calendar which gets passed for comparison. This actually decides the limit.
     * @return true if we need to enable previous button.
     */
    public static boolean isPreviousButtonenabled(Calendar selectedCalendarDate, Calendar checkCalendarMap) {
        Calendar todaysCalendarMap = (Calendar) selectedCalendarDate.clone();
        todaysCalendarMap.add(Calendar.DAY_OF_MONTH, Integer.parseInt(MyAcuvueEncryptedPreferences.getCalendarDaysToBeEnabledFrom()));
        // True when the selected year is later, or the year is the same and the month is later,
        // than the passed calendar's. Example: March selected against a February limit gives true.
        return (selectedCalendarDate.get(Calendar.YEAR) > checkCalendarMap.get(Calendar.YEAR)) ||
                (selectedCalendarDate.get(Calendar.YEAR) == checkCalendarMap.get(Calendar.YEAR) &&
                        selectedCalendarDate.get(Calendar.MONTH) > checkCalendarMap.get(Calendar.MONTH));
    }


    /**
     * This method converts and retuns String from equivalnt UTCdate.
     *
     * @param date date in UTC time zone.
     * @return String
     */
    public static String getDateFromUTC(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        Date currentLocalTime = calendar.getTime();
        // Output uses the device's default time zone and a 12-hour clock with AM/PM, e.g.
        // "07-08-<year> 2:05 PM".
        SimpleDateFormat date2 = new SimpleDateFormat("dd-MM-yyyy h:mm a");
        String localTime = date2.format(currentLocalTime);
        System.out.println(localTime);
        return localTime;
    }
}
