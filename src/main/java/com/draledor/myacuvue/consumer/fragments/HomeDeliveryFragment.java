/*
 * Shows a home-delivery screen that is either a WebView loading a landing page or an error panel
 * that replaces it when the cached store or profile state rules delivery out. The parent store
 * fragment calls setTvErrorView with a category string. That call picks the visible panel, the
 * message and icon, and the isNoStore/isNoProfile flags that the OK button later reads to choose
 * where to send the user. loadLandoWebView takes a canvas response, records its landing URL in the
 * application object and hands it to loadWebData, which appends the transformed phone number as a
 * query parameter. The root view is inflated once and reused whenever the fragment's view is
 * recreated.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.BannerWebViewActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.ProfileActivity;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.CustomWebviewClient;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.DTPCanvasResponse;

/**
 * <p>
 * Home Delivery Fragment
 * </p>
 */
public class HomeDeliveryFragment extends BaseFragment {
    /**
     * Passed to AppUtils.pushOpenScreenEvent in onStart, so an event is pushed every time the
     * fragment starts, not just the first time.
     */
    private static final String SCREEN_NAME = "Home Delivery Screen";
    /**
     * The Tag.
     */
    private static final String TAG = HomeDeliveryFragment.class.getSimpleName();
    /**
     * Root View
     */
    private View rootView;

    /**
     * The Progress Bar.
     */
    private ProgressBar pbLando;

    /**
     * Home Activity Consumer Tab
     */
    private HomeActivityConsumerTab homeActivityConsumerTab;
    /**
     * Mobile Number encryption for Phone Number.
     */
    String encryptedNumber = "";
    /**
     * WebView to show the Lando Content
     */
    private WebView wvLando;
    /**
     * Layout to show the Lando Layout
     */
    private ConstraintLayout rlLando;
    /**
     * Layout to show the Error Layout
     */
    private ConstraintLayout rlError;
    /**
     * Textview to show the Error Message
     */
    private TextView tvErrorView;
    /**
     * ImageView to show the Icon
     */
    private ImageView ivIcon;

    /**
     * TextView For Stores.
     */
    private TextView tvStoresText;
    /**
     * Button to show OK Button
     */
    private Button btnOK;

    /**
     * Flag for ErrorType
     */
    private boolean isNoStore, isNoProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call, so the WebView with its loaded page, the
        // flags and the listeners survive view recreation, and setViews runs once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_delivery, container, false);
            // The host activity must be a HomeActivityConsumerTab, otherwise this cast throws
            // ClassCastException.
            homeActivityConsumerTab = (HomeActivityConsumerTab) getActivity();
            setViews();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The cached rootView is returned again by the next onCreateView, so it has to be detached
        // from its old container here; adding a view that still has a parent throws
        // IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.pushOpenScreenEvent(homeActivityConsumerTab, SCREEN_NAME);
    }

    /**
     * <p>
     * Load the required views
     * </p>
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setViews() {
        tvErrorView = rootView.findViewById(R.id.tv_error);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        rlError = rootView.findViewById(R.id.rl_error);
        rlLando = rootView.findViewById(R.id.rl_lando);
        btnOK = rootView.findViewById(R.id.btn_ok);
        wvLando = rootView.findViewById(R.id.lando_webView);
        pbLando = rootView.findViewById(R.id.pb_lando);
        tvStoresText = rootView.findViewById(R.id.tv_stores_sg_text);
        SpannableString spanString = new SpannableString(homeActivityConsumerTab.getResources().getString(R.string.sg_specific_lando_text));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // A tap opens BannerWebViewActivity with the stores link from preferences, the
                // stores title and IsPDPA set to false.
                Bundle bundle = new Bundle();
                bundle.putString("banner_url", MyAcuvueEncryptedPreferences.getStoresLink());
                bundle.putString("toolbar_title",
                        homeActivityConsumerTab.getResources().getString(R.string.sg_specific_stores));
                bundle.putBoolean("IsPDPA", false);
                homeActivityConsumerTab.showNextActivity(new BannerWebViewActivity(),
                        false, bundle);

            }
        };
        // Only the characters at indexes 6 to 9 of the resource string become clickable, so the
        // range must match the wording of every translation; a string shorter than 10 characters
        // makes setSpan throw IndexOutOfBoundsException.
        spanString.setSpan(clickableSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStoresText.setText(spanString);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        tvStoresText.setMovementMethod(LinkMovementMethod.getInstance());
        // The stores text is shown only for the SGP, MYS and IDN country codes; any other code,
        // including a missing one, hides it.
        if ("SGP".equals(MyAcuvueEncryptedPreferences.getCountryCode()) ||
                "MYS".equals(MyAcuvueEncryptedPreferences.getCountryCode()
                ) || "IDN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
            tvStoresText.setVisibility(View.VISIBLE);
        } else {
            tvStoresText.setVisibility(View.GONE);
        }
        // JavaScript is turned on for the landing page before any URL is loaded into the WebView.
        wvLando.getSettings().setJavaScriptEnabled(true);
        btnOK.setOnClickListener(new View.OnClickListener() {
                                     @SuppressLint("CheckResult")
                                     @Override
                                     public void onClick(View v) {
                                         // The action depends on the flags last set by
                                         // setTvErrorView. NoStore switches the pager page at
                                         // index 4 to its My Store tab, NoProfile opens
                                         // ProfileActivity, and every other state redirects to the
                                         // "home" deep link, including the state before any
                                         // category has been set.
                                         if (isNoStore) {
                                             // Assumes the activity's pager holds a
                                             // LandoMainStoreFragment at index 4; any other
                                             // fragment there makes the cast fail.
                                             LandoMainStoreFragment landoMainStoreFragment =
                                                     (LandoMainStoreFragment)
                                                             homeActivityConsumerTab.getViewPagerFragment(4);
                                             landoMainStoreFragment.loadViews("MyStore");
                                             landoMainStoreFragment.setButtonsBackground("MyStore");
                                         } else if (isNoProfile) {
                                             homeActivityConsumerTab.showNextActivity(new ProfileActivity(), false, null);
                                         } else {
                                             homeActivityConsumerTab.redirectDeepLinkwithLastPath("home");
                                         }

                                     }
                                 }
        );

        // This changes the whole activity window, so the resize-on-keyboard mode stays in force
        // after the user leaves this screen.
        homeActivityConsumerTab.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * <p>
     * Set Error Text According to Type
     * </p>
     *
     * @param errorCategory category of the store or profile state
     * @param homeActivityConsumerTab activity used to resolve resources
     */
    public void setTvErrorView(final
                               String errorCategory, HomeActivityConsumerTab homeActivityConsumerTab) {
        String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        // errorCategory must not be null, because a switch on a null String throws
        // NullPointerException; an unknown value matches no case and leaves every view and flag
        // unchanged.
        switch (errorCategory) {
            case "NoStore":
                rlLando.setVisibility(View.GONE);
                rlError.setVisibility(View.VISIBLE);
                // AUS and NZL share one message, SGP, MYS and IDN share another, and all other
                // codes get the default text.
                if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
                    tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.lando_no_store_tagged_aus));
                } else if ("SGP".equals(countryCode) || "MYS".equals(countryCode
                ) || "IDN".equals(countryCode)) {
                    tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.lando_no_store_tagged_sg));
                } else {
                    tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.lando_no_store_tagged));
                }
                ivIcon.setImageResource(R.drawable.lando_no_store);
                isNoStore = true;
                isNoProfile = false;
                break;
            // The DTP no-profile state is shown exactly like NoProfile, so the OK button leads to
            // the profile screen.
            case "dtpNoProfile":
            case "NoProfile":
                rlLando.setVisibility(View.GONE);
                rlError.setVisibility(View.VISIBLE);
                tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.lando_no_profile_filled));
                ivIcon.setImageResource(R.drawable.profile_unfilled);
                isNoStore = false;
                isNoProfile = true;
                break;
            case "NonEligibleStore":
                rlLando.setVisibility(View.GONE);
                rlError.setVisibility(View.VISIBLE);
                if ("AUS".equals(countryCode) || "NZL".equals(countryCode)) {
                    tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.store_not_hdo_enabled_aus));
                } else if ("SGP".equals(countryCode) || "IDN".equals(countryCode)) {
                    tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.store_not_hdo_enabled_sgp));
                } else if ("MYS".equals(countryCode)) {
                    tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.store_not_hdo_enabled_mys));
                } else {
                    tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.store_not_hdo_enabled));
                }
                ivIcon.setImageResource(R.drawable.non_eligible_store);
                isNoStore = false;
                isNoProfile = false;
                break;
            // These categories show the WebView and hide the error panel without touching the
            // flags, which keep the values from the previous category while the OK button is
            // hidden.
            case "EligibleStore":
            case "dtpEligibleStore":
            case "dtpNoStore":
            case "dtpNonEligibleStore":
                rlLando.setVisibility(View.VISIBLE);
                rlError.setVisibility(View.GONE);
                break;
            case "LandoDown":
                setErrorIfLandoDown();
                break;
        }
    }

    /**
     * Showing Lando a Error if its Down
     */
    private void setErrorIfLandoDown() {
        rlLando.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
        // SGP, MYS and IDN receive the regional outage text; all other countries receive the
        // generic one.
        if ("SGP".equals(MyAcuvueEncryptedPreferences.getCountryCode()) ||
                "MYS".equals(MyAcuvueEncryptedPreferences.getCountryCode()
                ) || "IDN".equals(MyAcuvueEncryptedPreferences.getCountryCode())) {
            tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.lando_down_sg));
        } else {
            tvErrorView.setText(homeActivityConsumerTab.getResources().getString(R.string.lando_down));
        }
        ivIcon.setImageResource(R.drawable.lando_down);
        isNoStore = false;
        isNoProfile = false;
    }

    /**
     * <p>
     * Used to load Landing URL
     * </p>
     *
     * @param landingURL URL of the landing page
     */
    private void loadWebData(String landingURL) {
        // A new client is installed on every call and replaces the previous one; onPageFinished
        // hides the progress bar once the page has loaded.
        wvLando.setWebViewClient(new CustomWebviewClient(homeActivityConsumerTab) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbLando.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Clearing the app-level landing URL makes LandoMainStoreFragment.loadViews stop
                // reusing this fragment, so the next Home Delivery selection builds a new one and
                // requests the canvas again.
                MyACUVUEConsumerApp.getInstance().setlandoUrl("");
            }

        });

        // Each character goes through firstLevelEncryption and then secondLevelEncryption, and the
        // results are concatenated in order. For "12" this gives second(first('1')) followed by
        // second(first('2')). An empty number leaves encryptedNumber at its previous value, which
        // starts as "".
        String phoneNumber = MyAcuvueEncryptedPreferences.getPhoneNumber();
        if (phoneNumber.length() > 0) {
            encryptedNumber = "";
            for (int index = 0; index < phoneNumber.length(); index++) {
                encryptedNumber = encryptedNumber + AppUtilsExtended
                        .secondLevelEncryption(
                                AppUtilsExtended.firstLevelEncryption(
                                        phoneNumber.charAt(index)));
            }


        }
        // The query is appended with "?", so landingURL must not carry its own query string. A URL
        // ending in /p becomes /p?dt= followed by the encoded number.
        wvLando.loadUrl(landingURL
                + "?" + "dt=" + encryptedNumber);


    }

    /**
     * Loading Webview
     *
     * @param dtpCanvasResponse canvas response holding the pre-order URL
     */
    public void loadLandoWebView(DTPCanvasResponse dtpCanvasResponse) {

        // A null response does nothing at all; the progress bar and the activity's progress dialog
        // stay as they were.
        if (dtpCanvasResponse != null) {
            // The message code must equal the string "200" exactly; any other code takes the
            // generic error path below.
            if ("200".equals(dtpCanvasResponse.getMsgCode())) {
                String landingUrl = dtpCanvasResponse.getPreOrderUrl();
                if (landingUrl != null && !landingUrl.isEmpty()) {
                    // The URL is stored before loading so that loadViews can tell that a page
                    // exists and reuse this fragment instead of requesting the canvas again.
                    MyACUVUEConsumerApp.getInstance().setlandoUrl(landingUrl);
                    loadWebData(landingUrl);
                } else {
                    // The progress bar and the activity dialog are cleared before the generic
                    // error alert, so the screen does not keep spinning after a failed response.
                    pbLando.setVisibility(View.GONE);
                    homeActivityConsumerTab.cancelProgressDialog();
                    homeActivityConsumerTab.showAlert(getResources().getString(R.string.default_app_error_message), true, false, false);
                }
            } else {
                pbLando.setVisibility(View.GONE);
                homeActivityConsumerTab.cancelProgressDialog();
                homeActivityConsumerTab.showAlert(getResources().getString(R.string.default_app_error_message), true, false, false);
            }
        }
    }
}
