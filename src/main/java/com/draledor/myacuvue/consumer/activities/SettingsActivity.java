/*
 * Builds the settings screen from a settings response and hands the rows to SettingsAdapter, then
 * passes the adapter's callbacks (toggles, recovery removal, adding a secondary login, reloads) on
 * to request methods inherited from the base classes. onCreate starts retrieveSettingsData, and
 * onSettingsDataResponseReceived fills optionsArrayList with a language row, section title strings
 * and option models. If the country's notification status is "EXPERIENCE" and a session token
 * exists, the list is shown only after the notification preferences arrive and set each option's
 * enabled flag. Otherwise it is shown at once. Fields keep the chosen secondary login type and the
 * email-entry flag between callbacks.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.adapters.SettingsAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.enums.ESecondaryLoginType;
import com.draledor.myacuvue.consumer.models.DisableRecoveryResponse;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.LanguageOptionsResponseModel;
import com.draledor.myacuvue.consumer.models.NotificationEnableDisableResponse;
import com.draledor.myacuvue.consumer.models.NotificationPreferenceResponse;
import com.draledor.myacuvue.consumer.models.SettingsLanguageOptionModel;
import com.draledor.myacuvue.consumer.models.SettingsLanguageResponseModel;
import com.draledor.myacuvue.consumer.models.SettingsNotificationResponseModel;
import com.draledor.myacuvue.consumer.models.SettingsOptionsResponseModel;
import com.draledor.myacuvue.consumer.models.SettingsRecoveryResponseModel;
import com.draledor.myacuvue.consumer.models.SettingsResponse;
import com.draledor.myacuvue.consumer.models.SettingsResponseDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingsActivity extends SocialMediaActivity implements SettingsAdapter.InitiateSettingsServiceInterface, SettingsAdapter.UpdateNotificationInterface {
    private static final String TAG = SettingsActivity.class.getSimpleName();
    private static final String SCREEN_NAME = "Settings Screen";
    /**
     * Mixed rows for the adapter, in build order: a SettingsLanguageOptionModel, String section
     * titles and SettingsOptionsResponseModel items. Each settings response replaces it, and the
     * notification callbacks reuse it.
     */
    ArrayList<Object> optionsArrayList;
    private ListView lvSettings;
    /**
     * Secondary login kind last chosen in onAddSecondaryLogin, null until a choice is made.
     * onResume reads it to decide on a reload, and saveSecondaryLogin sends it with the new id.
     */
    private ESecondaryLoginType type;
    private TextView tvHeader;
    private FeatureSwitch featureSwitch;
    private String countryCode;
    /**
     * Set by showAlert so that onAlertClicked knows the alert was the email-required message and
     * should open a profile screen.
     */
    private boolean isEmailEntry =false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        lvSettings = (ListView) findViewById(R.id.lv_settings);
        // Read once per creation; each settings response uses it to look up the notification
        // feature status.
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        featureSwitch = new FeatureSwitch();
        // Only starts the request; rows are built in onSettingsDataResponseReceived.
        retrieveSettingsData();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Email linking runs in EmailEntryActivity, so coming back here refetches settings to show
        // the new login. type is not reset, so every later resume refetches as well.
        if (type != null && type.equals(ESecondaryLoginType.EMAIL_ID)) {
            retrieveSettingsData();
        }
    }

    @Override
    protected void onSettingsDataResponseReceived(SettingsResponse response) {
        super.onSettingsDataResponseReceived(response);
        // A fresh list on each response keeps reloads from adding rows a second time.
        optionsArrayList = new ArrayList<>();
        tvHeader.setText(getResources().getString(R.string.settings));
        // With a null response or setting block, no adapter is set and the list keeps whatever it
        // showed before.
        if (response != null) {
            SettingsResponseDataModel settingResponse = response.getSetting();
            if (settingResponse != null) {
                //Language Options
                SettingsLanguageResponseModel settingsLanguageResponseModel = settingResponse.getLanguages();
                // Boolean.TRUE.equals counts a null availability as false, without unboxing.
                if (settingsLanguageResponseModel != null && Boolean.TRUE.equals(settingsLanguageResponseModel.getIsAvailable())) {
                    SettingsLanguageOptionModel settingsLanguageOptionModel = new SettingsLanguageOptionModel();
                    settingsLanguageOptionModel.setTitle(settingsLanguageResponseModel.getTitle());
                    List<LanguageOptionsResponseModel> listOfResponse = settingsLanguageResponseModel.getOptions();
                    // Maps each trimmed display name to its language code. If two options share a
                    // name, the later code wins.
                    HashMap<String, String> hashOfLanguage = new HashMap<>();
                    for (LanguageOptionsResponseModel model : listOfResponse) {
                        hashOfLanguage.put(model.getName().trim(), model.getCode());
                    }
                    settingsLanguageOptionModel.setHashOfLanguage(hashOfLanguage);
                    // Names come from the map's key set, so they follow HashMap iteration order
                    // rather than the response order, and a repeated name appears once.
                    List<String> listOfLanguage = new ArrayList<>();
                    for (String model : hashOfLanguage.keySet()) {
                        listOfLanguage.add(model.trim());
                    }
                    settingsLanguageOptionModel.setListOfLanguage(listOfLanguage);
                    optionsArrayList.add(settingsLanguageOptionModel);
                }

                //Notification Options
                SettingsNotificationResponseModel settingsNotificationResponseModel = settingResponse.getNotifications();
                if (settingsNotificationResponseModel != null && Boolean.TRUE.equals(settingsNotificationResponseModel.getIsAvailable())) {
                    // The section title goes in as a plain String just before its option models,
                    // so headers and items alternate in response order.
                    optionsArrayList.add(settingsNotificationResponseModel.getTitle());
                    List<SettingsOptionsResponseModel> optionsArrayListResp = settingsNotificationResponseModel.getOptions();
                    for (SettingsOptionsResponseModel model : optionsArrayListResp) {
                        optionsArrayList.add(model);
                    }
                }

                //Marketing Options
                SettingsNotificationResponseModel settingsMarketingResponseModel = settingResponse.getMarketing();
                // The same null-safe availability test as the other sections, written out: it
                // unboxes only after the null check.
                if (settingsMarketingResponseModel != null && settingsMarketingResponseModel.getIsAvailable() != null && settingsMarketingResponseModel.getIsAvailable()) {
                    optionsArrayList.add(settingsMarketingResponseModel.getTitle());
                    List<SettingsOptionsResponseModel> optionsArrayListResp = settingsMarketingResponseModel.getOptions();
                    for (SettingsOptionsResponseModel model : optionsArrayListResp) {
                        optionsArrayList.add(model);
                    }
                }

                //Account Recovery Options
                SettingsRecoveryResponseModel settingsRecoveryResponseModel = settingResponse.getAccountRecovery();
                if (settingsRecoveryResponseModel != null && Boolean.TRUE.equals(settingsRecoveryResponseModel.getIsAvailable())) {
                    optionsArrayList.add(settingsRecoveryResponseModel.getTitle());
                    List<SettingsOptionsResponseModel> optionsArrayListResp = settingsRecoveryResponseModel.getOptions();
                    for (SettingsOptionsResponseModel model : optionsArrayListResp) {
                        optionsArrayList.add(model);
                    }
                }
                // The status is looked up per country and compared ignoring case. On this branch
                // the adapter is set later by the notification callbacks, once the flags are
                // filled in. On the other branch the flags stay as the settings response gave
                // them.
                String status = featureSwitch.getNotificationStatus(countryCode);
                if("EXPERIENCE".equalsIgnoreCase(status) && !MyAcuvueEncryptedPreferences.getSessionToken().isEmpty())
                {
                    retrieveNotificationData();
                }
                else
                {
                    SettingsAdapter settingsAdapter = new SettingsAdapter(this, optionsArrayList);
                    lvSettings.setAdapter(settingsAdapter);
                }
            }
        }
        // Runs even while the notification request is still pending; those callbacks call it again
        // when they finish.
        hideProgressBarInsideLayout();
    }

    @Override
    protected void onNotificationsDataResponseReceived(NotificationPreferenceResponse notificationPreferenceResponse) {
        super.onNotificationsDataResponseReceived(notificationPreferenceResponse);
        // With a null preference response no adapter is set, so the rows built earlier are not
        // shown.
        if (notificationPreferenceResponse != null) {
            // Each flag defaults to false, so a section missing from the preference response
            // switches its options off.
            boolean isAppointmentPushEnabled = false;
            boolean isReminderPushEnabled = false;
            boolean isMarketingCallEnabled = false;
            boolean isMarketingEmailEnabled = false;
            boolean isMarketingSMSEnabled = false;
            boolean isMarketPushEnabled = false;
            if (notificationPreferenceResponse.getAppointment() != null) {
               isAppointmentPushEnabled = notificationPreferenceResponse.getAppointment().getPushEnabled();
            }
            if (notificationPreferenceResponse.getReminder() != null) {
                isReminderPushEnabled = notificationPreferenceResponse.getReminder().getPushEnabled();
            }
            if (notificationPreferenceResponse.getMarketing() != null) {
                isMarketingCallEnabled = notificationPreferenceResponse.getMarketing().getCallEnabled();
                isMarketingEmailEnabled = notificationPreferenceResponse.getMarketing().getEmailEnabled();
                isMarketingSMSEnabled = notificationPreferenceResponse.getMarketing().getSmsEnabled();
                isMarketPushEnabled = notificationPreferenceResponse.getMarketing().getPushEnabled();
            }

            // Relies on onSettingsDataResponseReceived having built the list; it is the only
            // caller of retrieveNotificationData here. Only option models are matched, and title
            // strings and the language row are skipped.
            for(Object object : optionsArrayList)
            {
                if(object instanceof SettingsOptionsResponseModel)
                {
                    SettingsOptionsResponseModel settingsOptionsResponseModel = (SettingsOptionsResponseModel)object;
                    String value =settingsOptionsResponseModel.getId();
                    // Matched by the option id text. For example, an option with id "Email" takes
                    // the marketing email flag. "Appointments" and "Reminders" take push flags,
                    // and an unknown id keeps its current state.
                    switch (value)
                    {
                        case "Appointments":
                            settingsOptionsResponseModel.setEnable(isAppointmentPushEnabled);
                            break;

                        case "Reminders":
                            settingsOptionsResponseModel.setEnable(isReminderPushEnabled);
                            break;

                        case "Phone call":
                            settingsOptionsResponseModel.setEnable(isMarketingCallEnabled);
                            break;

                        case "Email":
                            settingsOptionsResponseModel.setEnable(isMarketingEmailEnabled);
                            break;

                        case "SMS/Messenger":
                            settingsOptionsResponseModel.setEnable(isMarketingSMSEnabled);
                            break;

                        case "Push Notification":
                            settingsOptionsResponseModel.setEnable(isMarketPushEnabled);
                            break;

                        default:
                    }

                }
            }
            SettingsAdapter settingsAdapter = new SettingsAdapter(this, optionsArrayList);
            lvSettings.setAdapter(settingsAdapter);
        }
        hideProgressBarInsideLayout();
    }

    @Override
    protected void onNotificationsDataResponseFailed() {
        super.onNotificationsDataResponseFailed();
        // On failure the rows are shown with the enabled flags as the settings response sent them.
        SettingsAdapter settingsAdapter = new SettingsAdapter(this, optionsArrayList);
        lvSettings.setAdapter(settingsAdapter);
        hideProgressBarInsideLayout();
    }

    @Override
    public void showAlert(String message, boolean isHeader, boolean isSubMessage, boolean showIcon) {
        // Every alert resets the flag; it is true only for the exact email-required text.
        isEmailEntry = message.equals(getResources().getString(R.string.enter_email_required)); //Email not present.
        super.showAlert(message, isHeader, isSubMessage, showIcon);
    }

    @Override
    protected void onAlertClicked() {
        super.onAlertClicked();
        if(isEmailEntry){
            HomeProfileDetailsModel detailsModel =MyAcuvueEncryptedPreferences.getUserProfile();
            // A non-empty stored first name leads to AboutMeActivity. A missing profile, or a null
            // or empty name, leads to ProfileActivity.
            if(detailsModel!=null&&detailsModel.getFirstName()!=null&&!TextUtils.isEmpty(detailsModel.getFirstName()))
            {
                showNextActivity(new AboutMeActivity(), false, null);
            }
            else {
                showNextActivity(new ProfileActivity(), false, null);
            }
        }
    }

    @Override
    protected void onSettingsDataResponseFailed() {
        super.onSettingsDataResponseFailed();
        hideProgressBarInsideLayout();
        showSnackBar(getString(R.string.unknown_error));
    }

    /**
     * Called when any setting item was changed
     *
     * @param optionID Id of the option which has changed.
     * @param isEnable Selected status for the option id.
     */
    @Override
    public void onSettingsServiceCall(String optionID, Boolean isEnable) {
        // A null isEnable marks a recovery option, which is removed. A non-null value is a
        // notification toggle sent with its new state.
        if (isEnable != null) {
            disableNotification(optionID, isEnable);
        } else {
            disableRecoverAccount(optionID);
        }

    }

    @Override
    public void onAddSecondaryLogin(String option) {
        // Only "google+" and "mail" are handled; any other string does nothing and leaves type as
        // it was. type is set before the flow starts so that saveSecondaryLogin can send it later.
        switch (option) {
            case "google+":
                type = ESecondaryLoginType.GOOGLE_PLUS;
                invokeGooglePlusLogin();
                break;
            case "mail":
                type = ESecondaryLoginType.EMAIL_ID;
                showEmailEntryActivity("LinkSecondaryLogin");
                break;
        }
    }

    @Override
    public void reloadSettingsAPI() {
        retrieveSettingsData();
    }

    @Override
    protected void onAddSecondaryResponseFailed() {
        // A failed add refetches settings so the rows match the server again.
        retrieveSettingsData();
    }

    @Override
    protected void refreshSettingsAPI() {
        retrieveSettingsData();
    }

    private void showEmailEntryActivity(String key) {
        final Bundle bundle = new Bundle();
        // The given key is passed as a true boolean extra to EmailEntryActivity.
        bundle.putBoolean(key, true);
        showNextActivity(new EmailEntryActivity(), false, bundle);
    }

    @Override
    protected void onDisableNotificationResponseReceived(NotificationEnableDisableResponse notificationEnableDisableResponse) {
        super.onDisableNotificationResponseReceived(notificationEnableDisableResponse);
        // A non-empty message counts as success and is shown as an alert. A null response, or a
        // null or empty message, counts as failure: it is logged and a snackbar is shown.
        if (notificationEnableDisableResponse != null && notificationEnableDisableResponse.getMsg() != null && notificationEnableDisableResponse.getMsg().length() > 0) {
            //Show this message as an alert.
            showAlert(notificationEnableDisableResponse.getMsg(), false, false, true);
        } else {
            MyAcuvueLogger.e(TAG, "Enable/Disable notification response failed!!");
            hideProgressBarInsideLayout();
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onDisableSecondaryOptionResponseReceived(DisableRecoveryResponse disableRecoverAccountResponse) {
        super.onDisableSecondaryOptionResponseReceived(disableRecoverAccountResponse);
        // Same success test as for notification changes: only a non-empty message is shown as an
        // alert.
        if (disableRecoverAccountResponse != null && disableRecoverAccountResponse.getMsg() != null && disableRecoverAccountResponse.getMsg().length() > 0) {
            //Show this message as an alert.
            showAlert(disableRecoverAccountResponse.getMsg(), false, false, true);
        } else {
            MyAcuvueLogger.e(TAG, "Disable SecondaryOption response failed!!");
            hideProgressBarInsideLayout();
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void saveSecondaryLogin(String secondaryId) {
        // Called from the sign-in success paths in SocialMediaActivity, pairing the returned
        // account id with the type chosen in onAddSecondaryLogin.
        sendAddSecondaryDetails(type, secondaryId);
    }

    @Override
    protected void onAddSecondaryResponseReceived(String secondaryLoginAlert, String secondaryLabel) {
        // Only whether the alert text is non-empty matters: the alert always shows the fixed
        // login-success string, and secondaryLabel is not read. Settings reload on both branches.
        if (secondaryLoginAlert != null && secondaryLoginAlert.length() > 0) {
            showAlert(getString(R.string.login_success), false, false, true);
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            hideProgressBarInsideLayout();
            showSnackBar(getString(R.string.unknown_error));
        }
        reloadSettingsAPI();
    }

    /**
     * Used to setup toolbar
     */
    private void setupToolbar() {
        // A custom header TextView and a close icon that finishes the activity stand in for the
        // built-in title and up arrow, which are turned off below.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvHeader = (TextView) toolbar.findViewById(R.id.tv_toolbarHeader);
        tvHeader.setText(R.string.settings);
        ImageView ivCloseRight = (ImageView) toolbar.findViewById(R.id.iv_closeRight);
        ivCloseRight.setBackgroundResource(R.drawable.close_icon_selector);
        ivCloseRight.setVisibility(View.VISIBLE);
        ivCloseRight.setOnClickListener(v -> finish());
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(false);
            actionbar.setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public void updateNotification(String id, Boolean isOn) {
        // Passes an adapter toggle straight to the preference update request.
        updateNotificationData(id, isOn);
    }

    @Override
    protected void onNotificationUpdateResponseReceived() {
        // The progress dialog is cancelled before the confirmation alert is shown.
        cancelProgressDialog();
        super.onNotificationUpdateResponseReceived();
        showAlert(getString(R.string.notification_update_alert), false, false, true);
    }

    @Override
    protected void onNotificationUpdateResponseFailed() {
        super.onNotificationUpdateResponseFailed();
        MyAcuvueLogger.e(TAG, "Disable SecondaryOption response failed!!");
        hideProgressBarInsideLayout();
        showSnackBar(getString(R.string.unknown_error));
    }
}
