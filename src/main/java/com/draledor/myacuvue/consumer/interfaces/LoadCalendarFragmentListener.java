/*
 * Callback asking for a fragment load for a date, its day name, and its grid row and column.
 */
package com.draledor.myacuvue.consumer.interfaces;

import java.util.Date;

public interface LoadCalendarFragmentListener {
    void onLoadFragmentRequested(Date date, String dayName, int rowNumber, int columnNumber);
}
