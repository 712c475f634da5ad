/*
 * Shows a dialog with day, month and year number pickers that only allow dates from 1900 up to
 * today, and passes the chosen values to the host activity when OK is tapped. Each picker's
 * value-change listener calls shared helpers that re-limit the month and day ranges for the
 * selected year and month, so the day count follows month length and leap years, and no date after
 * today can be picked. Scrolling past either end of the month or day wheel becomes a step to the
 * next or previous month or year. Today's year, month and day, read once in initialiseCalender
 * after setViews attaches the listeners, are the state every helper compares against.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.ProfileActivity;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;

import java.util.Calendar;

/**
 * Dialog fragment whose host must be a ProfileActivity, because setViews casts the activity to
 * that type to get the listener.
 */
public class CustomDatePickerDialogFragment extends DialogFragment {

    /**
     * Lowest year the year picker offers; the highest is the current year.
     */
    private static final int MINIMUM_POSSIBLE_YEAR = 1900;
    private NumberPicker npMonth, npDate, npYear;
    private TextView tvDatePickerOk, tvDatePickerCancel;
    /**
     * Receives the confirmed day, month and year when OK is tapped; assigned in setViews from the
     * host activity.
     */
    private DateSeletectedListener listener;
    private Calendar currentCalender;
    /**
     * Today's year, month from Calendar (zero-based) and day of month; currentMonth + 1 is used
     * wherever the code compares against picker month values, which are one-based.
     */
    private int currentYear, currentMonth, currentDate;

    /**
     * Callback the host implements to receive the confirmed date.
     */
    public interface DateSeletectedListener {
        void setSelectedDate(int date, int month, int year);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_date_picker_dialog, container, false);
        // For Hong Kong and Taiwan Chinese the first inflated view is replaced by a separate
        // layout, which must hold the same picker and button ids that setViews looks up.
        if (AppUtils.getAppLanguage().equals(String.valueOf(ESupportedLanguages.zh_HK)) || AppUtils.getAppLanguage().equals(String.valueOf(ESupportedLanguages.zh_TW))) {
            rootView = inflater.inflate(R.layout.fragment_custom_date_picker_dialog_hk_tw, container, false);
        }
        setViews(rootView);
        initialiseCalender();
        return rootView;
    }

    /**
     * setViews
     *
     * @param rootView - rootView
     */
    private void setViews(View rootView) {
        npDate = rootView.findViewById(R.id.np_date);
        // Wrapping starts off on all three pickers; setCircularViewOnPickers turns it on per
        // picker once the selection is before the current month or year.
        npDate.setWrapSelectorWheel(false);
        npMonth = rootView.findViewById(R.id.np_month);
        npMonth.setWrapSelectorWheel(false);
        npYear = rootView.findViewById(R.id.np_year);
        npYear.setWrapSelectorWheel(false);

        // this is required for hk and tw spinner
        if (AppUtils.getAppLanguage().equals(String.valueOf(ESupportedLanguages.zh_HK)) || AppUtils.getAppLanguage().equals(String.valueOf(ESupportedLanguages.zh_TW))) {
            // The picker's first child is treated as its text field; clearing its input filters
            // removes the picker's own input restrictions so the formatted year text can be shown.
            final View editText = npYear.getChildAt(0);
            if (editText instanceof EditText) {
                ((EditText) editText).setFilters(new InputFilter[0]);
            }

            // Appends a fixed suffix character to each displayed year; the picker value stays the
            // plain year number.
            npYear.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "\u5e74";
                }
            });
        }
        tvDatePickerOk = rootView.findViewById(R.id.btn_datepickerOk);
        tvDatePickerOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Sends the raw picker values, so the month is one-based, then closes the dialog.
                listener.setSelectedDate(npDate.getValue(), npMonth.getValue(), npYear.getValue());
                CustomDatePickerDialogFragment.this.dismiss();
            }
        });

        tvDatePickerCancel = rootView.findViewById(R.id.btn_datepickerCancel);
        tvDatePickerCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CustomDatePickerDialogFragment.this.dismiss();
            }
        });
        // The cast throws ClassCastException if the dialog is shown from any other activity.
        listener = (ProfileActivity) getActivity();

        // on Value change listener's
        npYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // Relabels the month picker first, then clamps month and day to the new year, so
                // moving to the current year pulls a later month back to the current one.
                setCircularViewForCurrentYear(newValue);
                setMonthPicker(newValue, npMonth.getValue());
            }
        });

        npMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // Handles wrap-around into a neighbouring year before the day range is recomputed
                // for the chosen month.
                setCircularViewOnPickers(true, false, oldValue, newValue);
                setDatePicker(npYear.getValue(), newValue, npDate.getValue());
            }
        });

        npDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                setCircularViewOnPickers(false, true, oldValue, newValue);
                // Reads all three values again because setCircularViewOnPickers may have changed
                // the month and year.
                setDatePicker(npYear.getValue(), npMonth.getValue(), npDate.getValue());
            }
        });
    }

    /**
     * Initialises the pickers with the current date and applies the passed arguments, if any.
     */
    private void initialiseCalender() {

        // Calendar instance for initialising current date
        currentCalender = Calendar.getInstance();
        currentYear = currentCalender.get(Calendar.YEAR);
        currentMonth = currentCalender.get(Calendar.MONTH);
        currentDate = currentCalender.get(Calendar.DATE);

        // setting max and min values for year picker
        npYear.setMinValue(MINIMUM_POSSIBLE_YEAR);
        npYear.setMaxValue(currentYear);
        npYear.setValue(currentYear);
        npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // setting max and min values for month picker
        npMonth.setMinValue(1);
        // Calendar.MONTH is zero-based, so in June currentMonth is 5 and the month picker runs
        // from 1 to 6 with 6 selected.
        npMonth.setMaxValue(currentMonth + 1);
        npMonth.setValue(currentMonth + 1);
        npMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Called after the month range is set so it can lower the minimum to 0 for the current
        // year and apply the matching labels.
        setCircularViewForCurrentYear(currentYear);

        // setting max and min values for date picker
        npDate.setMinValue(1);
        npDate.setMaxValue(currentDate);
        npDate.setValue(currentDate);
        npDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Today's day, now the day value, decides whether the day picker gets the extra slot 0; on
        // the 2nd of a month, for example, the minimum drops to 0.
        setCircularViewForDate();
        // A passed date is applied year, then month, then day, because each step re-limits the
        // next picker; the keys are "year", "month" (one-based) and "date".
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            npYear.setValue(bundle.getInt("year"));
            setCircularViewForCurrentYear(bundle.getInt("year"));
            setMonthPicker(bundle.getInt("year"), bundle.getInt("month"));
            setDatePicker(bundle.getInt("year"), bundle.getInt("month"), bundle.getInt("date"));
        }
    }

    /**
     * isFebLeapYear
     *
     * @param year - year
     * @return true/false
     */
    private boolean isFebLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not; used for February and for the
        // day before 1 March.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * This method setMonthPicker.
     *
     * @param newValueOfYear - newValueOfYear
     * @param newValueOfMonth - newValueOfMonth
     */
    private void setMonthPicker(int newValueOfYear, int newValueOfMonth) {
        // Past years offer all twelve months; in the current year a later month, say 9 when the
        // current month is June, is pulled back to 6 and the maximum stays 6.
        if (newValueOfYear < currentYear) {
            npMonth.setMinValue(1);
            npMonth.setMaxValue(12);
            npMonth.setValue(newValueOfMonth);
        } else {
            if (newValueOfMonth > currentMonth + 1) {
                npMonth.setValue(currentMonth + 1);
                newValueOfMonth = currentMonth + 1;
            }
            npMonth.setMaxValue(currentMonth + 1);
        }
        npMonth.setValue(newValueOfMonth);
        // The day keeps its value only if it fits the resulting month; setDatePicker lowers it
        // otherwise.
        setDatePicker(newValueOfYear, newValueOfMonth, npDate.getValue());
    }

    /**
     * This method setDatePicker.
     *
     * @param newValueOfYear - newValueOfYear
     * @param newValueOfMonth - newValueOfMonth
     * @param newValueOfDate - newValueOfDate
     */
    private void setDatePicker(int newValueOfYear, int newValueOfMonth, int newValueOfDate) {
        // Refreshes the slot-0 choice first, based on the day value held before this call changes
        // it.
        setCircularViewForDate();
        if (isFebLeapYear(newValueOfYear)) {
            // In the current year and month the day is capped at today, e.g. 20 becomes 15 on the
            // 15th.
            if (newValueOfMonth == (currentMonth + 1) && newValueOfYear == currentYear) {
                if (newValueOfDate > currentDate) {
                    npDate.setValue(currentDate);
                } else {
                    npDate.setValue(newValueOfDate);
                }
                npDate.setMaxValue(currentDate);
            } else if (newValueOfMonth == 2) {
                npDate.setMaxValue(29);
                if (newValueOfDate > 29) {
                    npDate.setValue(29);
                } else {
                    npDate.setValue(newValueOfDate);
                }
            } else if (isEvenMonth(newValueOfMonth - 1)) {
                // isEvenMonth takes a zero-based month, so newValueOfMonth - 1 of 3, 5, 8 or 10
                // means April, June, September or November, the 30-day months.
                npDate.setMaxValue(30);
                if (newValueOfDate > 30) {
                    npDate.setValue(30);
                } else {
                    npDate.setValue(newValueOfDate);
                }
            } else {
                npDate.setMaxValue(31);
                npDate.setValue(newValueOfDate);
            }
        } else {
            if (newValueOfMonth == (currentMonth + 1) && newValueOfYear == currentYear) {
                if (newValueOfDate > currentDate) {
                    npDate.setValue(currentDate);
                } else {
                    npDate.setValue(newValueOfDate);
                }
                npDate.setMaxValue(currentDate);
            } else if (newValueOfMonth == 2) {
                // February in a common year: a day of 29 to 31 is lowered to 28, so 31 March moved
                // to February gives 28.
                npDate.setMaxValue(28);
                if (newValueOfDate > 28) {
                    npDate.setValue(28);
                } else {
                    npDate.setValue(newValueOfDate);
                }
            } else if (isEvenMonth(newValueOfMonth - 1)) {
                npDate.setMaxValue(30);
                if (newValueOfDate > 30) {
                    npDate.setValue(30);
                } else {
                    npDate.setValue(newValueOfDate);
                }
            } else {
                npDate.setMaxValue(31);
                npDate.setValue(newValueOfDate);
            }
        }
    }

    /**
     * This method setCircularViewOnPickers.
     *
     * @param isMonthPickerUpdated - isMonthPickerUpdated
     * @param isDatePickerUpdated - isDatePickerUpdated
     * @param oldValue - oldValue
     * @param newValue - newValue
     */
    private void setCircularViewOnPickers(boolean isMonthPickerUpdated, boolean isDatePickerUpdated, int oldValue, int newValue) {

        // A drop of more than one means the wheel wrapped forward past its maximum back to the
        // start, a rise of more than one means it wrapped backward, and 0 means the extra slot
        // before the first month or day was chosen.
        if (isMonthPickerUpdated) {
            // Example: 12 to 1 gives 11, read as January of the next year.
            if (oldValue - newValue > 1) {
                npYear.setValue(npYear.getValue() + 1);
                setCircularViewForCurrentYear(npYear.getValue());
                setMonthPicker(npYear.getValue(), npMonth.getValue());
            } else if (newValue == 0) {
                npYear.setValue(npYear.getValue() - 1);
                setCircularViewForCurrentYear(npYear.getValue());
                setMonthPicker(npYear.getValue(), npMonth.getValue());
                npMonth.setValue(12);
            } else if (oldValue - newValue < -1) {
                npYear.setValue(npYear.getValue() - 1);
                setMonthPicker(npYear.getValue(), npMonth.getValue());
            }
        } else if (isDatePickerUpdated) {
            // A day wrapping forward, e.g. 31 to 1, advances the month, rolling December into
            // January of the next year.
            if (oldValue - newValue > 1) {
                if (npMonth.getValue() == 12) {
                    npMonth.setValue(1);
                    npYear.setValue(npYear.getValue() + 1);
                } else {
                    npMonth.setValue(npMonth.getValue() + 1);
                }
                setMonthPicker(npYear.getValue(), npMonth.getValue());
            } else if (newValue == 0) {
                // Slot 0 on the day wheel stands for the last day of the previous month; in
                // January that is 31 December of the previous year.
                if (npMonth.getValue() == 1) {
                    npMonth.setMaxValue(12);
                    npMonth.setValue(12);
                    npMonth.setWrapSelectorWheel(true);
                    npYear.setValue(npYear.getValue() - 1);
                    setCircularViewForCurrentYear(npYear.getValue());
                    npDate.setMaxValue(Integer.parseInt(getLastDateOfLastMonth(1)));
                    npDate.setValue(Integer.parseInt(getLastDateOfLastMonth(1)));
                    setCircularViewForDate();
                } else {
                    // getLastDateOfLastMonth gets the month before stepping back, so month 3 in a
                    // common year gives day 28 of February.
                    int month = npMonth.getValue();
                    npMonth.setValue(month - 1);
                    npDate.setMaxValue(Integer.parseInt(getLastDateOfLastMonth(month)));
                    npDate.setValue(Integer.parseInt(getLastDateOfLastMonth(month)));
                    setCircularViewForDate();
                }
            } else if (oldValue - newValue < -1) {
                // A day wrapping backward, e.g. 1 to 31, moves to the previous month, January
                // going to December of the previous year.
                if (npMonth.getValue() == 1) {
                    npMonth.setValue(12);
                    npYear.setValue(npYear.getValue() - 1);
                    setDatePicker(npYear.getValue(), npMonth.getValue(), npDate.getValue());
                } else {
                    npMonth.setValue(npMonth.getValue() - 1);
                }
                setMonthPicker(npYear.getValue(), npMonth.getValue());
            }
        }

        // setting values for current and previous year, month and date
        if (npYear.getValue() < currentYear) {
            // Past years wrap freely; in the current year the month never wraps and the day wraps
            // only before the current month, so wrapping cannot reach a date after today.
            npMonth.setWrapSelectorWheel(true);
            npDate.setWrapSelectorWheel(true);
        } else {
            if (npMonth.getValue() < currentMonth + 1) {
                npDate.setWrapSelectorWheel(true);
            } else {
                npDate.setWrapSelectorWheel(false);
            }
            npMonth.setWrapSelectorWheel(false);
        }
    }

    /**
     * This method setCircularViewForCurrentYear.
     *
     * @param newValue - newValue
     */
    private void setCircularViewForCurrentYear(int newValue) {

        // The current-year month list starts at slot 0 with its own labels; other years use 1 to
        // 12 with the plain labels, since NumberPicker indexes displayed values from the minimum.
        if (newValue == currentYear) {
            npMonth.setMinValue(0);
            npMonth.setDisplayedValues(getActivity().getResources().getStringArray(R.array.customized_calendar_months_current_year));
        } else {
            npMonth.setMinValue(1);
            npMonth.setDisplayedValues(getActivity().getResources().getStringArray(R.array.customized_calendar_months));
        }
        // Passing false for both flags skips the rollover logic and only refreshes wrap settings
        // for the new year.
        setCircularViewOnPickers(false, false, newValue, newValue);
    }

    /**
     * This method setCircularViewForDate.
     */
    private void setCircularViewForDate() {
        // On days 1 and 2 slot 0 is added, labelled with the previous month's last day, so the
        // user can scroll back into that month; from day 3 the plain list is used.
        if (npDate.getValue() < 3) {
            npDate.setMinValue(0);
            // Thirty-two labels cover indices 0 to 31, enough for any maximum day.
            npDate.setDisplayedValues(new String[]{getLastDateOfLastMonth(npMonth.getValue()), "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"});
        } else {
            npDate.setMinValue(1);
            npDate.setDisplayedValues(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"});
        }
    }

    /**
     * This method getLastDateOfLastMonth.
     *
     * @param centralMonth - centralMonth
     * @return String
     */
    private String getLastDateOfLastMonth(int centralMonth) {
        // Leap year comes from the year picker, so the year value must be final before this is
        // called.
        int selectedYear = npYear.getValue();
        // The month before January is December, which has 31 days in any year.
        if (centralMonth == 1) {
            return "31";
        } else if (isFebLeapYear(selectedYear)) {
            // The month before March is February; otherwise isOddMonth checks the previous month
            // as a zero-based index, centralMonth - 2, so 8 gives 6, July, with 31 days.
            if (centralMonth == 3) {
                return "29";
            } else if (isOddMonth(centralMonth - 2)) {
                return "31";
            }
            return "30";
        } else {
            if (centralMonth == 3) {
                return "28";
            } else if (isOddMonth(centralMonth - 2)) {
                return "31";
            }
            return "30";
        }
    }

    /**
     * Zero-based indices of the 30-day months.
     */
    private boolean isEvenMonth(int month) {
        return month == 3 || month == 5 || month == 8 || month == 10;
    }

    /**
     * Zero-based indices of the 31-day months.
     */
    private boolean isOddMonth(int month) {
        return month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11;
    }
}
