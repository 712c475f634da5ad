package com.draledor.myacuvue.consumer.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.AccountTestSupport;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.LoginActivity;
import com.draledor.myacuvue.consumer.activities.SplashScreenActivity;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.DeviceTokenModel;
import com.draledor.myacuvue.consumer.models.SessionTokenModel;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * The home job tests' shortcut to a logged-in home screen: a Singapore consumer registered on the
 * stand-in server through its login calls, and what OTPEntryActivity and BaseActivity store after
 * that login. Other home tests may reuse openHome, register, call and tapBanner.
 */
public final class HomeTestSupport extends AppTestBase {

    public static final String FIRST_NAME = "Mia";

    private HomeTestSupport() {
    }

    /** Registers a Singapore consumer (8-digit phone without +65) with a first profile; returns its id. */
    public static String register(String phone) {
        return register("65", "SGP", phone);
    }

    /** Registers a consumer of the region (phone without its ISD code) with a first profile; returns its id. */
    public static String register(String isd, String region, String phone) {
        String mobile = isd + phone;
        call("POST", "/v2/consumer/register", null, "mobileNumber", mobile, "regionCode", region);
        call("POST", "/v2/myacuvue/experience/consumer/local/phone/validate", null, "phone", mobile, "otp", server.lastOtp(mobile));
        String id = call("POST", "/v2/consumer/TnC", null, "mobile", mobile, "tncStatus", "true").get("uniqueId").getAsString();
        call("POST", "/v2/consumer/profile/update", null, "consumerId", id, "firstName", FIRST_NAME, "lastName", "Lee",
                "emailId", "mia" + phone + "@example.com", "gender", "Female", "DOB", "01-02-1990");
        return id;
    }

    /**
     * Starts the app as a fresh install (the splash stores base config and switches, Login the
     * countries), logs the consumer of this phone in (registering it first if the server does not
     * know it) and opens the home screen once its first load is done.
     */
    public static HomeActivityConsumerTab openHome(String phone) {
        return openHome("65", "SGP", phone);
    }

    /** openHome for a consumer of another region, e.g. ("852", "HKG", phone). */
    public static HomeActivityConsumerTab openHome(String isd, String region, String phone) {
        if (server.consumerIdByPhone(isd + phone) == null) {
            register(isd, region, phone);
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        follow(LoginActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // LoginActivity: the country; OTP validation: the device token; then the session token
        String mobile = isd + phone;
        MyAcuvueEncryptedPreferences.setCountryCode(region);
        MyAcuvueEncryptedPreferences.setCountryISDCode("+" + isd);
        call("POST", "/v2/consumer/register", null, "mobileNumber", mobile, "regionCode", region);
        String device = call("POST", "/v2/myacuvue/experience/consumer/local/phone/validate", null,
                "phone", mobile, "otp", server.lastOtp(mobile)).get("deviceToken").getAsString();
        DeviceTokenModel d = AppUtilsExtended.decodeDeviceToken(device.split("\\.")[1]);
        MyAcuvueEncryptedPreferences.setDeviceTokenExpiry(d.getExp());
        MyAcuvueEncryptedPreferences.setDeviceTokenIssuedTime(d.getIat());
        MyAcuvueEncryptedPreferences.setDeviceToken(device);
        MyAcuvueEncryptedPreferences.setPhoneNumber(d.getPhone());
        String session = call("POST", "/v2/myacuvue/experience/consumer/local/session-token", device).get("sessionToken").getAsString();
        SessionTokenModel s = AppUtilsExtended.decodeSessionToken(session.split("\\.")[1]);
        MyAcuvueEncryptedPreferences.setSessionToken(session);
        MyAcuvueEncryptedPreferences.setSessionTokenExpiry(s.getExp());
        MyAcuvueEncryptedPreferences.setSessionTokenIssuedTime(s.getIat());
        MyAcuvueEncryptedPreferences.setUniqueId(s.getUserId());
        MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
        MyAcuvueEncryptedPreferences.setIsProfileSaved("true");

        HomeActivityConsumerTab home = Robolectric.buildActivity(HomeActivityConsumerTab.class).setup().get();
        waitForLoad(home);
        return home;
    }

    /**
     * Waits until the home page's loads are done: the panels are shown (from the cache at once on
     * a later start) and no call of the app is left running. Its progress dialog is no sign: when
     * the loads of a refresh and of a full load overlap, it closes before the last answers come.
     */
    public static void waitForLoad(HomeActivityConsumerTab home) {
        View panels = home.findViewById(R.id.pullToRefresh);
        waitFor("the home's loads", () -> panels.getVisibility() == View.VISIBLE && atRest());
    }

    /** Swipes the home banner pager to a banner and taps its image (the adapter gives it the position as id). */
    public static void tapBanner(ViewPager banners, int position) {
        banners.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        banners.findViewById(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the stand-in server from outside the app (another device, the store, ...), as key/value JSON. */
    public static JsonObject call(String method, String path, String token, String... kv) {
        return AccountTestSupport.call(server, method, path, token, kv);
    }
}
