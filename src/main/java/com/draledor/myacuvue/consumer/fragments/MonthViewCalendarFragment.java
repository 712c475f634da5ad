/*
 * Shows a month calendar for picking an appointment date and passes the choice to the hosting
 * screens. onCreate turns the arguments into a formatted date string (UTCDate) and an optional
 * preselected date. initializeView parses that string into currentCalendar and configures the
 * CustomCalendarView, whose listener stores each tapped date in the selection fields and forwards
 * it to dateClickListener. The Next button hands those fields to loadCalendarFragmentListener, and
 * onDateSelectedInWeekFragment moves the grid when a week view picks a date.
 * onDateSelectedInWeekFragment needs onCreateView to have run first, and dateClickListener must be
 * set before a date is tapped.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.AppointmentActivity;
import com.draledor.myacuvue.consumer.common.CalendarUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.interfaces.CalendarListener;
import com.draledor.myacuvue.consumer.interfaces.LoadCalendarFragmentListener;
import com.draledor.myacuvue.consumer.interfaces.MonthCalendarDateClickListener;
import com.draledor.myacuvue.consumer.views.CustomCalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MonthViewCalendarFragment extends Fragment implements View.OnClickListener
{

    private static final String TAG = "MonthViewCalendarFragment";

    private View rootView;

    private CustomCalendarView calendarView;

    /**
     * Month the grid currently shows; onMonthChanged and onDateSelectedInWeekFragment change this
     * object in place.
     */
    private Calendar currentCalendar;

    private Button btnNext;

    private MonthCalendarDateClickListener dateClickListener;

    private LoadCalendarFragmentListener loadCalendarFragmentListener;

    private Date selectedDate;

    /**
     * Weekday string from the calendar listener; a non-empty value is what enables the Next
     * button.
     */
    private String selectedWeekTag;

    /**
     * Epoch time from the arguments, where 0 means no time was given.
     */
    private Long UTCTime;

    /**
     * Date string in the "MM/dd/yyyy HH:mm:ss a" pattern, handed to the calendar view and parsed
     * back into currentCalendar.
     */
    private String UTCDate;

    /**
     * Day of the month of the last grid tap, forwarded with the selection.
     */
    private int selectedMonthTag;

    private int selectedTextColor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the calendar opens on the current moment and selectedDate stays null.
        if (getArguments() != null) {

            Bundle bundle = getArguments();
            // An empty tag means no weekday is preselected, so initializeView skips setWeekTag.
            selectedWeekTag =  bundle.getString("weekTag", "");
            UTCTime = bundle.getLong("UTCTime", 0);
            // getLong returns 0 for a missing key, so a missing time and an explicit 0 both fall
            // back to the current moment.
            if (!UTCTime.equals(0L)) {//valid time
                UTCDate = CalendarUtils.getDateFromUTCTimestamp(UTCTime, "MM/dd/yyyy HH:mm:ss a");
            } else {//no valid time
                Calendar calendar = Calendar.getInstance();
                UTCDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.getDefault()).format(calendar.getTime());
            }

            // Parsed with the same pattern as UTCDate; an empty or malformed tag only logs, and
            // selectedDate stays null.
            String temp = bundle.getString("dateTag", "");
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.getDefault());
            try {
                selectedDate = dateFormat.parse(temp);
            } catch (ParseException exc) {
                MyAcuvueLogger.e(TAG, "ParseException in OnCreate" + exc);
            }
        } else {
            UTCDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.getDefault()).format(Calendar.getInstance().getTime());
        }

    }

    /**
     * OVERRIDDEN CLASS FUNCTIONS
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_month_calendar, container, false);

        initializeView();

        setupToolbar();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the host does not implement the interface the cast fails and is only logged, so
            // the field stays null unless setLoadCalendarFragmentListener supplies one.
            loadCalendarFragmentListener = (LoadCalendarFragmentListener) context;
        } catch (ClassCastException e) {
            MyAcuvueLogger.e(TAG, "Activity Should Implement LoadCalendarFragmentListener" + e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     *  PRIVATE CLASS FUNCTIONS
     */

    private void initializeView() {
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        // A date preselected through the arguments enables Next at once; otherwise the button
        // keeps its layout state until a date is tapped.
        if (selectedDate != null) {
            btnNext.setEnabled(true);
        }

        // Parses UTCDate back with the same pattern and the default locale; if parsing fails,
        // currentCalendar keeps the current moment.
        SimpleDateFormat dateFormat =  new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
        currentCalendar = Calendar.getInstance();
        try {
            currentCalendar.setTime(dateFormat.parse(UTCDate));
        } catch (ParseException ex) {

        }

        calendarView = (CustomCalendarView)rootView.findViewById(R.id.calendar_view);

        calendarView.setUTCTime(UTCDate);
        calendarView.initializeCalendar();
        calendarView.setWeeklyView(false);
        if (!TextUtils.isEmpty(selectedWeekTag)) {
            calendarView.setWeekTag(selectedWeekTag);
        }
        if (selectedDate != null) {
            calendarView.setDateTag(selectedDate);
        }

        calendarView.setShowOverflowDate(true);

        calendarView.refreshCalendar(currentCalendar, true);

        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date, String weekDay, int monthDay, int textColor) {
                // All four values are kept because onClick passes them on together.
                selectedDate = date;
                selectedWeekTag = weekDay;
                selectedMonthTag = monthDay;
                selectedTextColor = textColor;

                // Marks this selection as coming from the month grid; onDateSelectedInWeekFragment
                // sets the flag to true instead.
                calendarView.setCheckFromWeekCalendar(false);
                calendarView.setDateTag(selectedDate);


                // A selection without a weekday disables Next and is not forwarded to
                // dateClickListener.
                if (!TextUtils.isEmpty(selectedWeekTag)) {
                    btnNext.setEnabled(true);
                    dateClickListener.onDateSelectionFromMonthCalendar(selectedWeekTag, selectedDate, monthDay);
                } else {
                    btnNext.setEnabled(false);
                }

            }

            @Override
            public void onMonthChanged(Date date) {
                // Date.getMonth() and Calendar.MONTH are both 0-based, for example 0 for January,
                // so no offset is needed. The year is copied too, for months past a year's end.
                currentCalendar.set(Calendar.YEAR, date.getYear() + 1900);
                currentCalendar.set(Calendar.MONTH, date.getMonth());

                // After a page change, the stored selection is reapplied and sent again with the
                // day of the month from the last grid tap.
                if (selectedDate!=null) {
                    calendarView.setDateTag(selectedDate);
                    dateClickListener.onDateSelectionFromMonthCalendar(selectedWeekTag, selectedDate, selectedMonthTag);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btn_next) {
            // The date and colour may come from the week view, while the weekday and day of the
            // month always come from the last grid tap.
            loadCalendarFragmentListener.onLoadFragmentRequested(selectedDate, selectedWeekTag, selectedMonthTag, selectedTextColor);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppointmentActivity) getActivity()).setSupportActionBar(toolbar);

        ImageView iv_iconRight = (ImageView) toolbar.findViewById(R.id.iv_iconRight);

        iv_iconRight.setBackgroundResource(R.drawable.close_icon_selector);

        iv_iconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        TextView addPrescriptionHeading = (TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        addPrescriptionHeading.setText(R.string.request_appointment);

        ActionBar actionBar = ((AppointmentActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            // Hides the default title and up arrow so that only the custom header text and close
            // icon show.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /***
     * Public method to update the calendar when date is selected from week calendar
     * @param date The date selected
     */
    public void onDateSelectedInWeekFragment(Date date, int textColor) {
        if (date != null) {
            selectedDate = date;
            selectedTextColor = textColor;
            calendarView.setDateTag(date);
            calendarView.setCheckFromWeekCalendar(true);
            calendarView.setSelectedTextColorTag(selectedTextColor);

            // cal1 is the same object as currentCalendar, not a copy. Example: the grid shows
            // month index 2 and the week date falls in month index 3, so the else branch moves
            // currentCalendar to index 3 and refreshes with false.
            Calendar cal1 = currentCalendar;
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date);

            // Both branches set the same month. Only the refresh flag differs: true when the month
            // and year are unchanged, false when the week view moved to another month.
            if(cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
                cal1.set(Calendar.MONTH, cal2.get(Calendar.MONTH));
                calendarView.refreshCalendar(cal1, true);
            } else {
                cal1.set(Calendar.YEAR, cal2.get(Calendar.YEAR));
                cal1.set(Calendar.MONTH, cal2.get(Calendar.MONTH));
                calendarView.refreshCalendar(cal1, false);
            }
        }
    }


    /**
     *  PUBLIC CLASS FUNCTIONS
     */

    public void onDateClickListener(MonthCalendarDateClickListener dateClickListener) {
        // This is a setter. onDateSelected calls this listener directly, so it must be set before
        // the first tap.
        this.dateClickListener = dateClickListener;
    }

    public void setLoadCalendarFragmentListener(LoadCalendarFragmentListener loadCalendarFragmentListener) {
        this.loadCalendarFragmentListener = loadCalendarFragmentListener;
    }
}
