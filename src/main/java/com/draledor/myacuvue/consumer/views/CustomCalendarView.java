/*
 * Draws a 42-cell month grid, or one week row of it, and reports month changes and day taps to a
 * CalendarListener. Every "today" value is parsed from the string given to setUTCTime and falls
 * back to the device clock. Callers set that string, the view mode and the week, month, date and
 * color tags, then call initializeCalendar, which wires the month buttons and draws the first
 * month through refreshCalendar. refreshCalendar stores the calendar, fills the cells in
 * setDaysInCalendar, sets the title and re-highlights the stored date. A day tap builds the date
 * from the cell's text, notifies the listener and moves the highlight through
 * markDayAsSelectedDay, which remembers the last selected day and its color.
 */
package com.draledor.myacuvue.consumer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.CalendarUtils;
import com.draledor.myacuvue.consumer.interfaces.CalendarListener;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This is Custom Calendar Widget which is used to show a month view or a single week view.
 */
public class CustomCalendarView extends LinearLayout {

    private Context mContext;
    private int calendarBackgroundColor;
    private int dayOfWeekTextColor;
    private int disabledDayTextColor;
    private int selectedDayTextColor;
    private int sundayColorTextColor;
    /**
     * This holds a color, not a day number: it is read from a color attribute and used as the text
     * color of the last grid column in setDaysInCalendar.
     */
    private int currentDayOfMonth;
    private View view;
    private String currentDate = "";
    /**
     * Month offset from today's calendar; each button click rebuilds the shown month as today plus
     * this offset, and setDaysInCalendar only skips ahead to the next month while it is zero.
     */
    private int currentMonthIndex = 0;
    private Calendar currentCalendar;
    private Locale locale;
    private RelativeLayout previousMonthButton;
    private RelativeLayout nextMonthButton;
    private CalendarListener calendarListener;
    /**
     * When false, setDaysInCalendar hides every disabled cell instead of only greying it.
     */
    private boolean isOverflowDateVisible = true;
    private boolean isWeeklyView = false;
    /**
     * Tag of the week row to keep visible in weekly view; refreshCalendar copies it into
     * lastSelectedWeekTagId when it is non-empty.
     */
    private String selectedWeekTag = "";
    private boolean isFromWeekCalendar = false;
    /**
     * -1 means no month is forced; otherwise refreshCalendar uses it as the Calendar.MONTH value
     * in weekly view.
     */
    private int selectedMonthTag = -1;
    /**
     * Chooses a step of one month per button click when true and two months when false.
     */
    private boolean isdisplayCurrentMonth = true;
    /**
     * Date to re-highlight after each redraw and, in weekly view, the source of the displayed
     * year.
     */
    private Date selectedDateTag;
    // Today's date
    private String utcTime;


    /**
     * @link The constructor
     */
    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Skips inflation in the layout editor preview, so getAttributes and the view lookups
        // never run there and the view fields stay null in that mode.
        if (isInEditMode()) {
            return;
        }
        getAttributes(attrs);
    }

    private void getAttributes(AttributeSet attrs) {
        // Load attributes
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout makes inflate return the layout itself, so later
        // view.findViewById calls search the whole widget tree.
        view = mInflater.inflate(R.layout.custom_calendar_layout, this, true);
        previousMonthButton = view.findViewById(R.id.leftButtonLayout);
        nextMonthButton = view.findViewById(R.id.rightButtonLayout);
        // Colors are read by index within the CustomCalendarView styleable, each with a resource
        // default when the attribute is absent.
        final TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
                R.styleable.CustomCalendarView, 0, 0);

        calendarBackgroundColor = typedArray.getColor(0, ContextCompat.getColor(
                mContext, R.color.colorTextBlack));
        dayOfWeekTextColor = typedArray.getColor(4, ContextCompat.getColor(
                mContext, R.color.black));
        // Starts from the same attribute as dayOfWeekTextColor; refreshCalendar replaces it with
        // the stored selection color whenever that is not -1.
        previousSelectedDayTextColor = typedArray.getColor(4,
                ContextCompat.getColor(mContext, R.color.black));
        disabledDayTextColor = typedArray.getColor(6, ContextCompat.getColor(
                mContext, R.color.day_disabled_text_color));
        selectedDayTextColor = typedArray.getColor(8, ContextCompat.getColor(
                mContext, R.color.white));
        sundayColorTextColor = typedArray.getColor(9, ContextCompat.getColor(
                mContext, R.color.sunday_color_code));
        currentDayOfMonth = typedArray.getColor(2, ContextCompat.getColor(
                mContext, R.color.colorPrimary));

        // The TypedArray is recycled after the last read so the shared instance can be reused.
        typedArray.recycle();

    }


    /**
     * @link Initialize the Calendar with current date
     */
    public void initializeCalendar() {
        // Initialize calendar for current month and year
        nextMonthButton.setSelected(true);
        // Each click rebuilds the month from today plus the updated offset, so changes
        // setDaysInCalendar made to currentCalendar do not carry over, then sets both buttons from
        // the CalendarUtils limits before redrawing. Example: offset 2 with a one-month step
        // becomes 1, i.e. next month.
        previousMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step the month index back
                if (!isdisplayCurrentMonth) {
                    currentMonthIndex -= 2;
                } else {
                    currentMonthIndex--;
                }
                currentCalendar = getTodaysCalendar();
                currentCalendar.add(Calendar.MONTH, currentMonthIndex);
                if (CalendarUtils.isPreviousButtonenabled(currentCalendar, getTodaysCalendar())) {
                    enablePreviousSelection();
                } else {
                    disablePreviousSelection();
                }

                if (CalendarUtils.isNextButtonenabled(currentCalendar, getTodaysCalendar())) {
                    enableNextSelection();
                } else {
                    disableNextSelection();
                }

                refreshCalendar(currentCalendar, true);
                if (calendarListener != null) {
                    calendarListener.onMonthChanged(currentCalendar.getTime());
                }
            }
        });

        // Same offset rebuild as the previous button, but the grid is redrawn before the button
        // states are computed, so those checks see currentCalendar after setDaysInCalendar has
        // moved it to day 1 or to a later month.
        nextMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step the month index forward
                if (!isdisplayCurrentMonth) {
                    currentMonthIndex += 2;
                } else {
                    currentMonthIndex++;
                }

                currentCalendar = getTodaysCalendar();
                currentCalendar.add(Calendar.MONTH, currentMonthIndex);
                refreshCalendar(currentCalendar, true);

                if (CalendarUtils.isPreviousButtonenabled(currentCalendar, getTodaysCalendar())) {
                    enablePreviousSelection();
                } else {
                    disablePreviousSelection();
                }

                if (CalendarUtils.isNextButtonenabled(currentCalendar, getTodaysCalendar())) {
                    enableNextSelection();
                } else {
                    disableNextSelection();
                }

                if (calendarListener != null) {
                    calendarListener.onMonthChanged(currentCalendar.getTime());
                }
            }
        });
        // The first draw uses offset 0 with the previous button disabled. refreshCalendar reads
        // the weekly-view flag, the tags and, through getTodaysCalendar, the time string, so their
        // setters should run before this method.
        Calendar oldCalendar = getTodaysCalendar();
        disablePreviousSelection();
        refreshCalendar(oldCalendar, true);
    }

    /**
     * @link Method initializeTitleLayout will initialize the title views
     */
    private void initializeTitleLayout() {
        // Return a DateFormatSymbols provides String of month and year
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        // Month names come from the locale stored by refreshCalendar, indexed by Calendar.MONTH (0
        // for January); only the first letter is upper-cased, e.g. "mars" becomes "Mars".
        currentDate = symbols.getMonths()[currentCalendar.get(Calendar.MONTH)];
        currentDate = currentDate.substring(0, 1).toUpperCase() + currentDate.subSequence
                (1, currentDate.length());
        // Locate and set value to Month, Year text in title layout
        TextView tvMonthName = view.findViewById(R.id.tvMonthTitle);
        // Weekly view hides the separate year label in makeAllWeeksGone, so the year is appended
        // to the month title instead.
        if (!getWeeklyView()) {
            tvMonthName.setText(currentDate);
        } else {
            tvMonthName.setText(currentDate + " " + currentCalendar.get(Calendar.YEAR));
        }
        TextView tvYearName = view.findViewById(R.id.tvYearTitle);
        tvYearName.setText(String.valueOf(currentCalendar.get(Calendar.YEAR)));
    }

    /**
     * Monthly view shows all six week rows; setDaysInCalendar then hides single cells and possibly
     * the last-week row.
     */
    private void makeAllWeeksVisible() {
        View tableRow = findViewById(R.id.week1);
        tableRow.setVisibility(View.VISIBLE);

        View tableRow2 = findViewById(R.id.week2);
        tableRow2.setVisibility(View.VISIBLE);

        View tableRow3 = findViewById(R.id.week3);
        tableRow3.setVisibility(View.VISIBLE);

        View tableRow4 = findViewById(R.id.week4);
        tableRow4.setVisibility(View.VISIBLE);

        View tableRow5 = findViewById(R.id.week5);
        tableRow5.setVisibility(View.VISIBLE);

        View tableRow6 = findViewById(R.id.week6);
        tableRow6.setVisibility(View.VISIBLE);

    }

    /**
     * @return void
     * @link Method makeAllWeeksGone will change visibility for calendar weeks
     */
    private void makeAllWeeksGone() {
        // Hides navigation, the year label and the top line, and hides all six rows so
        // refreshCalendar can re-show only the selected week. refreshCalendar calls this before
        // storing the new calendar, so this title uses the previous month until
        // initializeTitleLayout rewrites it.
        previousMonthButton.setVisibility(View.GONE);
        nextMonthButton.setVisibility(View.GONE);
        view.findViewById(R.id.tvYearTitle).setVisibility(View.GONE);
        view.findViewById(R.id.topLine).setVisibility(View.GONE);
        TextView locAvailable = view.findViewById(R.id.tvSelectText);
        locAvailable.setText(getResources().getString(R.string.slot_selection_text));
        String date = currentDate + " " + currentCalendar.get(Calendar.YEAR);
        TextView tvMonthName = view.findViewById(R.id.tvMonthTitle);
        tvMonthName.setText(date);
        View tableRow = findViewById(R.id.week1);
        tableRow.setVisibility(View.GONE);

        View tableRow2 = findViewById(R.id.week2);
        tableRow2.setVisibility(View.GONE);

        View tableRow3 = findViewById(R.id.week3);
        tableRow3.setVisibility(View.GONE);

        View tableRow4 = findViewById(R.id.week4);
        tableRow4.setVisibility(View.GONE);

        View tableRow5 = findViewById(R.id.week5);
        tableRow5.setVisibility(View.GONE);

        View tableRow6 = findViewById(R.id.week6);
        tableRow6.setVisibility(View.GONE);


    }

    /**
     * @return void
     * @link Method setDaysInCalendar will set days in calendar based on month and week view selection
     */
    private void setDaysInCalendar() {
        // calendar aliases currentCalendar, so every change below also moves the month that
        // refreshCalendar stored and that the month buttons later read.
        Calendar calendar = currentCalendar;
        Calendar calendarLastDay = (Calendar) calendar.clone();
        int max = calendarLastDay.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarLastDay.set(Calendar.DAY_OF_MONTH, max);

        // When the whole current month is already past, move on to the next month
        if ((!CalendarUtils.isPastDayConsumer(calendarLastDay.getTime(), calendar)) ||
                (0 != currentMonthIndex) || getWeeklyView()) {
            // The grid starts at day 1 of the shown month when its last day is not yet past, when
            // the offset is not zero, or in weekly view.
            calendar.setTime(currentCalendar.getTime());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // Reached only in monthly view at offset 0 with every day of the month past: both
            // references end on day 1 of the following month, and the title and year labels are
            // rewritten for it.
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date date = calendar.getTime();
            calendar.setTime(date);
            currentCalendar.add(Calendar.MONTH, 1);
            currentCalendar.setTime(date);
            DateFormatSymbols symbols = new DateFormatSymbols(locale);
            currentDate = symbols.getMonths()[calendar.get(Calendar.MONTH)];
            currentDate = currentDate.substring(0, 1).toUpperCase() + currentDate.subSequence
                    (1, currentDate.length());
            // Locate and set value to Month, Year text in title layout
            TextView tvMonthName = view.findViewById(R.id.tvMonthTitle);
            if (!getWeeklyView()) {
                tvMonthName.setText(currentDate);
            } else {
                tvMonthName.setText(currentDate + " " + calendar.get(Calendar.YEAR));
            }
            TextView tvYearName = view.findViewById(R.id.tvYearTitle);
            tvYearName.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        }

        // With Sunday as the first day, getWeekIndex returns DAY_OF_WEEK unchanged, so
        // startDayIndex runs from 1 for a Sunday start to 7 for a Saturday start.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int startDayIndex = getWeekIndex(calendar.get(Calendar.DAY_OF_WEEK), calendar);
        int totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Start from the first cell of the grid, which may belong to the previous month
        Calendar firstDateMonthCalendar = (Calendar) calendar.clone();
        // Steps back to the Sunday that opens the first grid row; a month whose 1st is a Wednesday
        // (index 4) starts the grid three days earlier.
        firstDateMonthCalendar.add(Calendar.DATE, -(startDayIndex - 1));
        // 42 day cells in the grid
        int days = 42;
        // Counts grid cells after the month's last day: a 30-day month starting on Wednesday fills
        // cells 4 to 33, leaving 42 - (30 + 4 - 1) = 9 trailing cells.
        int totalWeeksdays = (days - ((totalDays + startDayIndex) - 1));
        // Cells are found by the tags dayOfMonthContainer1..42 and dayOfMonthText1..42, so the
        // layout must define all of them; each cell is reset (listener removed, made visible)
        // before its state is decided.
        for (int i = 1; i < 43; i++) {
            ViewGroup tdView =  view.findViewWithTag("dayOfMonthContainer" + i);
            DayView dayView = view.findViewWithTag("dayOfMonthText" + i);
            dayView.setBackgroundColor(calendarBackgroundColor);
            tdView.setOnClickListener(null);
            dayView.bind(firstDateMonthCalendar.getTime(), null);
            dayView.setVisibility(VISIBLE);
            // Set Day text
            int column = i % 7;
            // A cell is disabled when it falls outside the shown month, is past relative to
            // today's calendar, or meets CalendarUtils.lastLimitDayDayConsumer; only enabled cells
            // get the click listener.
            if (!(CalendarUtils.isSameMonth(calendar, firstDateMonthCalendar)) ||
                    (CalendarUtils.isPastDayConsumer(firstDateMonthCalendar.getTime(), getTodaysCalendar()) ||
                            CalendarUtils.lastLimitDayDayConsumer(firstDateMonthCalendar.getTime(), getTodaysCalendar()))) {
                dayView.setTextColor(disabledDayTextColor);
                dayView.setEnabled(false);
                // With overflow dates off, every disabled cell is hidden. Otherwise only disabled
                // cells 36 to 42 are hidden, and only when there are at least seven trailing
                // cells, i.e. the whole sixth row lies after the month, as in the 9-cell example
                // above.
                if (!isOverflowDateVisible()) {
                    dayView.setVisibility(GONE);
                } else if (i >= 36 && totalWeeksdays / 7.0 >= 1) {
                    dayView.setVisibility(View.GONE);
                }
            } else {
                tdView.setOnClickListener(onDayOfMonthClickListener);
                dayView.setBackgroundColor(calendarBackgroundColor);
                // i % 7 == 0 is the seventh column and gets currentDayOfMonth, (i - 1) % 7 == 0 is
                // the first (Sunday) column and gets sundayColorTextColor, and the five columns
                // between get dayOfWeekTextColor.
                if (column > 0 && ((i - 1) % 7 > 0)) {
                    dayView.setTextColor(dayOfWeekTextColor);
                } else if (column == 0) {
                    dayView.setTextColor(currentDayOfMonth);
                }else{
                    dayView.setTextColor(sundayColorTextColor);

                }
            }
            dayView.decorate();
// Go to next day
            firstDateMonthCalendar.add(Calendar.DATE, 1);


        }

        // The row tagged R.string.lastWeek stays visible only when its tagged last-day cell stayed
        // visible in the loop above and either the view is monthly or that row is the selected
        // week.
        ViewGroup weekLayout =
                view.findViewWithTag(getContext().getString(R.string.lastWeek));
        DayView lastDay1 =
                view.findViewWithTag(getContext().getString(R.string.lastDayOfMonth));
        if ((!(getWeeklyView())
                || (TextUtils.equals(getWeekTag(), getContext().getString(R.string.lastWeek))))
                && (lastDay1.getVisibility() == VISIBLE)) {
            weekLayout.setVisibility(VISIBLE);
        } else {
            weekLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Puts back the plain background and the given pre-selection text color on the cell of a date;
     * a null date does nothing.
     */
    private void clearDayOfTheMonthStyle(Date date, int selectedTextColor) {
        if (date != null) {
            Calendar calendar = getTodaysCalendar();
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.setTime(date);
            DayView dayOfMonthTextView = getDayOfMonthText(calendar);
            dayOfMonthTextView.setBackgroundColor(calendarBackgroundColor);

            dayOfMonthTextView.setTextColor(selectedTextColor);

            dayOfMonthTextView.decorate();
        }
    }

    private DayView getDayOfMonthText(Calendar calendar) {
        // Find the calendar date within the current month
        return (DayView) getView("dayOfMonthText", calendar);
    }

    /**
     * Maps a date to its 1-based grid cell: day of month plus the weekday offset of that date's
     * own month, so the index matches the grid only when the date lies in the shown month.
     */
    private int getDayIndexByDate(Calendar date) {
        int currentMonthOffset = getMonthOffset(date);
        int currentDay = date.get(Calendar.DATE);
        return currentDay + currentMonthOffset;
    }


    /**
     * With Sunday as the first day, the offset is the DAY_OF_WEEK of the 1st minus 1; a month
     * starting Wednesday (4) gives 3, so day 15 maps to cell 18.
     */
    private int getMonthOffset(Calendar date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek = calendar.getFirstDayOfWeek();
        int offset = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY) {
            offset = offset - 1;
        } else {
            if (offset == 1)
                offset = 6;
            else
                offset = offset - 2;
        }
        return offset;
    }

    /**
     * Returns a 1-based column for a Calendar.DAY_OF_WEEK value: unchanged for Sunday-first
     * calendars, otherwise shifted so Monday is 1 and Sunday is 7.
     */
    private int getWeekIndex(int dayOfWeek, Calendar calendar) {
        int dayIndex = dayOfWeek;
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            dayIndex = dayOfWeek;
        } else {
            if (dayOfWeek == 1) {//sunday is 1
                dayIndex = 7;//sunday should be assigned 7
            } else {
                dayIndex = dayOfWeek - 1;//monday should be assigned 1,
            }
        }
        return dayIndex;
    }

    /**
     * Find the calendar date within the current month
     */
    private View getView(String dateType, Calendar calendar) {
        // Builds tags such as "dayOfMonthText18" to find a cell from its date.
        int index = getDayIndexByDate(calendar);
        return view.findViewWithTag(dateType + index);
    }

    /**
     * Parses the setUTCTime string as month/day/year and time with the default locale and time
     * zone; on ParseException the calendar keeps the device's current time. Each call returns a
     * new instance, so callers may change it freely.
     */
    private Calendar getTodaysCalendar() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(getUTCTime()));
        } catch (ParseException e) {

        }
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        return calendar;
    }


    /**
     * Container tags are "dayOfMonthContainer" plus the cell number, and substring(19) removes
     * that 19-character prefix: "dayOfMonthContainer12" yields "12" and finds "dayOfMonthText12".
     * The date is the shown month with the day number parsed from the cell's text. The parent
     * row's tag is reported to the listener as the selected week, and the cell's current text
     * color is passed on so it can be restored later.
     */
    private OnClickListener onDayOfMonthClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Get the tag from the selected date
            ViewGroup calendarTable = (ViewGroup) v;
            String calType = (String) calendarTable.getTag();
            calType = calType.substring(19, calType.length());
            TextView tvSelectedDate = (TextView) calendarTable.findViewWithTag("dayOfMonthText" + calType);
            ViewGroup prevWeekTable = (ViewGroup) calendarTable.getParent();
            lastSelectedWeekTagId = (String) prevWeekTable.getTag();
            Calendar date = Calendar.getInstance();
            date.setFirstDayOfWeek(Calendar.SUNDAY);
            date.setTime(currentCalendar.getTime());
            date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tvSelectedDate.getText().toString()));
            int selectedTextTag = tvSelectedDate.getCurrentTextColor();
            if (calendarListener != null) {
                calendarListener.onDateSelected(date.getTime(), lastSelectedWeekTagId, currentCalendar.get(Calendar.MONTH), selectedTextTag);
            }

            markDayAsSelectedDay(date.getTime(), selectedTextTag);
        }
    };


    /**
     * @param currentCalendar calendar
     * @param showNextMonth   whether the days and title are redrawn
     * @return void
     * @link refreshCalendar the calendar view for the current month
     */

    public void refreshCalendar(Calendar currentCalendar, boolean showNextMonth) {
        // Weekly view hides every row and re-shows only the selected one; the day is set to 1
        // before the month so that, e.g., the 31st moved into a 30-day month does not roll over
        // into the month after.
        if (getWeeklyView()) {
            makeAllWeeksGone();

            if (!TextUtils.isEmpty(getWeekTag())) {
                lastSelectedWeekTagId = getWeekTag();
            }

            if (getMonthTag() != -1) {
                currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                currentCalendar.set(Calendar.MONTH, getMonthTag());
            }
            if (null != selectedDateTag) {
                int year = extractYearFromDate(selectedDateTag);
                currentCalendar.set(Calendar.YEAR, year);
            }
            ViewGroup weekLayout =
                    view.findViewWithTag(lastSelectedWeekTagId);
            if (weekLayout != null) {
                weekLayout.setVisibility(View.VISIBLE);
            }
            // The last-week row is hidden unless it is itself the selected week; setDaysInCalendar
            // decides it again when the grid is redrawn.
            if (!TextUtils.isEmpty(lastSelectedWeekTagId)
                    && !lastSelectedWeekTagId.equals(getContext().getString(R.string.lastWeek))) {
                ViewGroup weekTempLayout = view.findViewWithTag(getContext().getString(R.string
                        .lastWeek));
                weekTempLayout.setVisibility(View.GONE);
            }
        } else {
            makeAllWeeksVisible();

        }
        // A stored selection color (anything but -1) replaces the attribute default used when
        // re-highlighting the stored date.
        if (geSelectedTextColorTag() != -1) {
            previousSelectedDayTextColor = geSelectedTextColorTag();
        }
        this.currentCalendar = currentCalendar;
        currentCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // The locale is read again on every call, so month names follow the current default
        // locale.
        locale = Locale.getDefault();
        Date oldSelectedDate = getDateTag();
        // With showNextMonth false, only the tags, colors and stored calendar change, and the grid
        // and title keep their old content.
        if (showNextMonth) {
            setDaysInCalendar();
            // Register action events
            initializeTitleLayout();
        }

        // Only the month is compared, not the year, before the stored date is re-highlighted.
        if (null != oldSelectedDate && showNextMonth) {
            Calendar date = Calendar.getInstance();
            date.setTime(oldSelectedDate);
            if (date.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
                markDayAsSelectedDay(oldSelectedDate, previousSelectedDayTextColor);
            }
        }
    }

    /**
     * Highlights a date's cell and remembers it as the last selection, with the color to restore
     * later. The previous selection is cleared only when it is in the same month as the new one
     * and the week-calendar flag is off. Reselecting the same date keeps the already stored color
     * instead of overwriting it.
     */
    public void markDayAsSelectedDay(Date selectedDate, int previousSelectedDayTextColor) {
        Calendar selectedCalendarDate = getTodaysCalendar();
        selectedCalendarDate.setFirstDayOfWeek(Calendar.SUNDAY);
        selectedCalendarDate.setTime(selectedDate);
        // Clean up the previous 'selectedCalendarDate' from the current selected Date
        if (lastSelectedDay != null) {
            Calendar lastSelectedCalendarDate = Calendar.getInstance();
            lastSelectedCalendarDate.setTime(lastSelectedDay);
            if ((selectedCalendarDate.get(Calendar.MONTH)
                    == lastSelectedCalendarDate.get(Calendar.MONTH)) && !getCheckFromWeekCalendar()) {
                clearDayOfTheMonthStyle(lastSelectedDay, lastSelectedTextColor);
            }
        }
        if (!selectedDate.equals(lastSelectedDay)) {
            storeLastValues(selectedDate, previousSelectedDayTextColor);
            setSelectedTextColorTag(previousSelectedDayTextColor);
        }
        // Set the style for the current selected date
        DayView selectedDateTextView = getDayOfMonthText(selectedCalendarDate);
        selectedDateTextView.setBackgroundResource(R.drawable.date_selection);
        selectedDateTextView.setTextColor(selectedDayTextColor);
    }

    /**
     * Last highlighted date, which markDayAsSelectedDay clears on the next selection.
     */
    private Date lastSelectedDay;
    /**
     * Text color to put back on the last highlighted cell; -1 marks none stored.
     */
    private int lastSelectedTextColor = -1;
    /**
     * Tag of the parent week row of the last tapped cell, or the week tag copied in weekly view.
     */
    private String lastSelectedWeekTagId;

    private void storeLastValues(Date selectedDate, int previousSelectedDayTextColor) {
        lastSelectedDay = selectedDate;
        lastSelectedTextColor = previousSelectedDayTextColor;
    }

    /**
     * @param calendarListener Calender Listener event
     * @return void
     * @link set Calenderlistener to get the callback functions defined in the interface contract
     */
    public void setCalendarListener(CalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * @return void
     * @link Updates Selection for Back and Next Buttons
     */
    private void disablePreviousSelection() {
        // Selected state drives the button's look and clickable gates taps; each of these four
        // helpers sets both together.
        previousMonthButton.setSelected(false);
        previousMonthButton.setClickable(false);
    }

    private void enablePreviousSelection() {
        previousMonthButton.setSelected(true);
        previousMonthButton.setClickable(true);
    }

    private void enableNextSelection() {
        nextMonthButton.setSelected(true);
        nextMonthButton.setClickable(true);
    }

    private void disableNextSelection() {
        nextMonthButton.setSelected(false);
        nextMonthButton.setClickable(false);
    }

    /**
     * @param date date
     * @return int - extractYearFromDate extracts the Year from the selected date
     */

    private int extractYearFromDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @return boolean - gets isOverflowDateVisible
     */
    public boolean isOverflowDateVisible() {
        return isOverflowDateVisible;
    }

    /**
     * @param showOverflowDate Gets/Sets overflowDateVisibility attribute used for setting the overflow date visibility
     */

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.isOverflowDateVisible = showOverflowDate;
    }

    private boolean getWeeklyView() {
        return isWeeklyView;
    }

    /**
     * @param weeklyView boolean used for checking whether month view or week view
     */
    public void setWeeklyView(boolean weeklyView) {
        isWeeklyView = weeklyView;
    }

    public void setWeekTag(String weekTag) {
        selectedWeekTag = weekTag;
    }

    public String getWeekTag() {
        return selectedWeekTag;
    }

    public int getMonthTag() {
        return selectedMonthTag;
    }

    /**
     * Every "today" calculation parses this string, so set it before initializeCalendar.
     */
    public void setUTCTime(String utcTime) {
        this.utcTime = utcTime;
    }

    private String getUTCTime() {
        return this.utcTime;
    }


    public void setDateTag(Date date) {
        selectedDateTag = date;
    }

    /**
     * Calendar.MONTH value (0-based) to force in weekly view, or -1 for none.
     */
    public void setMonthTag(int monthTag) {
        selectedMonthTag = monthTag;
    }

    /**
     * Writes the same field that markDayAsSelectedDay stores, so calling it changes the color
     * restored on the last selected cell.
     */
    public void setSelectedTextColorTag(int selctedTextTag) {
        lastSelectedTextColor = selctedTextTag;
    }

    public int geSelectedTextColorTag() {
        return lastSelectedTextColor;
    }

    /**
     * Text color handed to markDayAsSelectedDay when refreshCalendar re-highlights the stored
     * date.
     */
    private int previousSelectedDayTextColor;


    public Date getDateTag() {
        return selectedDateTag;
    }

    /**
     * When true, markDayAsSelectedDay leaves the previous selection's styling in place.
     */
    public void setCheckFromWeekCalendar(boolean checkFromWeekCalendar) {
        isFromWeekCalendar = checkFromWeekCalendar;
    }

    public boolean getCheckFromWeekCalendar() {
        return isFromWeekCalendar;
    }
}
