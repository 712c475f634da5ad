/*
 * Entry screen that loads remote configuration and then opens the right next screen. onCreate
 * clears the stored base URL and API key, asks for notification permission on first launch, and
 * startRequest posts the base config request on a one-second timer. The base config response saves
 * the URL and key, and then shows an update dialog, resends the profile when this user is listed
 * for a refresh, or requests API version data. Version data, success or failure, leads to the
 * feature switch request, which leads to authenticationCheck and checkAndRedirect. The handler and
 * runnable fields are shared with removeTimer, which cancels the timer on back press and after a
 * response.
 */
package com.draledor.myacuvue.consumer.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.FeatureSwitch;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.database.MyAcuvueConsumerDBHelper;
import com.draledor.myacuvue.consumer.models.APIVersionResponse;
import com.draledor.myacuvue.consumer.models.BaseConfigResponse;
import com.draledor.myacuvue.consumer.models.FeatureSwitchResponse;
import com.draledor.myacuvue.consumer.models.SendProfileToServerDataModel;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>SplashScreenActivity class.</p>
 * <p>
 * SplashScreenActivity is starting point of the MyAcuvu App
 * It will navigate user to Login Or Main activity
 */
public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    private final static String SCREEN_NAME = "Splash Screen";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private static final int NOTIFICATION_PERMISSION = 1;
    private Runnable runnable;
    private Handler handler;
    /**
     * Kept from the base config response so that both update dialog callbacks can open the store.
     */
    private String appStoreLink;
    /**
     * Replacement id from the refresh map; it becomes the stored unique id only after the profile
     * send succeeds.
     */
    private String newConsumerId;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The window ignores all touches while the splash is shown, so the user cannot interact
        // before being routed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        isActivityAnimationRemoved = true;

        // Cleared first, so only values stored by this launch's config response are in place when
        // later requests run.
        MyAcuvueEncryptedPreferences.setBaseURL("");
        MyAcuvueEncryptedPreferences.setAPIKey("");

        if (MyAcuvueEncryptedPreferences.getIsFirst()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION);
            }
        } else {
            startRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the user answered, the first-run flag is cleared and the request flow starts,
        // so the prompt appears only on the first launch.
        MyAcuvueEncryptedPreferences.setIsFirst(false);
        startRequest();
    }

    private void startRequest() {

        // The handler binds to the calling thread's looper, so the posted runnable runs on the UI
        // thread.
        handler = new Handler();
        //Check if the network is available or not
        if (!AppUtils.isNetworkAvailable(this)) {
            //Show network error alert
            showAlert(getString(R.string.network_error), true, false, false);
        } else {
            //Run a timer
            runnable = new Runnable() {
                public void run() {
                    //Get base URL and API key
                    sendBaseURLRequest();
                    // Saved filters and filter points are cleared and the sort type is reset to 1
                    // on every start, along with the config request.
                    MyAcuvueEncryptedPreferences.setSavedFilters(null);
                    MyAcuvueEncryptedPreferences.setFilterPoints(null);
                    MyAcuvueEncryptedPreferences.setSortType(1);
                }
            };
            // One-second delay; removeTimer can remove the runnable before it runs, which cancels
            // the request.
            handler.postDelayed(runnable, 1000L);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        //Push event to analytics
        AppUtils.pushOpenScreenEvent(this, SCREEN_NAME);
    }

    /**
     * Show Login Activity.
     * This method is used to show the Login Activity.
     */
    private void showLoginActivity() {
        MyAcuvueEncryptedPreferences.setIsRegionSpecificLanguageSet(false);
        showNextActivity(new LoginActivity(), true, null);
    }

    /**
     * Show Terms & Conditions Activity.
     * This method is used to show T&C Activity.
     */
    private void showTermsAndConditionsActivity() {
        showNextActivity(new TermsAndConditionsActivity(), true, null);
    }

    /**
     * Show Home Activity.
     * This method is used to show Home Activity.
     */
    private void showHomeActivity() {
        showNextActivity(new HomeActivityConsumerTab(), true, null);
    }

    /**
     * Show Profile Activity.
     * This method is used to show Profile Activity.
     */
    private void showProfileActivity() {
        Bundle extras = new Bundle();
        extras.putBoolean("IsAboutMeFromTnc", true);
        showNextActivity(new ProfileActivity(), true, extras);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Cancels a pending timer so the config request is not sent after the screen has closed.
        removeTimer();
        finish();
    }

    /**
     * This method is used to
     * hide the progress bar and
     * cancel the pending timer
     */
    private void removeTimer() {
        // Also hides the progress bar, so every call site that ends the loading phase uses this
        // one method.
        hideProgressBarInsideLayout();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onBaseURLResponseReceived(BaseConfigResponse baseConfigResponse) {
        // A null response does nothing: no alert, no navigation, and the timer is not removed.
        if (baseConfigResponse != null) {
            String baseURL = baseConfigResponse.getBaseUrl();
            String APIKey = baseConfigResponse.getApiKey();
            String message = baseConfigResponse.getDeprecatedMsg();
            String siteKey = baseConfigResponse.getSiteKey();
            appStoreLink = baseConfigResponse.getAppStoreLink();
            String isForceUpdate = baseConfigResponse.getForceUpdate();
            HashMap<String, String> newConsumerIds = baseConfigResponse.getNewconsumerid();
            MyAcuvueLogger.i(TAG, "Base URL: " + baseURL);
            MyAcuvueLogger.i(TAG, "Deprecated Message: " + message);
            MyAcuvueLogger.i(TAG, "App Store Link: " + appStoreLink);
            MyAcuvueLogger.i(TAG, "Is Force Update: " + isForceUpdate);

            // The site key is saved whenever present, even when the URL or key below is missing.
            if (siteKey != null && !siteKey.isEmpty()) {
                //Save site key
                MyAcuvueEncryptedPreferences.setSiteKey(siteKey);
            }
            // If baseURL and APIKey are not empty
            if (baseURL != null && !baseURL.isEmpty() && APIKey != null && !APIKey.isEmpty()) {
                //save base URL and API key in shared preferences
                MyAcuvueEncryptedPreferences.setBaseURL(baseURL);
                // Both URL and key must be non-empty, or an unknown-error alert is shown. A
                // non-empty deprecated message then shows an update dialog, which is forced when
                // the flag equals "true" in any letter case; the dialog callbacks carry the flow
                // on.
                MyAcuvueEncryptedPreferences.setAPIKey(APIKey);
                // If message is not empty
                if (message != null && !message.isEmpty()) {
                    //Check if update is is force update
                    if ("true".equalsIgnoreCase(isForceUpdate)) {
                        //Show Force update dialog
                        showAppUpdateAlert(message, true);
                    } else {
                        //Show Optional App Update dialog
                        showAppUpdateAlert(message, false);
                    }
                } else {
                    // Here check the profile refresh data
                    if (newConsumerIds != null) {
                        // Map keys join unique id and phone number with "::", e.g. id "A1" and
                        // phone "555" give "A1::555"; a matching key marks this user for a profile
                        // refresh.
                        final String userConsumerId = MyAcuvueEncryptedPreferences.getUniqueId() + "::" + MyAcuvueEncryptedPreferences.getPhoneNumber();
                        MyAcuvueLogger.i(TAG, "concatenated consumer id " + userConsumerId);
                        for (Map.Entry<String, String> newConsumerId : newConsumerIds.entrySet()) {
                            if (userConsumerId.equals(newConsumerId.getKey())) {
                                MyAcuvueLogger.i(TAG, "Profile refresh required... for " + userConsumerId);
                                // Stops at the first match and calls removeTimer itself, because
                                // the return skips the call at the end; the flow resumes in
                                // onSendProfileResponseRecieved.
                                sendUserProfileToServer();
                                this.newConsumerId = newConsumerId.getValue();
                                removeTimer();
                                return;
                            }
                        }
                    }
                    // Reached when there is no refresh map or no key matches this user.
                    MyAcuvueLogger.i(TAG, "Profile refresh NOT required...");
                    //Get version data and then feature data
                    getVersionData();
                }
            } else {
                //No base URL and API key..Invalid response
                MyAcuvueLogger.i(TAG, "Could not read response from Base URL request!!");
                //Show error message
                showAlert(getString(R.string.unknown_error), true, false, false);
            }
            // Runs after the update dialog, the version request or the error alert.
            removeTimer();
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onVersionDataFailed() {
        // Missing version data does not stop startup; the feature switch request still runs.
        super.onVersionDataFailed();
        //Request feature switch data
        getFeatureSwitchData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onVersionDataResponse(APIVersionResponse apiVersionResponse) {
        super.onVersionDataResponse(apiVersionResponse);
        //Save api version data
        MyACUVUEConsumerApp.getInstance().setAPIVersions(apiVersionResponse.getApiHashMap());
        MyAcuvueEncryptedPreferences.setVersionDetails(apiVersionResponse.getApiHashMap());
        //Request feature switch data
        getFeatureSwitchData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFeatureResponseReceived(FeatureSwitchResponse featureSwitchResponse) {
        super.onFeatureResponseReceived(featureSwitchResponse);
        //save feature switch in cache
        MyAcuvueEncryptedPreferences.setFeatureSwitch(featureSwitchResponse);
        // Routing starts only after the feature switches have been cached.
        authenticationCheck();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFeatureResponseFailure() {
        super.onFeatureResponseFailure();
        hideProgressBarInsideLayout();
        // On failure the authentication check is skipped, and routing uses only the saved state.
        checkAndRedirect();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onBaseURLResponseFailed() {
        // Cancels the timer and shows an error; no navigation follows from here.
        removeTimer();
        //Show error message
        showAlert(getString(R.string.unknown_error), true, false, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAppUpdateMandatoryAlertClicked() {
        // Here Navigate user to play store
        redirectUserToPlayStore(appStoreLink);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAppUpdateOptionalAlertClicked() {
        // Here Navigate user to play store
        redirectUserToPlayStore(appStoreLink);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onAppUpdateCancelAlertClicked() {
        //Request version API if CANCEL button is clicked
        getVersionData();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSendProfileFailed() {

    }

    /**
     * This method is used to navigate to login activity or main activity
     */
    private void checkAndRedirect() {
        //Check phone number is saved or not
        if (MyAcuvueEncryptedPreferences.getPhoneNumber().length() > 0) {
            // A saved phone number means a login was completed, so routing checks acceptance and
            // profile state.
            MyAcuvueLogger.i(TAG, "Phone Number IS Saved... Checking for T&C...");
            //Check Terms and conditions are accepted or not
            if (MyAcuvueEncryptedPreferences.getIsTermsAndConditionsAccepted()) {
                MyAcuvueLogger.i(TAG, "T&C IS Accepted...Check if Profile Is Saved/Skipped");
                // The stored flag is a string: "true" (saved) and "false" (skipped) both count as
                // done, and any other value, e.g. empty, opens the Profile screen with
                // IsAboutMeFromTnc set.
                if (!"true".equals(MyAcuvueEncryptedPreferences.getIsProfileSaved()) && !"false".equals(MyAcuvueEncryptedPreferences.getIsProfileSaved())) {
                    MyAcuvueLogger.i(TAG, "Profile is NOT Saved/Skipped..Navigate to Profile");
                    showProfileActivity();
                } else {
                    MyAcuvueLogger.i(TAG, "Profile is Saved/Skipped..Navigate to Home");
                    showHomeActivity();
                }
            } else {
                //Check if terms and Conditions data exists in shared preference
                //If does not exists redirect user to Login Screen
                if (MyAcuvueEncryptedPreferences.getTermsAndConditions().length() > 0) {
                    // Stored terms text is shown for acceptance; when it is empty, the migrate
                    // flag picks Login with IsFromMigrate, and otherwise plain Login.
                    MyAcuvueLogger.i(TAG, "T&C IS NOT Accepted!! Navigate to Terms And Conditions");
                    showTermsAndConditionsActivity();
                } else if (MyAcuvueEncryptedPreferences.getIsMigrate()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IsFromMigrate", true);
                    showNextActivity(new LoginActivity(), true, bundle);
                } else {
                    MyAcuvueLogger.i(TAG, "T&C IS Empty!! Navigate to Login Activity");
                    showLoginActivity();
                }
            }
        } else if (MyAcuvueEncryptedPreferences.getIsMigrate()) {
            // Without a phone number, the migrate flag still routes to Login with IsFromMigrate.
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsFromMigrate", true);
            showNextActivity(new LoginActivity(), true, bundle);
        } else {
            MyAcuvueLogger.i(TAG, "Phone Number IS NOT Saved!! Navigate to Login Activity");
            showLoginActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the stored language on every resume while the region flag is set;
        // showLoginActivity clears that flag.
        if(MyAcuvueEncryptedPreferences.getIsRegionSpecificLanguageSet()){
            MyACUVUEConsumerApp.setLocale(this, MyAcuvueEncryptedPreferences.getAppLanguage());
        }
    }

    /**
     * Each field is set from toString of the stored profile or home timestamp and left unset when
     * that value is null. The result comes back through onSendProfileResponseRecieved or
     * onSendProfileFailed.
     */
    private void sendUserProfileToServer() {
        MyAcuvueLogger.i(TAG, "Sending old saved profile to server");
        SendProfileToServerDataModel profileToServerDataModel = new SendProfileToServerDataModel();
        if (MyAcuvueEncryptedPreferences.getUserProfile() != null) {
            profileToServerDataModel.setProfileValue(MyAcuvueEncryptedPreferences.getUserProfile().toString());
        }
        if (MyAcuvueEncryptedPreferences.getHomeAPITimestamp() != null) {
            profileToServerDataModel.setTimeStampData(MyAcuvueEncryptedPreferences.getHomeAPITimestamp().toString());
        }
        sendProfileValue(profileToServerDataModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSendProfileResponseRecieved() {
        super.onSendProfileResponseRecieved();
        MyAcuvueLogger.i(TAG, "Send profile response recieved");
        // Swaps in the new id from the refresh map, then clears data tied to the old id: the home
        // timestamp, the profile, the first name, both coupon tables and their update times. It
        // then continues with the version request, as the normal path does.
        MyAcuvueEncryptedPreferences.setUniqueId(newConsumerId);
        MyAcuvueEncryptedPreferences.clearHomeTimeStampValue();
        MyAcuvueEncryptedPreferences.clearUserProfile();
        MyAcuvueEncryptedPreferences.setFirstName("");
        MyAcuvueConsumerDBHelper consumerDBHelper = new MyAcuvueConsumerDBHelper();
        consumerDBHelper.clearWalletCoupon();
        consumerDBHelper.clearCatalogueCoupon();
        MyAcuvueEncryptedPreferences.setCouponWalletLastUpdateTime1("");
        MyAcuvueEncryptedPreferences.setCouponCatalogueLastUpdateTime("");
        getVersionData();
    }

    private void authenticationCheck() {
        String countryCode = MyAcuvueEncryptedPreferences.getCountryCode();
        // Loaded into an inherited field before the expiry check below uses it.
        deviceExpiryTime = MyAcuvueEncryptedPreferences.getDeviceTokenExpiry();
        FeatureSwitch featureSwitch = new FeatureSwitch();
        MyAcuvueLogger.i(TAG, "country is migrate" + countryCode);
        if (countryCode != null && !countryCode.isEmpty()) {
            // The device token is checked only when the country's status is "EXPERIENCE" in any
            // letter case. An empty token, an expired token or the force-logout flag sends the
            // user to Login with IsFromToken; any other status routes through checkAndRedirect.
            if ("EXPERIENCE".equalsIgnoreCase(featureSwitch.getAuthenticationStatus(countryCode))) {
                if (MyAcuvueEncryptedPreferences.getDeviceToken().isEmpty() || AppUtilsExtended.isTokenExpired(deviceExpiryTime)
                        || MyAcuvueEncryptedPreferences.getIsForceLogout()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IsFromToken", true);
                    showNextActivity(new LoginActivity(), true, bundle);
                } else {
                    checkAndRedirect();
                }
            } else {
                checkAndRedirect();
            }
        } else {
            // A missing or empty country code always goes to Login, whatever else is saved.
            MyAcuvueLogger.i(TAG, "Phone Number IS NOT Saved!! Navigate to Login Activity");
            showLoginActivity();
        }
    }
}
