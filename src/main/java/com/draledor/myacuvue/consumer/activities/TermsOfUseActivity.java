/*
 * Displays one informational HTML page in a WebView: terms of use, privacy policy, contact us or
 * about, chosen by boolean launch extras. onCreate reads the flags and sets the heading, then
 * setData issues one content request. The matching response hook styles the returned HTML with the
 * copied font and loads it into wvTerms. Links with http: or https: schemes load inside the
 * WebView, while other schemes are handed to the system as view intents. A phone-call path asks
 * for CALL_PHONE and dials the number shown in tvPhone only once that permission is held.
 */
package com.draledor.myacuvue.consumer.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.AboutMyAcuvueResponse;
import com.draledor.myacuvue.consumer.models.TermsAndConditionResponse;

public class TermsOfUseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = TermsOfUseActivity.class.getSimpleName();
    /**
     * Several flags may be true at once, and the heading, analytics and fetch each check them in
     * their own order. For example, with both IsTermsOfUse and IsPrivacyPolicy set, the heading
     * and fetch pick privacy but the screen event is terms of use.
     */
    private boolean isTermsOfUse, isPrivacyPolicy, isHKPrivacyPolicy, isContactUs, isAboutMyAcuvue;
    private WebView wvTerms;
    private TextView tvPhone;
    /**
     * X coordinate of the last ACTION_DOWN, reused to pin later events of the gesture
     * horizontally.
     */
    private float m_downX;
    private static final String ABOUT_TNC_SCREEN_NAME = "About Term of Use Screen";
    private static final String ABOUT_PRIVACY_SCREEN_NAME = "About Privacy Policy Screen";
    private static final String ABOUT_CONTACT_US_SCREEN_NAME = "About Contact Us Screen";
    private static final String ABOUT_MYACUVUE_SCREEN_NAME = "About MyAcuvue™ Screen";

    private String font = "AvenirNext-Regular.ttf";

    private static final int USE_CALL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);
        // The stored app language is applied only when a region-specific language is set.
        // Otherwise the locale is left as the context has it.
        if (MyAcuvueEncryptedPreferences.getIsRegionSpecificLanguageSet()) {
            MyACUVUEConsumerApp.setLocale(this, MyAcuvueEncryptedPreferences.getAppLanguage());
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isTermsOfUse = bundle.getBoolean("IsTermsOfUse", false);
            isPrivacyPolicy = bundle.getBoolean("IsPrivacyPolicy", false);
            isHKPrivacyPolicy = bundle.getBoolean("privacypolicy", false);
            isContactUs = bundle.getBoolean("IsContactUs", false);
            isAboutMyAcuvue = bundle.getBoolean("IsAboutMyAcuvue", false);
        }
        copyFile(TermsOfUseActivity.this, font);
        setupToolbar();
        // With no flag set, setData is skipped, so no request is made, wvTerms is never bound and
        // the page stays blank.
        if (isPrivacyPolicy || isTermsOfUse || isAboutMyAcuvue || isContactUs || isHKPrivacyPolicy) {
            setData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // One screen event is pushed on every start. The Hong Kong privacy flag reuses the general
        // privacy screen name.
        if (isTermsOfUse) {
            AppUtils.pushOpenScreenEvent(this, ABOUT_TNC_SCREEN_NAME);
        } else if (isPrivacyPolicy) {
            AppUtils.pushOpenScreenEvent(this, ABOUT_PRIVACY_SCREEN_NAME);
        } else if (isHKPrivacyPolicy) {
            AppUtils.pushOpenScreenEvent(this, ABOUT_PRIVACY_SCREEN_NAME);
        } else if (isContactUs) {
            AppUtils.pushOpenScreenEvent(this, ABOUT_CONTACT_US_SCREEN_NAME);
        } else if (isAboutMyAcuvue) {
            AppUtils.pushOpenScreenEvent(this, ABOUT_MYACUVUE_SCREEN_NAME);
        }

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        ImageView ivToolbarIcon = toolbar.findViewById(R.id.iv_iconRight);
        ivToolbarIcon.setVisibility(View.GONE);

        TextView tvHeading = toolbar.findViewById(R.id.tv_toolbarHeader);
        if (isPrivacyPolicy) {
            tvHeading.setText(R.string.privacy_policy);
        } else if (isHKPrivacyPolicy) {
            tvHeading.setText(R.string.privacy_policy);
        } else if (isContactUs) {
            tvHeading.setText(R.string.contact_us);
        } else if (isTermsOfUse) {
            tvHeading.setText(R.string.terms_of_use);
        } else if (isAboutMyAcuvue) {

            // Only the country codes NZL and IDN get the alternative about heading. Every other
            // code, including null, gets the default.
            if ("NZL".equals(MyAcuvueEncryptedPreferences.getCountryCode()) || "IDN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
                tvHeading.setText(R.string.about_myacuvue_nzl);
            } else {
                tvHeading.setText(R.string.about_myacuvue);
            }
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow shown here is handled in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    protected void onResume() {
        // The language is reapplied before super.onResume on every resume, not only on create.
        if (MyAcuvueEncryptedPreferences.getIsRegionSpecificLanguageSet()) {
            MyACUVUEConsumerApp.setLocale(this, MyAcuvueEncryptedPreferences.getAppLanguage());
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MyAcuvueLogger.i(TAG, "Back Pressed!!");
            // The activity finishes with an animation, and the item is still passed on to the
            // superclass.
            finishActivityWithAnimation();
        }
        return super.onOptionsItemSelected(item);

    }

    /* Disable scroll Horizontally */
    private void disableHorizontalScroll(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Gestures with two or more pointers are consumed, so the WebView never receives
                // pinch zooms.
                if (event.getPointerCount() > 1) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:

                        // Move, up and cancel events are rewritten to the X of the initial touch.
                        // For example, a swipe from x=50 to x=400 is seen as x=50, which leaves
                        // only vertical scrolling.
                        event.setLocation(m_downX, event.getY());
                        break;
                    case MotionEvent.ACTION_DOWN:
                        m_downX = event.getX();
                        break;
                    default:
                        break;
                }
                // Returning false passes the adjusted event on to the WebView, so taps and
                // vertical scrolls still work.
                return false;
            }
        });
    }

    /**
     * All four response hooks share the same style-and-load path and differ only in the getter
     * used. Each one loads into wvTerms, which setData binds.
     */
    @Override
    protected void onAboutMyAcuvueResponse(AboutMyAcuvueResponse aboutMyAcuvueResponse) {
        super.onAboutMyAcuvueResponse(aboutMyAcuvueResponse);
        String text = aboutMyAcuvueResponse.getContent();
        String htmlFont = getStyledFont(text, TermsOfUseActivity.this);
        wvTerms.loadDataWithBaseURL(null, htmlFont, "text/html", "UTF-8", null);
    }

    @Override
    protected void TnCResponse(TermsAndConditionResponse tnCResponse) {
        super.TnCResponse(tnCResponse);
        // The terms response exposes its HTML through getTermsAndConditions rather than
        // getContent.
        String text = tnCResponse.getTermsAndConditions();
        String htmlFont = getStyledFont(text, TermsOfUseActivity.this);
        wvTerms.loadDataWithBaseURL(null, htmlFont, "text/html", "UTF-8", null);
    }

    @Override
    protected void onPrivacyResponse(AboutMyAcuvueResponse aboutMyAcuvueResponse) {
        super.onPrivacyResponse(aboutMyAcuvueResponse);
        String text = aboutMyAcuvueResponse.getContent();
        String htmlFont = getStyledFont(text, TermsOfUseActivity.this);
        wvTerms.loadDataWithBaseURL(null, htmlFont, "text/html", "UTF-8", null);

    }

    @Override
    protected void contactUsResponse(AboutMyAcuvueResponse aboutMyAcuvueResponse) {
        super.onPrivacyResponse(aboutMyAcuvueResponse);
        String text = aboutMyAcuvueResponse.getContent();
        String htmlFont = getStyledFont(text, TermsOfUseActivity.this);
        wvTerms.loadDataWithBaseURL(null, htmlFont, "text/html", "UTF-8", null);

    }

    private void setData() {
        wvTerms = findViewById(R.id.wv_terms);
        // JavaScript is enabled before any content arrives, so scripts in the fetched HTML can
        // run.
        wvTerms.getSettings().setJavaScriptEnabled(true);

        // Exactly one request is issued, in this priority order. Both privacy flags use the same
        // privacy request.
        if (isPrivacyPolicy) {
            getPrivacyPolicy();
        } else if (isHKPrivacyPolicy) {
            getPrivacyPolicy();
        } else if (isTermsOfUse) {
            fetchTnC();
        } else if (isAboutMyAcuvue) {
            getAboutMyAcuvue();
        } else if (isContactUs) {
            getContactUs();
        }

        disableHorizontalScroll(wvTerms);
        // Set after the request is issued, on the same WebView instance that the response hooks
        // load into.
        handleHrefInHtml(wvTerms);
    }

    private void handleHrefInHtml(WebView webView) {

        // Both overloads are overridden because older Android versions call the String form and
        // Lollipop and later call the WebResourceRequest form. Both delegate to
        // startIntentForAction.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return startIntentForAction(url);

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return startIntentForAction(request.getUrl().toString());

            }
        });

    }

    private boolean startIntentForAction(String url) {

        // The scheme check is case-sensitive. For example, tel:123 goes to an external app and
        // returns true, while https pages return false and load inside the WebView.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can open the link, it is only logged and true is still returned, so
                // the WebView does not try the link itself.
                MyAcuvueLogger.i(TAG, "No app to handle link");
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void askForPermission(String permission, Integer requestCode) {
        // When the permission is already granted the call starts at once. Otherwise the request
        // result continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else {
            initiatePhoneCall();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called for any request code and any result. initiatePhoneCall rechecks CALL_PHONE itself
        // and returns quietly when it is denied.
        initiatePhoneCall();
    }

    protected void initiatePhoneCall() {

        Intent intent = new Intent(Intent.ACTION_CALL);
        // All spaces are removed from the displayed number, so '12 34 56' becomes tel:123456.
        intent.setData(Uri.parse("tel:" + tvPhone.getText().toString().trim().replaceAll(" ", "")));
        // ACTION_CALL dials directly, so the intent is started only while CALL_PHONE is held.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            startActivity(intent);
        }
    }
}
