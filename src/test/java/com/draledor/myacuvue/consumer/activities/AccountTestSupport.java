package com.draledor.myacuvue.consumer.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.AppUtilsExtended;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.DeviceTokenModel;
import com.draledor.myacuvue.consumer.models.HomeProfileDetailsModel;
import com.draledor.myacuvue.consumer.models.HomeProfileResponse;
import com.draledor.myacuvue.consumer.models.SessionTokenModel;
import com.draledor.myacuvue.consumer.server.StandInServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * The account job tests' shortcut: a consumer registered on the stand-in server as the app's
 * login would do it, with what the app keeps after that login stored in its preferences.
 */
public final class AccountTestSupport {

    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static long nextPhone = 97000000L;

    private AccountTestSupport() {
    }

    /** An 8-digit mobile number (without country code) that no +65 consumer of this server has yet. */
    static synchronized String newPhone(StandInServer server) {
        while (server.consumerIdByPhone("65" + nextPhone) != null) {
            nextPhone++;
        }
        return String.valueOf(nextPhone++);
    }

    /** Starts the app as a fresh install: the splash stores base config and switches and opens Login. */
    static LoginActivity startApp() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        return AppTestBase.follow(LoginActivity.class);
    }

    /** Waits until the app starts the given screen and returns its intent (the screen is not built). */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        AppTestBase.waitFor(screen.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Types a PIN into the OTP boxes, one digit per box. */
    static void typePin(Activity otpScreen, String pin) {
        int[] boxes = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5, R.id.et_otp_6};
        for (int i = 0; i < pin.length(); i++) {
            ((EditText) otpScreen.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
    }

    /** Waits for the app's alert dialog and returns its message. */
    static String alertMessage() {
        AppTestBase.waitFor("alert", () -> AppTestBase.alert() != null);
        return ((TextView) AppTestBase.alert().findViewById(R.id.tv_alertMessage)).getText().toString();
    }

    /** Presses a button (OK, Yes, No) of the alert dialog on screen. */
    static void pressAlert(int button) {
        AppTestBase.alert().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A consumer as the server knows it after the app's login calls, with the tokens it handed out. */
    record Account(String id, String mobile, String device, String session, String referralCode) {
    }

    /**
     * Registers a consumer of the region (SGP +65 or HKG +852) through the server's login calls
     * (OTP, device token, T&C, session token), with a first profile.
     */
    static Account register(StandInServer server, String region, String isd, String phone, String firstName, String email) {
        String mobile = isd.replace("+", "") + phone;
        post(server, "/v2/consumer/register", null, "mobileNumber", mobile, "regionCode", region);
        String device = post(server, "/v2/myacuvue/experience/consumer/local/phone/validate", null,
                "phone", mobile, "otp", server.lastOtp(mobile)).get("deviceToken").getAsString();
        JsonObject tnc = post(server, "/v2/consumer/TnC", null, "mobile", mobile, "tncStatus", "true");
        String session = post(server, "/v2/myacuvue/experience/consumer/local/session-token", device).get("sessionToken").getAsString();
        String id = tnc.get("uniqueId").getAsString();
        post(server, "/v2/consumer/profile/update", session, "consumerId", id, "firstName", firstName,
                "lastName", "Lee", "emailId", email, "gender", "Female", "DOB", "01-02-1990");
        return new Account(id, mobile, device, session, tnc.get("referralCode").getAsString());
    }

    /**
     * Registers a consumer (see register), then stores what the app keeps after its login and the
     * first home load: country, tokens, phone, ids, T&C and profile flags, the profile.
     */
    static Account logIn(StandInServer server, String region, String isd, String phone, String firstName, String email) {
        Account a = register(server, region, isd, phone, firstName, email);
        MyAcuvueEncryptedPreferences.setCountryCode(region);
        MyAcuvueEncryptedPreferences.setCountryISDCode(isd);
        DeviceTokenModel d = AppUtilsExtended.decodeDeviceToken(a.device().split("\\.")[1]);
        MyAcuvueEncryptedPreferences.setDeviceToken(a.device());
        MyAcuvueEncryptedPreferences.setDeviceTokenExpiry(d.getExp());
        MyAcuvueEncryptedPreferences.setDeviceTokenIssuedTime(d.getIat());
        MyAcuvueEncryptedPreferences.setPhoneNumber(d.getPhone());
        SessionTokenModel s = AppUtilsExtended.decodeSessionToken(a.session().split("\\.")[1]);
        MyAcuvueEncryptedPreferences.setSessionToken(a.session());
        MyAcuvueEncryptedPreferences.setSessionTokenExpiry(s.getExp());
        MyAcuvueEncryptedPreferences.setSessionTokenIssuedTime(s.getIat());
        MyAcuvueEncryptedPreferences.setUniqueId(s.getUserId());
        MyAcuvueEncryptedPreferences.setReferralCode(a.referralCode());
        MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
        MyAcuvueEncryptedPreferences.setIsProfileSaved("true");
        HomeProfileDetailsModel profile = new Gson().fromJson(get(server, "/v2/global/myacuvue/profile/consumer/fetch?consumerId=" + a.id(),
                a.session()), HomeProfileResponse.class).getUserProfile().getProfileDetail();
        MyAcuvueEncryptedPreferences.setFirstName(profile.getFirstName());
        MyAcuvueEncryptedPreferences.setUserProfile(profile);
        return a;
    }

    /** A POST of a JSON object built from key/value pairs, with an optional bearer token. */
    static JsonObject post(StandInServer server, String path, String token, String... kv) {
        return call(server, "POST", path, token, kv);
    }

    /** A request with a JSON object built from key/value pairs, with an optional bearer token. */
    public static JsonObject call(StandInServer server, String method, String path, String token, String... kv) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        return send(server, path, token, HttpRequest.BodyPublishers.ofString(body.toString()), method);
    }

    private static String get(StandInServer server, String path, String token) {
        return send(server, path, token, HttpRequest.BodyPublishers.noBody(), "GET").toString();
    }

    private static JsonObject send(StandInServer server, String path, String token, HttpRequest.BodyPublisher body, String method) {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").method(method, body);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        try {
            HttpResponse<String> res = HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
            if (res.statusCode() != 200) {
                throw new IllegalStateException(path + ": " + res.statusCode() + " " + res.body());
            }
            return JsonParser.parseString(res.body()).getAsJsonObject();
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
