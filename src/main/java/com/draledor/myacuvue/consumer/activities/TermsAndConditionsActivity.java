/*
 * Shows the terms text in a WebView and records whether the user accepts or declines it. On create
 * it loads cached terms from encrypted preferences, or, when none are stored, requests them and
 * renders them once onTnCResponseReceived delivers them. Accept sends a status request. The
 * response hook stores the unique id and referral code, then either fetches a session token (when
 * the country's authentication status is EXPERIENCE) or opens ProfileActivity directly. Decline
 * clears the accepted flag and finishes. The profile-save, alert and ECP-store hooks then lead to
 * the home screen, coordinated through the isProfileSaved flag and outletId.
 */
package com.draledor.myacuvue.consumer.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppsFlyerEventLogger;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.SessionTokenResponse;
import com.draledor.myacuvue.consumer.models.TnCResponse;

import java.util.HashMap;
import java.util.Locale;

public class TermsAndConditionsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TermsAndConditionsActivity.class.getSimpleName();

    /**
     * outletId stays null unless the launch extras carry FirstName. termsText holds the unstyled
     * HTML, either cached or fetched.
     */
    private String outletId, termsText, countryCode;
    private FeatureSwitch featureSwitch;
    /**
     * Set only after a successful profile save, so that onAlertClicked navigates home for that
     * alert alone and not for other alerts.
     */
    private boolean isProfileSaved;
    WebView wvTerms;
    /**
     * X coordinate of the last ACTION_DOWN, replayed onto later events of the same gesture.
     */
    private float m_downX;
    private static final String SCREEN_NAME = "Terms and Condition Screen";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The outlet number is read only when a FirstName extra is also present. Without it,
            // showHomeActivity skips saving the store and goes straight home.
            if (bundle.getString("FirstName") != null) {
                outletId = bundle.getString("leadOutletNumber", "");
            }
        }

        // Read once here and used later in onSaveTnCResponseReceived to pick the session-token or
        // profile path.
        countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        featureSwitch = new FeatureSwitch();

        // The font file is copied before setViews runs, because setViews may style and load the
        // cached text immediately.
        copyFile(TermsAndConditionsActivity.this,"AvenirNext-Regular.ttf");
        termsText = MyAcuvueEncryptedPreferences.getTermsAndConditions();
        setViews();
        setupToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    private void setViews() {
        wvTerms = findViewById(R.id.wv_terms);
        // Cached text is rendered straight away. Null or empty text falls through to a fetch whose
        // result arrives in onTnCResponseReceived.
        if (termsText != null && !termsText.equals("") && !termsText.isEmpty()) {
            String text = getStyledFont(termsText, TermsAndConditionsActivity.this);
            // The null base URL makes the styled HTML load as inline data in UTF-8 rather than
            // from a page address.
            wvTerms.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        } else {
            // Load from API
            fetchTnCData();
        }

        disableHorizontalScroll(wvTerms);
        
        Button btnDecline = findViewById(R.id.btn_decline);
        btnDecline.setOnClickListener(this);

        Button btnAccept = findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        String sDefSystemLanguage;
        // With a region-specific language set, the context is rewrapped only when the default
        // locale string differs case-insensitively from the stored language. For example, en_US
        // against a stored en_us leaves it unchanged. Otherwise the device language is always
        // applied.
        if (MyAcuvueEncryptedPreferences.getIsRegionSpecificLanguageSet()) {
            sDefSystemLanguage = Locale.getDefault().toString();
            if (!sDefSystemLanguage.equalsIgnoreCase(MyAcuvueEncryptedPreferences.getAppLanguage())) {
                base = MyACUVUEConsumerApp.setLocale(base, MyAcuvueEncryptedPreferences.getAppLanguage());
            }
        } else {
            base = MyACUVUEConsumerApp.setLocale(base, AppUtils.getDeviceLanguage());
        }
        super.attachBaseContext(base);
    }

    /* Disable scroll Horizontally */
    private void disableHorizontalScroll(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnTouchListener((view, event) -> {
            // Gestures with two or more pointers are consumed here, so the WebView never receives
            // pinch zooms.
            if (event.getPointerCount() > 1) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:

                    // Each later event is moved back to the starting X, so the WebView sees only
                    // vertical motion. For example, a drag from x=120 to x=300 arrives as x=120.
                    event.setLocation(m_downX, event.getY());
                    break;
                case MotionEvent.ACTION_DOWN:
                    m_downX = event.getX();
                    break;
                default:
                    break;
            }
            // Returning false still lets the WebView handle the adjusted event, so vertical
            // scrolling and taps keep working.
            return false;
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ImageView ivToolbarIcon = toolbar.findViewById(R.id.iv_iconRight);
        ivToolbarIcon.setVisibility(View.GONE);
        TextView tvHeading = toolbar.findViewById(R.id.tv_toolbarHeader);
        tvHeading.setText(R.string.terms_and_conditions);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // No up arrow is shown, so leaving this screen goes through the accept or decline
            // buttons.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_decline :
                // Declining stores false, logs an AppsFlyer event with an empty attribute map, and
                // closes the screen without opening another.
                MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(false);
                HashMap<String, Object> eventMap = new HashMap<>();
                AppsFlyerEventLogger.pushDataToAppsflyer("terms_and_condition_declined", eventMap);
                finish();
                break;
            case R.id.btn_accept :
                // Nothing changes locally until onSaveTnCResponseReceived receives the response.
                sendTncStatusRequest();
                break;
        }
    }

    @Override
    protected void onSaveTnCResponseReceived(String uniqueId, String referralCode) {
        // Success is judged only by a non-empty unique id. The referral code is stored as
        // received, even if null.
        if (uniqueId != null && uniqueId.length() > 0) {
            MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
            MyAcuvueEncryptedPreferences.setUniqueId(uniqueId);
            MyAcuvueLogger.i(TAG, "UNIQUE ID: " + uniqueId);
            MyAcuvueEncryptedPreferences.setReferralCode(referralCode);
            MyAcuvueLogger.i(TAG, "REFERRAL CODE: " + referralCode);

            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("referrer_consumer_id", MyAcuvueEncryptedPreferences.getReferrerConsumerId());
            eventMap.put("referral_link", MyAcuvueEncryptedPreferences.getShortLink());

            AppsFlyerEventLogger.pushDataToAppsflyer("terms_and_condition_accepted", eventMap);

            // The constant-first comparison is case-insensitive and tolerates a null status. Any
            // value other than EXPERIENCE, including null, goes straight to the profile.
            if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAuthenticationStatus(countryCode))) {
                fetchSessionToken();
            } else {
                showProfileActivity();
            }
        } else {
            MyAcuvueLogger.e(TAG, "ConsumerId/ReferralCode in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onSessionTokenResponseReceived(SessionTokenResponse sessionTokenResponse) {
        super.onSessionTokenResponseReceived(sessionTokenResponse);
        // This is the second route to ProfileActivity after acceptance, used when a session token
        // was needed first.
        showProfileActivity();
    }

    private void showProfileActivity() {
        Bundle bundle = new Bundle();
        // The IsAboutMeFromTnc extra marks this launch as coming from the terms screen.
        bundle.putBoolean("IsAboutMeFromTnc", true);
        showNextActivity(new ProfileActivity(), true, bundle);
    }

    @Override
    protected void onSaveProfileResponseReceived(String status, String message) {
        // A non-empty status counts as success and becomes the alert text. The flag set here is
        // consumed when that alert is clicked.
        if (status != null && status.length() > 0) {
            MyAcuvueLogger.i(TAG, "Profile Saved Successfully!!");
            MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
            isProfileSaved = true;
            showAlert(status, false, false, true);
        } else {
            MyAcuvueLogger.e(TAG, "Message in Response is Empty!!");
            showSnackBar(getString(R.string.unknown_error));
        }
    }

    @Override
    protected void onAlertClicked() {
        super.onAlertClicked();
        if (isProfileSaved) {
            // The flag is cleared before navigating, so a repeated alert click cannot open the
            // home screen twice.
            isProfileSaved = false;
            showHomeActivity();
        }
    }

    private void showHomeActivity() {
        // With an outlet number, navigation waits for the ECP save hooks below. Both of them end
        // at the home screen.
        if (outletId != null && !TextUtils.isEmpty(outletId)) {
            saveMyECPStoreFromProfile(outletId);
        } else {
            showNextActivity(new HomeActivityConsumerTab(), true, null);
        }
    }

    @Override
    protected void onSaveECPResponseReceived(String message) {
        showNextActivity(new HomeActivityConsumerTab(), true, null);
    }

    @Override
    protected void onSaveECPResponseFailure() {
        super.onSaveECPResponseFailure();
        // Failure still proceeds home, so a failed store save never leaves the user on this
        // screen.
        cancelProgressDialog();
        showNextActivity(new HomeActivityConsumerTab(), true, null);
    }

    @Override
    protected void onTnCResponseReceived(TnCResponse tnCResponse) {
        super.onTnCResponseReceived(tnCResponse);
        String text = tnCResponse.getHtml();
        // Null, empty or whitespace-only HTML is ignored. The WebView stays blank and nothing is
        // cached.
        if (text != null && text.trim().length() > 0) {
            MyAcuvueLogger.i(TAG, "TnC: " + text);
            termsText = text;
            // Stored in preferences, where setViews looks first on the next launch.
            MyAcuvueEncryptedPreferences.setTermsAndConditions(termsText);
            String htmlFont = getStyledFont(termsText, TermsAndConditionsActivity.this);
            wvTerms.loadDataWithBaseURL(null, htmlFont, "text/html", "UTF-8", null);

        }
    }

}
