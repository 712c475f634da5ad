/*
 * Shows the consumer's chosen store and current appointment on a tab of HomeActivityConsumerTab,
 * and sends taps to the add or change store, booking, reschedule, cancel and call flows.
 * onCreateView wires every listener through setViews. onResume, or setUserVisibleHint when the tab
 * becomes visible while already resumed, runs checkForStoreStatusOnResume, which picks between the
 * store panel and the select-store panel from the store details saved in
 * MyAcuvueEncryptedPreferences. updateAppointment is called from outside with an appointment model
 * and sets isAppointmentBooked, which onClick then uses to block store changes and second
 * bookings. The fields phoneNumber and appointmentId are filled by those refresh paths and read
 * later by the call and reschedule clicks.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.AppointmentActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.RegisterECPActivity;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESupportedLanguages;
import com.draledor.myacuvue.consumer.interfaces.LoadActivityListener;
import com.draledor.myacuvue.consumer.models.AppointmentListModel;
import com.draledor.myacuvue.consumer.models.StoreZoneDetailsModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MyECPConsumerFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "MyECPConsumerFragment";
    /**
     * Pattern of the appointment date carried by AppointmentListModel: day, month and four-digit
     * year joined by dashes.
     */
    private final static String DATE_SFDC_FORMAT = "dd-MM-yyyy";
    private final static String DATE_DISPLAY_FORMAT = "yyyy.MM.dd";
    /**
     * Set only by updateAppointment and false until its first call, so a store change is allowed
     * before any appointment data arrives.
     */
    private boolean isAppointmentBooked;
    private View rootView;
    /**
     * Filled by setStoreDetails and handed to the host activity when the call button is tapped.
     */
    private String phoneNumber;
    /**
     * Filled by setAppointmentDetails and sent as "AppointmentId" on reschedule, so it stays null
     * until an appointment has been shown.
     */
    private String appointmentId;
    private Button btnCall;
    private LoadActivityListener listener;
    private TextView tvStoreName, tvStoreAddress;
    private HomeActivityConsumerTab homeActivityConsumerTab;
    private Button btnRequestAppointment;
    /**
     * Copied from the store details by setStoreDetails; when true, updateAppointment keeps the
     * request button disabled even when no appointment is booked.
     */
    boolean isSelfScan;

    public MyECPConsumerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_ecp_consumer, container, false);
        // The cast ties this fragment to HomeActivityConsumerTab; under any other host activity it
        // throws ClassCastException here.
        homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
        setViews();
        return rootView;
    }

    private void setViews() {
        // The add icon logs an analytics event and opens RegisterECPActivity with no extras,
        // unlike the change icon, which passes IsUpdateECP.
        ImageView ivAdd = rootView.findViewById(R.id.iv_addECP);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> eventValue = new HashMap<String, Object>();
                AppsFlyerEventLogger.pushDataToAppsflyer("find_optical_store", eventValue);
                listener.onLoadActivityRequested(new RegisterECPActivity(), null);

            }
        });
        tvStoreName = rootView.findViewById(R.id.tv_storeName);
        tvStoreAddress = rootView.findViewById(R.id.tv_storeAddress);
        btnCall = rootView.findViewById(R.id.btn_call);
        btnCall.setOnClickListener(this);
        ImageView ivChange = rootView.findViewById(R.id.iv_changeEcp);
        ivChange.setOnClickListener(this);
        Button btnReschedule = rootView.findViewById(R.id.btn_reschedule);
        btnReschedule.setOnClickListener(this);
        Button btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnRequestAppointment = rootView.findViewById(R.id.btn_requestAppointment);

        btnRequestAppointment.setOnClickListener(this);
        // Appointment controls are hidden up front from the stored country code, before any
        // appointment data is loaded.
        String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        decideVisibilityForAppointmentFeature(countryCode);

    }

    /**
     * This method can only hide the controls, never show them, so updateAppointment calls it again
     * after making tv_noAppointment visible, which hides it once more for Indonesia.
     */
    private void decideVisibilityForAppointmentFeature(String countryCode) {
        if (!displayAppointmentFeature(countryCode)) {
            hideAppointmentFeature();
        }
    }

    // Appointments are not offered in Indonesia
    private boolean displayAppointmentFeature(String countryCode) {
        // The literal is the receiver, so a null country code returns true and the feature stays
        // shown.
        if ("IDN".equalsIgnoreCase(countryCode)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Only the request button and the no-appointment text are hidden; the appointment details view
     * keeps whatever visibility updateAppointment gave it.
     */
    private void hideAppointmentFeature() {
        btnRequestAppointment.setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_noAppointment).setVisibility(View.GONE);
    }

    /**
     * Fills the details view for a booked appointment and saves the slot and date to preferences,
     * but only when a time is present.
     */
    private void setAppointmentDetails(AppointmentListModel model) {
        appointmentId = model.getAppointmentID();
        TextView tvDate = rootView.findViewById(R.id.tv_date);
        String time = model.getAppointmentTime();
        String[] strings = new String[2];
        if (time != null && time.length() > 0) {

            MyAcuvueEncryptedPreferences.setSelectedSlot(time);
            MyAcuvueEncryptedPreferences.setSelectedDate(model.getAppointmentDate());
            // The time is expected to hold two hour values joined by a colon, so "10:11" becomes
            // "10:00" and "11:00" and is shown as "10:00 - 11:00".
            strings = time.trim().split(":");
            strings[0] = strings[0] + ":00";
            strings[1] = strings[1] + ":00";
        }
        // The raw date goes through AppUtils with the dash pattern, and three spaces separate it
        // from the time range.
        String date = AppUtils.parseDateForCountrySpecificFormat(homeActivityConsumerTab, DATE_SFDC_FORMAT, model.getAppointmentDate()) + "   " + strings[0] + " - " + strings[1];
        tvDate.setText(date);
        TextView tvStatusText = rootView.findViewById(R.id.tv_statusText);
        String status = model.getStatusFromPro();
        // Only "pending", "approved" and "rejected" (any case) change the view; any other status
        // leaves the status text, the indicator and the cancellation views as they were.
        if (status != null && status.length() > 0) {

            TextView tvStatusIndicator = rootView.findViewById(R.id.tv_statusIndicator);
            if (status.equalsIgnoreCase("pending")) {
                tvStatusText.setText(homeActivityConsumerTab.getResources().getString(R.string.pending));
                tvStatusIndicator.setBackgroundResource(R.drawable.circle_orange_small);
                rootView.findViewById(R.id.tv_cancellationText).setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_cancellationReason).setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("approved")) {
                tvStatusText.setText(homeActivityConsumerTab.getResources().getString(R.string.confirmed));
                tvStatusIndicator.setBackgroundResource(R.drawable.circle_green_small);
                rootView.findViewById(R.id.tv_cancellationText).setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_cancellationReason).setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("rejected")) {
                tvStatusText.setText(homeActivityConsumerTab.getResources().getString(R.string.rejected));
                tvStatusIndicator.setBackgroundResource(R.drawable.circle_red_small);
                String cancellationReason = model.getCancellationReasonFromPro();
                // A rejection with no reason leaves the cancellation views as they were, so they
                // stay hidden only if an earlier pending or approved state hid them.
                if (cancellationReason != null && cancellationReason.length() > 0) {
                    rootView.findViewById(R.id.tv_cancellationText).setVisibility(View.VISIBLE);
                    TextView tvCancellationReason = rootView.findViewById(R.id.tv_cancellationReason);
                    tvCancellationReason.setVisibility(View.VISIBLE);
                    tvCancellationReason.setText(cancellationReason);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the CALL_PHONE permission request is made here, with request code 1 and the
            // store number; placing the call is left to the host activity.
            case R.id.btn_call:
                ((HomeActivityConsumerTab) getActivity()).askForPermission(Manifest.permission.CALL_PHONE,
                        1, phoneNumber);
                break;
            case R.id.iv_changeEcp:
                // When store changes are locked, the message shown is picked by app language:
                // English for "en" and the Chinese text for every other language. If the chosen
                // message is null or empty, nothing is shown.
                if (!MyAcuvueEncryptedPreferences.getIsStoreChangeEnabled()) {
                    String apppLanguage = MyAcuvueEncryptedPreferences.getAppLanguage();
                    String msg = "";
                    if((String.valueOf(ESupportedLanguages.en)).equalsIgnoreCase(apppLanguage)){
                        msg = MyAcuvueEncryptedPreferences.getLockStoreMessageEnglish();
                    }
                    else {
                        msg = MyAcuvueEncryptedPreferences.getLockStoreMessageChinese();
                    }
                    if (msg != null && !TextUtils.isEmpty(msg)) {
                        ((HomeActivityConsumerTab) getActivity()).showAlert(msg, false, false, false);
                    }
                } else {
                    // A booked appointment blocks a store change and shows a warning instead.
                    if (isAppointmentBooked) {
                        ((HomeActivityConsumerTab) getActivity()).showAlert(getString(R.string.change_ecp_warning),
                                false, false, false);
                    } else {
                        Bundle extras = new Bundle();
                        // This flag separates the change flow from the add flow, which opens the
                        // same activity with no extras.
                        extras.putBoolean("IsUpdateECP", true);
                        listener.onLoadActivityRequested(new RegisterECPActivity(), extras);
                    }
                }
                break;
            // Only a confirmation alert is shown here, with the second boolean set to true, unlike
            // the other alerts in this class.
            case R.id.btn_cancel:
                ((HomeActivityConsumerTab) getActivity()).showAlert(getString(R.string.cancel_appointment_confirmation),
                        false, true, false);
                break;
            case R.id.btn_reschedule:
                Bundle bundle = new Bundle();
                // If no appointment details have been set, appointmentId is still null in this
                // bundle.
                bundle.putBoolean("IsRescheduleAppointment", true);
                bundle.putString("AppointmentId", appointmentId);
                listener.onLoadActivityRequested(new AppointmentActivity(), bundle);
                break;
            case R.id.btn_requestAppointment:
                // Booking is checked against isAppointmentBooked again, not only through the
                // button's enabled state.
                if (!isAppointmentBooked) {
                    HashMap<String, Object> eventValue = new HashMap<String, Object>();
                    AppsFlyerEventLogger.pushDataToAppsflyer("book_appointment_storepage", eventValue);
                    listener.onLoadActivityRequested(new AppointmentActivity(), null);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement LoadActivityListener is only logged, which leaves
        // listener null for every click that opens an activity.
        try {
            listener = ((LoadActivityListener) context);
        } catch (ClassCastException e) {
            MyAcuvueLogger.e(TAG, "Activity Should Implement LoadActivityListener" + e);
        }
    }

    /**
     * Turns a day-month-year date into year.month.day with dots, for example "05-03-2021" into
     * "2021.03.05". It returns an empty string for a null or unparseable input.
     */
    private String getDateInDisplayFormat(String date) {
        if (date != null) {
            try {
                DateFormat fromFormat = new SimpleDateFormat(DATE_SFDC_FORMAT, Locale.getDefault());
                Date input = fromFormat.parse(date);
                DateFormat toDisplayFormat = new SimpleDateFormat(DATE_DISPLAY_FORMAT, Locale.getDefault());
                return toDisplayFormat.format(input);

            } catch (Exception e) {
                MyAcuvueLogger.e(TAG, "Incorrect Date!!: " + e);

            }

        }
        return "";
    }

    /**
     * An appointment counts as booked when the model has an ID and its consumer status is not
     * "cancelled"; a null or empty status counts as booked. Passing false for flag disables the
     * request button whatever the result.
     */
    public void updateAppointment(AppointmentListModel model, Boolean flag) {
        if (model != null && model.getAppointmentID() != null) {
            String appointmentStatusFromConsumer = model.getStatusFromConsumer();
            if (appointmentStatusFromConsumer != null && appointmentStatusFromConsumer.length() > 0) {
                isAppointmentBooked = !appointmentStatusFromConsumer.equalsIgnoreCase("cancelled");
            } else {
                isAppointmentBooked = true;
            }
        } else {
            isAppointmentBooked = false;
        }
        // With no booking, the no-appointment text and the request button are shown again for
        // supported countries; the button is enabled only for stores without self-scan.
        if (!isAppointmentBooked) {
            rootView.findViewById(R.id.tv_noAppointment).setVisibility(View.VISIBLE);
            String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
            decideVisibilityForAppointmentFeature(countryCode);
            rootView.findViewById(R.id.sv_appointmentDetails).setVisibility(View.GONE);
            if (!isSelfScan) {
                rootView.findViewById(R.id.btn_requestAppointment).setEnabled(true);
            } else {
                rootView.findViewById(R.id.btn_requestAppointment).setEnabled(false);
            }
            // The booking state is saved to preferences in both branches.
            MyAcuvueEncryptedPreferences.setAppointmentStatus(false);
        } else {
            rootView.findViewById(R.id.tv_noAppointment).setVisibility(View.GONE);
            rootView.findViewById(R.id.sv_appointmentDetails).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_requestAppointment).setEnabled(false);
            // model is non-null here, because isAppointmentBooked is true only after the null
            // checks above.
            setAppointmentDetails(model);
            MyAcuvueEncryptedPreferences.setAppointmentStatus(true);
        }
         // This runs last so that it overrides the enabled state set by either branch above.
         if(!flag){
             rootView.findViewById(R.id.btn_requestAppointment).setEnabled(false);
        }
    }

    /**
     * Missing store details end the host activity. A store with no phone number disables the call
     * button, and a store with one enables it.
     */
    private void setStoreDetails() {
        StoreZoneDetailsModel details = MyAcuvueEncryptedPreferences.getStoreDetails();
        if (details != null) {
            if (details.getAccountName() != null) {
                tvStoreName.setText(details.getAccountName());
            }
            if (details.getPublicAddress() != null) {
                tvStoreAddress.setText(details.getPublicAddress());
            }
            phoneNumber = details.getPhone();
            btnCall.setEnabled(phoneNumber != null && phoneNumber.length() > 0);
            isSelfScan = details.isSelfscan();
        } else {
            Toast.makeText(getActivity(), "Store Details could not be fetched", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Because onResume does nothing while the tab is not visible, this call refreshes a tab
        // that becomes visible after the fragment has already resumed. The single & still calls
        // isResumed when isVisibleToUser is false.
        if (isVisibleToUser & isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint()) {
            return;
        }
        checkForStoreStatusOnResume();

    }

    /**
     * Public so that other code can force the store panel to refresh.
     */
    public void checkForStoreStatusOnResume() {
        if (MyAcuvueEncryptedPreferences.getStoreDetails() != null) {
            rootView.findViewById(R.id.rl_myECP).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_selectECP).setVisibility(View.GONE);
            // setStoreDetails reads the preferences a second time, so if the details are cleared
            // in between it ends the host activity.
            setStoreDetails();


        } else {
            rootView.findViewById(R.id.rl_selectECP).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_myECP).setVisibility(View.GONE);
        }
    }
}
