/*
 * Lets the user pick a store appointment slot, then books a new appointment or reschedules an
 * existing one. Creation requests the saved store's calendar, and a reply with usable business
 * hours shows a month calendar fragment. Choosing a date there swaps in a week fragment, which is
 * given the whole calendar object. The week fragment reports the chosen date, time and reason
 * through onRequestAppointmentClicked, then asks for a web call through
 * onInvokeWebServiceRequested. That call books or modifies using those saved fields and the
 * appointment id from the intent, and each reply shows an alert and pushes analytics events.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.View;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FaceBookEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.fragments.MonthViewCalendarFragment;
import com.draledor.myacuvue.consumer.fragments.WeekViewCalendarFragment;
import com.draledor.myacuvue.consumer.interfaces.InvokeWebserviceListener;
import com.draledor.myacuvue.consumer.interfaces.LoadCalendarFragmentListener;
import com.draledor.myacuvue.consumer.interfaces.MonthCalendarDateClickListener;
import com.draledor.myacuvue.consumer.interfaces.RequestAppointmentListener;
import com.draledor.myacuvue.consumer.interfaces.WeekCalendarDateClickListener;
import com.draledor.myacuvue.consumer.models.AppointmentBookingResponse;
import com.draledor.myacuvue.consumer.models.StoreCalendarResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppointmentActivity extends BaseActivity implements MonthCalendarDateClickListener, WeekCalendarDateClickListener,
        LoadCalendarFragmentListener, RequestAppointmentListener, InvokeWebserviceListener {

    private static final String TAG = AppointmentActivity.class.getSimpleName();
    private static final String SCREEN_NAME = "Appointment Screen";
    private static final String SCREEN_NAME_DATE_CALENDAR = "Appointment Date Selection Screen";
    private static final String SCREEN_NAME_SLOTS_CALENDAR = "Appointment Slots Selection Screen";
    /**
     * Tag the month fragment is shown under, so onDateSelectionFromWeekCalendar can find it again.
     */
    private static final String MONTH_FRAGMENT = "month_fragment";
    /**
     * Set only in onCalendarResponseReceived, right before loadMonthFragment runs, so both
     * fragment builders can read it.
     */
    private StoreCalendarResponse calendarObj;

    /**
     * Selection reported by the week fragment; these stay null until onRequestAppointmentClicked
     * runs, and whatever they hold is what booking or modifying sends.
     */
    private String selectedSFDCDate;
    private String selectedTime;
    private String selectedReason;
    /**
     * Id of the appointment being rescheduled, read from the intent; only the modify path uses it.
     */
    private String appointmentId;

    private boolean isRescheduleAppointment;
    /**
     * First day of week last reported by the month calendar.
     */
    protected int monthTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        // Without saved store details no calendar is requested, so onCalendarResponseReceived
        // never fires and no calendar fragment appears.
        if (MyAcuvueEncryptedPreferences.getStoreDetails() != null) {
            getStoreCalendar();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra means a new booking; the flag is handed on to the week fragment.
            isRescheduleAppointment = bundle.getBoolean("IsRescheduleAppointment", false);
            appointmentId = bundle.getString("AppointmentId");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    private void loadMonthFragment() {
        MonthViewCalendarFragment monthFrag = new MonthViewCalendarFragment();
        monthFrag.onDateClickListener(this);
        Bundle bundle = new Bundle();
        // UTCTime goes into the bundle only when the response carries it; otherwise the month
        // fragment gets no such key.
        if(calendarObj.getUTCTime()!=null){
            bundle.putLong("UTCTime",calendarObj.getUTCTime());
        }

        monthFrag.setLoadCalendarFragmentListener(this);
        showFragment(R.id.fragment_container, monthFrag, MONTH_FRAGMENT, bundle, false,false);
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME_DATE_CALENDAR);
    }

    @Override
    public void onLoadFragmentRequested(Date date, String dateFormat, int firstMonthDayOfWeek, int monthTextColor) {
        // Opens the week view for the selected date
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.getDefault());
        // dateTag uses the pattern MM/dd/yyyy HH:mm:ss a in the device locale, so digits and the
        // AM/PM marker follow that locale.
        Bundle bundle = new Bundle();
        bundle.putString("weekTag", dateFormat);
        bundle.putString("dateTag", format.format(date));
        bundle.putBoolean("IsRescheduleAppointment", isRescheduleAppointment);
        bundle.putInt("monthTag",firstMonthDayOfWeek);
        bundle.putInt("textColor",monthTextColor);
        // The week fragment receives the whole store calendar, so calendarObj must already be set
        // when this runs.
        bundle.putSerializable("CalendarInstance", calendarObj);
        WeekViewCalendarFragment weekFrag = new WeekViewCalendarFragment();
        // This activity registers as the week fragment's date, web service and appointment
        // listener, so the fragment's choices and requests come back through the methods below.
        weekFrag.setOnDateClickedListener(this);
        weekFrag.onWebServiceRequested(this);
        weekFrag.setAppointmentListener(this);
        showFragment(R.id.fragment_container, weekFrag, "", bundle, true,false);
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME_SLOTS_CALENDAR);
    }

    @Override
    public void onDateSelectionFromMonthCalendar(String selectedDate, Date defaultDate,int firstDayOfWeek) {
        monthTag=firstDayOfWeek;
    }

    @Override
    public void onDateSelectionFromWeekCalendar(String selectedDate, Date defaultDate,int firstDayOfWeek) {
        // The month fragment may not be found under its tag, so the lookup is null-checked before
        // the date and first day of week are forwarded.
        MonthViewCalendarFragment monthFrag = (MonthViewCalendarFragment) getFragmentManager().findFragmentByTag(MONTH_FRAGMENT);
        if (monthFrag != null) {
            monthFrag.onDateSelectedInWeekFragment(defaultDate,firstDayOfWeek);
        }
    }

    @Override
    public void onBackPressed() {
        // With one back-stack entry left the activity is finished, and super.onBackPressed still
        // runs afterwards.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCalendarResponseReceived(StoreCalendarResponse response) {
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        //Handle scenario where store has no calendar associated
        if (response.getBusinessHours() == null || response.getBusinessHours().length() <= 0 || !response.getBusinessHours().matches(".*\\d+.*")) {
            showToast("No calendar associated with the selected store!!");
            finish();
        } else {
            calendarObj = response;
            loadMonthFragment();
        }
    }

    @Override
    public void onRequestAppointmentClicked(String selectedSFDCDate, String selectedTime, String reasonText) {
        // Only stores the choice; nothing is sent until onInvokeWebServiceRequested, which must
        // come after this call or the request carries nulls.
        this.selectedSFDCDate = selectedSFDCDate;
        this.selectedTime = selectedTime;
        this.selectedReason = reasonText;
    }

    @Override
    public void onInvokeWebServiceRequested(ERequestCode invokeRequest) {
        // Request codes other than booking and modifying are ignored.
        if (invokeRequest == ERequestCode.APPOINTMENT_BOOKING) {
            saveAppointment(selectedSFDCDate, selectedTime, selectedReason);
        } else if (invokeRequest == ERequestCode.APPOINTMENT_MODIFY) {
            modifyAppointment(appointmentId, selectedSFDCDate, selectedTime, selectedReason,false);
        }
    }

    @Override
    protected void onBookAppointmentResponseReceived(AppointmentBookingResponse response) {
        // Booking success is judged by a non-empty appointment id, not by the message.
        if (response == null || response.getAppointmentId() == null || response.getAppointmentId().length() <= 0) {
            MyAcuvueLogger.e(TAG, "Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        } else {
            // The server's message is preferred over the default success text when it is present.
            if (response.getMessage() != null && response.getMessage().length() > 0) {
                showAlert(response.getMessage(), true, false, true,true);
            } else {
                showAlert(getString(R.string.appointment_success_message), true, false, true);
            }

            FaceBookEventLogger objLog =  new FaceBookEventLogger(this);
            Bundle params = new Bundle();
            // The Facebook parameter joins the user's unique id and the store account name with an
            // underscore, for example id "42" and account "Shop" give "42_Shop".
            params.putString("Consumer", MyAcuvueEncryptedPreferences.getUniqueId()+"_"+MyAcuvueEncryptedPreferences.getStoreDetails().getAccountName());
            objLog.logAppEventToFacebook("Appointment_Consumer_App", params);

            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("date_of_appointment", selectedSFDCDate);
            eventValue.put("time_of_appointment", selectedTime);
            AppsFlyerEventLogger.pushDataToAppsflyer("appointment_scheduled", eventValue);

        }
    }

    @Override
    protected void onModifyAppointmentResponseReceived(AppointmentBookingResponse response) {
        // Unlike booking, a reschedule counts as successful when the reply has a non-empty
        // message; the AppsFlyer event carries the newly chosen date and time.
        if (response == null || response.getMessage() == null || response.getMessage().length() <= 0) {
            MyAcuvueLogger.e(TAG, "Reschedule Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        } else {
            showAlert(response.getMessage(), true, false, true);
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("new_date_of_appointment", selectedSFDCDate);
            eventValue.put("new_time_of_appointment", selectedTime);
            AppsFlyerEventLogger.pushDataToAppsflyer("appointment_rescheduled", eventValue);
        }
    }
}
