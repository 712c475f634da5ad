/*
 * Shows a day number that DayDecorators can restyle. bind stores the date's day number as the text
 * and keeps the decorator list, and decorate later passes this view to each decorator in list
 * order. bind must come before decorate, because decorate uses the list that bind saved, and a
 * later decorator overrides what an earlier one set.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.interfaces.DayDecorator;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A day cell of CustomCalendarView: shows the day of the month of its date, and lets the
 * decorators restyle it.
 */
public class DayView extends TextView {

    private List<DayDecorator> decorators;

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the cell's date, whose day of the month becomes its text (the calendar parses it back
     * on a click), and the decorators, which may be null.
     */
    public void bind(Date date, List<DayDecorator> decorators) {
        this.decorators = decorators;
        // Calendar.getInstance uses the default time zone, so the number shown is the local day of
        // that instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Applies the decorators, if any.
     */
    public void decorate() {
        if (decorators != null) {
            for (DayDecorator decorator : decorators) {
                decorator.decorate(this);
            }
        }
    }
}
