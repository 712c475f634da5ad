/*
 * Decides where an incoming link leads. Without a saved phone number or accepted terms it opens
 * the splash screen. Otherwise it requests version data and opens the home screen whether the
 * request succeeds or fails. On success the version map is stored in the app instance and in
 * encrypted preferences before the home screen starts with the link's last path part as its
 * category.
 */
package com.draledor.myacuvue.consumer.activities;

import android.os.Bundle;
import android.view.WindowManager;

import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.models.APIVersionResponse;

// DeepLinkingActivity routes a deep link to the splash or home screen
public class DeepLinkingActivity extends BaseActivity {
    private static final String TAG = DeepLinkingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Window does not receive touch events while routing
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        //Phone Number Check
        if (MyAcuvueEncryptedPreferences.getPhoneNumber().length() > 0) {
            MyAcuvueLogger.i(TAG, "Phone Number IS Saved... Checking for T&C...");
            //T&C Check
            if (MyAcuvueEncryptedPreferences.getIsTermsAndConditionsAccepted()) {
                MyAcuvueLogger.i(TAG, "T&C IS Accepted...Check if Profile Is Saved/Skipped");
                // Both callbacks of this request lead to showHomeActivity, so navigation waits for
                // the request to finish.
                getVersionData();
            } else {
                MyAcuvueLogger.i(TAG, "T&C IS Empty!! Navigate to Splash Activity");
                showSplashScreenActivity();
            }
        } else {
            MyAcuvueLogger.i(TAG, "Phone Number IS NOT Saved!! Navigate to Splash Activity");
            showSplashScreenActivity();
        }
    }

    @Override
    protected void onVersionDataFailed() {
        super.onVersionDataFailed();
        // A failed version request still continues to the home screen, without storing versions.
        showHomeActivity();
    }

    @Override
    protected void onVersionDataResponse(APIVersionResponse versionResponse) {
        super.onVersionDataResponse(versionResponse);
        MyACUVUEConsumerApp.getInstance().setAPIVersions(versionResponse.getApiHashMap());
        MyAcuvueEncryptedPreferences.setVersionDetails(versionResponse.getApiHashMap());
        showHomeActivity();
    }

    /**
     * Invoked once the version data request has completed or failed
     */
    private void showHomeActivity() {
        // Home opens the page the link's last part names, e.g. myacuvue://open/notifications
        if (getIntent().getData() != null) {
            String[] parts = getIntent().getData().toString().split("/");
            MyACUVUEConsumerApp.getInstance().setHomeCategorySelected(parts[parts.length - 1]);
        }
        showNextActivity(new HomeActivityConsumerTab(), true, null);
    }

    private void showSplashScreenActivity() {
        // Clears the region language flag, so screens whose onResume checks it, such as the coupon
        // view, stop reapplying the saved app language until the flag is set again.
        MyAcuvueEncryptedPreferences.setIsRegionSpecificLanguageSet(false);
        showNextActivity(new SplashScreenActivity(), true, null);
    }
}
