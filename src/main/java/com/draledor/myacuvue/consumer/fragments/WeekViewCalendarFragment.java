/*
 * Lets the user pick an appointment day within a single week and choose one of the store's
 * business-hour slots, then submits a booking or a reschedule. onCreate reads the calendar
 * response, the reschedule flag and the week, month, colour and date tags from the arguments.
 * onCreateView then runs extractBusinessHours, which turns the response's business-hours string
 * into slot models carrying their blocked dates, before initializeView renders the week and the
 * slots, and finally setupToolbar. Picking a date rebuilds the slots so that blocked ones are
 * disabled. Submitting hands the date and slot to the appointment listener and asks the
 * web-service listener for a modify or booking request. The host must supply all three listeners
 * through the setters before the user picks a date or submits.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.AppointmentActivity;
import com.draledor.myacuvue.consumer.common.CalendarUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.interfaces.CalendarListener;
import com.draledor.myacuvue.consumer.interfaces.InvokeWebserviceListener;
import com.draledor.myacuvue.consumer.interfaces.RequestAppointmentListener;
import com.draledor.myacuvue.consumer.interfaces.WeekCalendarDateClickListener;
import com.draledor.myacuvue.consumer.models.StoreBusinessHoursModel;
import com.draledor.myacuvue.consumer.models.StoreCalendarBlockedHoursModel;
import com.draledor.myacuvue.consumer.models.StoreCalendarResponse;
import com.draledor.myacuvue.consumer.views.CustomCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment class for WeekView calendar
 */
public class WeekViewCalendarFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = WeekViewCalendarFragment.class.getSimpleName();

    /**
     * selectedDateString uses this pattern. Blocked slots are found by exact string equality with
     * blocked dates, so those dates match only when they are written in the same pattern.
     */
    private static final String DATE_SFDC_FORMAT = "dd-MM-yyyy";

    private CustomCalendarView calendarView;
    private ArrayList<StoreBusinessHoursModel> businessHoursObjectList;
    private Button btnSubmit;

    /**
     * Comes from the "CalendarInstance" argument; both extractBusinessHours and initializeView
     * read it when the view is created.
     */
    private StoreCalendarResponse calendarObj;

    private TextView tvDate, tvAppointmentCount;

    /**
     * Kept in step with selectedDateString, which holds the same day in the dd-MM-yyyy form used
     * for blocked-date matching.
     */
    private Date selectedDate;
    private String selectedDateString;
    private String selectedWeekTag;
    /**
     * Holds the tag (the raw business-hours entry) of the last tapped slot, and is sent on submit.
     */
    private String selectedTimeSlot;
    /**
     * Remembers the highlighted slot so that only one slot is selected at a time; it is cleared
     * whenever the slots are rebuilt.
     */
    private View prevSelectedView;
    private LinearLayout slotParentLayout;

    private WeekCalendarDateClickListener onDateClickedListener;
    private InvokeWebserviceListener webServiceListener;

    private RequestAppointmentListener appointmentListener;

    /**
     * When true, the currently booked slot is added as blocked, and submit requests
     * APPOINTMENT_MODIFY instead of APPOINTMENT_BOOKING.
     */
    private boolean isReschedule;

    private int selectedMonth;
    private int selectedTextColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (getArguments() != null) {

            isReschedule = getArguments().getBoolean("IsRescheduleAppointment", false);
            calendarObj = (StoreCalendarResponse) getArguments().getSerializable("CalendarInstance");

            selectedWeekTag = bundle.getString("weekTag", "");
            // The month and colour tags default to -1 when the arguments lack them.
            selectedMonth = bundle.getInt("monthTag", -1);
            selectedTextColor = bundle.getInt("textColor", -1);
            String selectedDateStr = bundle.getString("dateTag", "");

            // If "dateTag" is missing or does not match this pattern, parsing fails. selectedDate
            // and selectedDateString then stay null, the date label is blank, and no slot matches
            // a blocked date.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.getDefault());

            try {
                selectedDate = sdf.parse(selectedDateStr);

                selectedDateString = getDateInSFDCFormat(selectedDate);
            } catch (ParseException e) {
                MyAcuvueLogger.e(TAG, "ParseException in OnCreate" + e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_week_view_calendar, container, false);

        // Must run before initializeView, because addBusinessHourSlots reads the
        // businessHoursObjectList built here.
        extractBusinessHours();

        initializeView(view);

        setupToolbar(view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initializeView(View view) {
        btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        // Submit stays disabled until a slot is tapped; every rebuild of the slots disables it
        // again.
        btnSubmit.setEnabled(false);
        calendarView = view.findViewById(R.id.calendar_view);

        //Checks whether UTCTime is received from webservice.
        String countryUTCDate;
        Long utcTime = calendarObj.getUTCTime();

        // A non-null, non-zero UTC time from the response is formatted as the calendar's reference
        // date; otherwise the device clock is formatted with the same pattern.
        if (utcTime != null && !utcTime.equals(0L)) {
            countryUTCDate = CalendarUtils.getDateFromUTCTimestamp(utcTime, "MM/dd/yyyy HH:mm:ss a");
        } else {

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.getDefault());
            countryUTCDate = format.format(calendar.getTime());
        }

        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
        Calendar currentCalendar = Calendar.getInstance();

        // currentCalendar keeps the device's current time when the string is empty or cannot be
        // parsed with this pattern.
        try {
            if (!countryUTCDate.equals("")) {
                currentCalendar.setTime(sdf.parse(countryUTCDate));
            }
        } catch (ParseException pe) {
            // the calendar keeps the current time
        }

        calendarView.setUTCTime(countryUTCDate);
        calendarView.initializeCalendar();
        calendarView.setShowOverflowDate(true);
        calendarView.setWeekTag(selectedWeekTag);
        calendarView.setDateTag(selectedDate);
        calendarView.setMonthTag(selectedMonth);
        calendarView.setSelectedTextColorTag(selectedTextColor);
        calendarView.setWeeklyView(true);
        // The tags and the weekly mode are applied before this refresh call, which is given
        // currentCalendar.
        calendarView.refreshCalendar(currentCalendar, true);


        tvDate = view.findViewById(R.id.tv_dateSelected);

        tvDate.setText(getDateInCalendarDisplayFormat(selectedDate));

        tvAppointmentCount = view.findViewById(R.id.tv_appointmentCount);

        slotParentLayout = view.findViewById(R.id.ll_slots);

        //get the slot/h1/h2/h3/h4 etc from the calendar instance and add them to the slot layout
        addBusinessHourSlots();

        calendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date, String weekTag, int dayOfWeek, int week) {



                // A date tap updates both date forms, pushes the date back into the calendar view,
                // reports the date, week tag and week index to the host, relabels the date and
                // rebuilds the slots so that blocked states reflect the new day.
                selectedDate = date;
                selectedWeekTag = weekTag;

                calendarView.setDateTag(selectedDate);

                selectedDateString = getDateInSFDCFormat(selectedDate);

                onDateClickedListener.onDateSelectionFromWeekCalendar(selectedWeekTag, selectedDate, week);

                tvDate.setText(getDateInCalendarDisplayFormat(selectedDate));

                addBusinessHourSlots();
            }

            @Override
            public void onMonthChanged(Date date) {
                //not needed.
            }
        });
    }

    /**
     * Method to add the slot/h1/h2/h3/h4 etc. textviews into a 2d linearlayout
     */
    private void addBusinessHourSlots() {


        // The old slot views are removed below, so the previous selection and the enabled submit
        // button are reset with them.
        prevSelectedView = null;
        btnSubmit.setEnabled(false);
        if (slotParentLayout.getChildCount() > 0) {
            slotParentLayout.removeAllViews();
        }

        if (businessHoursObjectList != null && !businessHoursObjectList.isEmpty()) {

            // we will have 3 slots in the horizontal dimension.
            int slotLength = businessHoursObjectList.size();
            int slotsPerRow = 3;
            // Worked example: 7 slots give rows = 2 and mod = 1, so rows becomes 3. The last row
            // fills only j = 0, and its other two views are not set visible by this code.
            int rows = slotLength / slotsPerRow;
            int mod = slotLength % slotsPerRow;

            boolean isMod = false;

            if (mod > 0) { // the remaining slots go into an extra, partly filled row
                rows++; // let a new row
                isMod = true;
            }

            int blockedSlotsCount = 0;
            int index = 0;

            for (int i = 0; i < rows; i++) {

                // Children 0 to 2 of each inflated row are cast to TextView, so the row layout
                // must hold three TextViews in that order.
                ViewGroup slotParent = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.layout_calendar_slots_view, slotParentLayout, false);

                for (int j = 0; j < slotsPerRow; j++) {

                    if (isMod && i == rows - 1 && j >= mod) {
                        break;
                    }

                    TextView tvSlot = (TextView) slotParent.getChildAt(j);
                    tvSlot.setVisibility(View.VISIBLE);
                    // The tag is the raw slot entry from the business-hours string; tapping the
                    // slot copies it into selectedTimeSlot.
                    tvSlot.setTag(businessHoursObjectList.get(index).getSlotTag());
                    tvSlot.setText(businessHoursObjectList.get(index).getSlotStartTime() + " - " + businessHoursObjectList.get(index).getSlotEndTime());

                    List<String> blockedDates = businessHoursObjectList.get(index).getBlockedDates();

                    // A slot is disabled only when its blocked-date list contains
                    // selectedDateString exactly, and each such slot lowers the available count.
                    if (blockedDates != null && !blockedDates.isEmpty() && blockedDates.contains(selectedDateString)) {
                        //Disable textview for the selected date
                        tvSlot.setEnabled(false);

                        blockedSlotsCount++;

                    }
                    tvSlot.setOnClickListener(this);

                    index++;
                }

                slotParentLayout.addView(slotParent);

                // The count is rewritten after each row and is final after the last one. For
                // example, 7 slots with 2 blocked on the selected date show "5".
                int availableSlots = slotLength - blockedSlotsCount;
                tvAppointmentCount.setText(String.valueOf(availableSlots));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_slot_1 || view.getId() == R.id.tv_slot_2 || (view.getId() == R.id.tv_slot_3 && view.isEnabled() && view.getVisibility() == View.VISIBLE)) {

            // A tapped slot enables submit, clears the highlight on the previous slot and
            // highlights this one.
            btnSubmit.setEnabled(true);

            //Deselecting the previous textview
            if (prevSelectedView != null) {
                prevSelectedView.setSelected(false);
            }

            //Highlighting the selected slot
            view.setSelected(true);

            selectedTimeSlot = (String) view.getTag();

            prevSelectedView = view;

        } else if (view.getId() == R.id.btn_submit) {
            //To store the selected date & slot.
            appointmentListener.onRequestAppointmentClicked(selectedDateString, selectedTimeSlot, getResources().getString(R.string.etrial));


            // The appointment listener receives the date, the slot tag and the etrial string
            // before the web-service request is made, and the request type depends on
            // isReschedule.
            if (isReschedule) {
                //call modify webservice
                webServiceListener.onInvokeWebServiceRequested(ERequestCode.APPOINTMENT_MODIFY);
            } else {
                webServiceListener.onInvokeWebServiceRequested(ERequestCode.APPOINTMENT_BOOKING);
            }
        }
    }


    private void setupToolbar(View view) {

        setHasOptionsMenu(true);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppointmentActivity) getActivity()).setSupportActionBar(toolbar);

        ImageView ivIconRight = toolbar.findViewById(R.id.iv_iconRight);
        ivIconRight.setVisibility(View.GONE);

        TextView tvHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        tvHeader.setText(R.string.new_appointment);

        ActionBar appBar = ((AppointmentActivity) getActivity()).getSupportActionBar();
        if (appBar != null) {
            appBar.setDisplayHomeAsUpEnabled(true);
            appBar.setDisplayShowHomeEnabled(true);
            appBar.setDisplayShowTitleEnabled(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up arrow hands the selected date back to the calendar view, marks the return as
        // coming from the week calendar, and removes this fragment with slide animations.
        if (id == android.R.id.home) {
            calendarView.setDateTag(selectedDate);
            calendarView.setCheckFromWeekCalendar(true);

            getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.animator_slide_in_left, R.animator.animator_slide_out_right).remove(this).commit();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Method to get the business hours from the webservice response
     */
    private void extractBusinessHours() {

        // When rescheduling, the date and slot currently booked are added as a blocked entry, so
        // that slot shows as unavailable. This adds to the list held by calendarObj, or to a new
        // list when calendarObj has none.
        List<StoreCalendarBlockedHoursModel> blockedHours = calendarObj.getBlockedHours();

        if (isReschedule) {
            if (blockedHours == null) {
                blockedHours = new ArrayList<>();
            }
            StoreCalendarBlockedHoursModel storeCalendarBlockedHoursModelObj = new StoreCalendarBlockedHoursModel();

            storeCalendarBlockedHoursModelObj.setBlockedDate(MyAcuvueEncryptedPreferences.getSelectedDate());
            storeCalendarBlockedHoursModelObj.setBlockedHours(MyAcuvueEncryptedPreferences.getSelectedSlot());

            blockedHours.add(storeCalendarBlockedHoursModelObj);
        }


        // Evaluated after the reschedule entry is added, so a reschedule always has at least one
        // blocked entry to match against.
        boolean isBlockedHours = blockedHours != null && !blockedHours.isEmpty();

        String businessHours = calendarObj.getBusinessHours();

        // With no business-hours string, businessHoursObjectList stays null, and
        // addBusinessHourSlots then draws no slots and leaves the count text unchanged.
        if (businessHours == null || businessHours.length() <= 0) {
            return;
        }


        businessHoursObjectList = new ArrayList<>();
        List<String> slots = new ArrayList<>();

        // A comma is the preferred separator, then a semicolon; a string with neither becomes a
        // single slot. For example, "9:10,10:11" gives the entries "9:10" and "10:11".
        if (businessHours.contains(",")) {
            slots = Arrays.asList(businessHours.split(","));
        } else if (businessHours.contains(";")) {
            slots = Arrays.asList(businessHours.split(";"));

        } else if (!TextUtils.isEmpty(businessHours)) {
            slots = Arrays.asList(businessHours);
        }

        for (int i = 0; i < slots.size(); i++) {

            String slotTime = slots.get(i);

            List<String> blockedDateFiltered = null;
            if (isBlockedHours) {
                blockedDateFiltered = getBlockedDatesList(slotTime, blockedHours);
            }

            // Entries without ':' are skipped, even though their blocked dates were already
            // computed above.
            if (!slotTime.contains(":")) {
                continue;
            }
            // The colon separates the start hour from the end hour: "9:10" gives from "9:00" and
            // to "10:00". Only the first two parts are used, and the stored slot tag keeps the
            // untrimmed entry.
            String[] businessHour = slotTime.trim().split(":");
            String fromHours = businessHour[0] + ":00";

            String toHours = businessHour[1] + ":00";

            businessHoursObjectList.add(new StoreBusinessHoursModel(slotTime, fromHours, toHours, blockedDateFiltered));
        }


    }

    /**
     * For each blocked entry, the entry's hours string is split with the same comma-then-semicolon
     * rule, and the entry's date is added whenever slotTime contains one of the pieces. A date can
     * therefore appear more than once. Entries with no hours or no date add nothing, and no match
     * gives an empty list.
     */
    private List<String> getBlockedDatesList(String slotTime, List<StoreCalendarBlockedHoursModel> blockedHours) {

        List<String> blockedDateFilteredList = new ArrayList<>();


        for (StoreCalendarBlockedHoursModel model : blockedHours) {
            String blockedDateValues = model.getBlockedHours();

            if (blockedDateValues == null || blockedDateValues.length() <= 0) {
                continue;
            }


            List<String> slots = new ArrayList<>();

            if (blockedDateValues.contains(",")) {
                slots = Arrays.asList(blockedDateValues.split(","));
            } else if (blockedDateValues.contains(";")) {
                slots = Arrays.asList(blockedDateValues.split(";"));
            } else if (!TextUtils.isEmpty(blockedDateValues)) {
                slots = Collections.singletonList(blockedDateValues);
            }


            for (int i = 0; i < slots.size(); i++) {
                String blockedSlotTime = slots.get(i);
                if (slotTime.contains(blockedSlotTime) && model.getBlockedDate() != null) {
                    blockedDateFilteredList.add(model.getBlockedDate());
                }
            }


        }
        return blockedDateFilteredList;
    }


    private String getDateInSFDCFormat(Date date) {
        // Returns an empty string for a null date, and also when formatting throws, after logging
        // the error.
        String currentDate = "";
        if (date != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_SFDC_FORMAT, Locale.getDefault());
                currentDate = sdf.format(date);
            } catch (Exception e) {
                MyAcuvueLogger.e(TAG, "Incorrect Date!!: " + e);
            }
        }

        return currentDate;
    }

    private String getDateInCalendarDisplayFormat(Date date) {
        String currentDate = "";
        if (date != null) {
            try {
                // The weekday abbreviation is prefixed to the country's date pattern from
                // resources; null input or a bad pattern yields an empty label.
                String dateFormat = "EEE, " + getString(R.string.country_output_date_format);
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
                currentDate = sdf.format(date);
            } catch (Exception e) {
                MyAcuvueLogger.e(TAG, "Incorrect Date!!: " + e);
            }
        }

        return currentDate;
    }

    /**
     * The listener is called from onDateSelected without a null check, so it must be set before
     * the user can pick a date.
     */
    public void setOnDateClickedListener(WeekCalendarDateClickListener onDateClickedListener) {

        this.onDateClickedListener = onDateClickedListener;
    }

    /**
     * Used on submit to request the modify or booking web-service call.
     */
    public void onWebServiceRequested(InvokeWebserviceListener webServiceListener) {

        this.webServiceListener = webServiceListener;
    }

    /**
     * Used on submit to hand over the chosen date and slot; it must be set before submit can be
     * pressed.
     */
    public void setAppointmentListener(RequestAppointmentListener appointmentListener) {
        this.appointmentListener = appointmentListener;
    }
}
