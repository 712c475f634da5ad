/*
 * Final confirmation screen for deleting the account: it shows a country-specific warning and
 * submits the two answers received from the intent. Confirm sends the deletion request. A
 * successful reply opens the home screen marked as coming from account deletion, while an
 * eligibility failure shows a country-specific alert for a pending home delivery or a pending
 * appointment. Those alerts set flags that onAlertClicked reads to decide where to go next.
 * Cancel, close and the alert button each push their own AppsFlyer event.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.AccountDeletionEligibilityResponse;

import java.util.HashMap;
import java.util.Map;

public class ConfirmAccountDeletionActivity extends BaseActivity implements View.OnClickListener {

    private static final String SCREEN_NAME = "Delete My Account Confirmation Screen";
    private TextView tv_alertMessage;
    private Button btn_cancel, btn_confirm;
    /**
     * Answers passed in under answer1 and answer2, defaulting to empty strings, and sent unchanged
     * when the user confirms.
     */
    private String answer_1, answer_2;
    private String countryCode;
    /**
     * Set by the eligibility failure handler and read in onAlertClicked; nothing here resets them
     * to false.
     */
    private boolean isPendingHD = false, isPendingAppoint = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_account_deletion);
        // The country code picks the texts below; each comparison calls equals on the literal, so
        // a null code falls through to the default branches.
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            answer_1 = bundle.getString("answer1", "");
            answer_2 = bundle.getString("answer2", "");
        }
        setupToolbar();
        setView();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView closeIconRight = toolbar.findViewById(R.id.iv_closeRight);
        closeIconRight.setBackgroundResource(R.drawable.close_icon_selector);
        closeIconRight.setVisibility(View.VISIBLE);
        closeIconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> eventValues = new HashMap<>();
                AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_close", eventValues);
                // The close icon records in preferences that it was clicked, then moves to the
                // about-me screen.
                MyAcuvueEncryptedPreferences.setIsCloseIconClicked(true);
                showNextActivity(new AboutMeActivity(),true,null);
            }
        });
        TextView tvToolbarHeader = toolbar.findViewById(R.id.tv_toolbarHeader);
        tvToolbarHeader.setText(R.string.delete_my_account);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setView() {
        tv_alertMessage = findViewById(R.id.tv_alertMessage);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // IDN shares the SGP/MYS text, and any unlisted or missing country also falls back to it.
        if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
            tv_alertMessage.setText(getString(R.string.aus_nzl_remove_membership));
        } else if ("MYS".equals(countryCode) || "SGP".equals(countryCode)
                || "IDN".equals(countryCode)) {
            tv_alertMessage.setText(getString(R.string.sg_mys_remove_membership));
        } else if ("HKG".equals(countryCode) || "TWN".equals(countryCode)) {
            tv_alertMessage.setText(getString(R.string.hk_tw_remove_membership));
        } else {
            tv_alertMessage.setText(getString(R.string.sg_mys_remove_membership));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                Map<String, Object> eventValues = new HashMap<>();
                AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_back", eventValues);
                finish();
                break;
            case R.id.btn_confirm:
                Map<String, Object> eventValues2 = new HashMap<>();
                AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_confirm", eventValues2);
                // Only sends the request; the result comes back in
                // onAccountDeletionSubmitResponseReceived or onAccountDeletionEligibilityFailure.
                sendAccountDeletionSubmit(answer_1, answer_2);
                break;
        }
    }

    @Override
    protected void onAccountDeletionSubmitResponseReceived() {
        super.onAccountDeletionSubmitResponseReceived();
        // On success the home screen opens with IsFromAcDeletion set to true in its bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsFromAcDeletion", true);
        showNextActivity(new HomeActivityConsumerTab(), true, bundle);
    }

    @Override
    protected void onAccountDeletionEligibilityFailure(AccountDeletionEligibilityResponse response) {
        super.onAccountDeletionEligibilityFailure(response);
        if (response != null) {
            if (response.getGlobalError() != null) {
                // A pending home delivery order is checked first, so when both are present only
                // the delivery alert shows and only isPendingHD is set. MYS and IDN share one
                // text, and unlisted countries get the SGP text with the generic title.
                if (response.getGlobalError().getPendingHomeDeliveryOrder() != null) {
                    isPendingHD = true;
                    if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.aus_home_delivery_content), false, false, true, getString(R.string.aus_pending_home_delivery), getString(R.string.cancel), false);
                    } else if ("SGP".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.sg_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    } else if ("MYS".equals(countryCode) || "IDN".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.mys_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    } else if ("HKG".equals(countryCode) || "TWN".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.hk_tw_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    } else {
                        showAlertWithAlertMessage(getString(R.string.sg_home_delivery_content), false, false, true, getString(R.string.pending_home_delivery), getString(R.string.cancel), false);
                    }
                } else if (response.getGlobalError().getPendingAppointment() != null) {
                    isPendingAppoint = true;
                    if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
                        showAlertWithAlertMessage(getString(R.string.au_nz_active_appointment_content), false, false, true, getString(R.string.active_appointment_title), getString(R.string.cancel), false);
                    } else {
                        showAlertWithAlertMessage(getString(R.string.active_appointment_content), false, false, true, getString(R.string.active_appointment_title), getString(R.string.cancel), false);
                    }
                }
            } else {
                // A reply without a global error gets the same generic error snackbar as a null
                // reply.
                showSnackBar(getString(R.string.unknown_error));
            }
        } else {
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onAlertClicked() {
        super.onAlertClicked();
        Map<String, Object> eventValues = new HashMap<>();
        AppsFlyerEventLogger.pushDataToAppsflyer("delete_acct_popup_cancel", eventValues);
        HomeActivityConsumerTab homeActivityConsumerTab = new HomeActivityConsumerTab();
        // The delivery flag is checked before the appointment flag. The delivery case passes
        // "orderhistory" to redirectDeepLinkwithLastPath, while the appointment case selects the
        // MyStore home category and closes this screen.
        if (isPendingHD) {
            homeActivityConsumerTab.redirectDeepLinkwithLastPath("orderhistory");
        } else if (isPendingAppoint) {
            MyACUVUEConsumerApp.getInstance().setHomeCategorySelected("MyStore");
            finish();
        }
    }
}
