/*
 * Drives phone login and registration through the real Login and OTP screens against the test
 * server. Each sent code is read back with server.lastOtp, keyed by the ISD digits followed by the
 * local number. The static helpers loginScreen, requestOtp and toTerms each build on the one
 * before. They are package-private and static, so other classes in this package can call them. The
 * tests cover five cases: a new number reaching the terms; refusal of an empty, invalid or wrong
 * input; resend by SMS and then by voice; the SMS retriever path for a known consumer; and the
 * server's session rules for consumer calls.
 */
package com.draledor.myacuvue.consumer.activities;

import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.OTP_BOXES;
import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Job 2: log in or register with region, ISD code, phone number and the OTP sent to it. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void newPhoneVerifiedByOtpGoesToTerms() {
        String phone = newPhone();
        OTPEntryActivity otp = requestOtp("SGP", phone);
        // The OTP screen's message carries the chosen region's ISD code, which shows the selection
        // made in loginScreen reached this screen.
        assertTrue(((TextView) view(otp, R.id.tv_otpMessage)).getText().toString().contains("+65"));

        // The server keys codes by the ISD digits without the plus followed by the local number,
        // so "65" plus the number finds this one.
        typePin(otp, server.lastOtp("65" + phone));
        view(otp, R.id.btn_verify).performClick();

        // a number the server does not know yet: its device token is kept and the terms come next
        awaitStarted(TermsAndConditionsActivity.class);
        // The preferences keep the phone in that same joined form, with the region and the ISD
        // code (plus sign included) stored separately.
        assertEquals("65" + phone, MyAcuvueEncryptedPreferences.getPhoneNumber());
        assertEquals("SGP", MyAcuvueEncryptedPreferences.getCountryCode());
        assertEquals("+65", MyAcuvueEncryptedPreferences.getCountryISDCode());
        // A non-empty device token is what a verified number that the server does not know yet
        // leaves behind.
        assertFalse(MyAcuvueEncryptedPreferences.getDeviceToken().isEmpty());
    }

    @Test
    public void emptyOrInvalidPhoneIsRefused() {
        // A five-digit number, which the app's own check refuses as invalid, unlike the empty
        // field tried first.
        String phone = "12345";
        LoginActivity login = loginScreen("SGP");
        // With the field still empty, send shows the empty-phone alert before any format check.
        view(login, R.id.btn_sendVerification).performClick();
        // an information alert: the app's name as its title, its message and Ok alone
        assertEquals(List.of(login.getString(R.string.app_name), login.getString(R.string.phone_empty), login.getString(R.string.ok)),
                visibleTexts(alert().getWindow().getDecorView()));
        pressAlert(R.id.btn_ok);

        ((EditText) view(login, R.id.et_phoneNumber)).setText(phone);
        view(login, R.id.btn_sendVerification).performClick();
        assertEquals(login.getString(R.string.invalid_phone), alertMessage());
        // Neither refusal reached the server: no code was issued for this number.
        assertNull(server.lastOtp("65" + phone));
        // No screen was started either, so Login stays in front.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefused() {
        String phone = newPhone();
        OTPEntryActivity otp = requestOtp("SGP", phone);
        String code = server.lastOtp("65" + phone);
        // Changes only the first digit by adding one modulo ten, so the code keeps its length but
        // cannot match: 482913 becomes 582913, and 982913 wraps to 082913.
        typePin(otp, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        view(otp, R.id.btn_verify).performClick();

        TextView error = view(otp, R.id.tv_otp_expired);
        // The refusal arrives asynchronously, so the test waits for the error text to become
        // visible.
        waitFor("refusal", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(otp.getString(R.string.otp_wrong), error.getText().toString());
        // A wrong code clears the boxes, keeps no device token and creates no consumer on the
        // server.
        assertEquals("", ((EditText) view(otp, R.id.et_otp_1)).getText().toString());
        assertTrue(MyAcuvueEncryptedPreferences.getDeviceToken().isEmpty());
        assertNull(server.consumerIdByPhone("65" + phone));
    }

    @Test
    public void otpIsResentBySmsThenByVoice() {
        String phone = newPhone();
        OTPEntryActivity otp = requestOtp("SGP", phone);
        String first = server.lastOtp("65" + phone);
        TextView resend = view(otp, R.id.tv_noOtpMessage);

        // the link opens a minute after the code was sent; first tap: SMS again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Idling the main looper 61 seconds runs the delayed task that enables the link, one
        // second past the minute the code is held back.
        assertTrue(resend.isEnabled());
        resend.performClick();
        assertTrue(alertMessage().startsWith(otp.getString(R.string.otp_resend)));
        String bySms = server.lastOtp("65" + phone);
        // Each resend makes the server issue a new code, so the first one no longer matches.
        assertNotEquals(first, bySms);
        pressAlert(R.id.btn_ok);
        // After the SMS resend, the same link switches its text to the voice option.
        assertEquals(otp.getString(R.string.get_voice_otp), resend.getText().toString());

        // second tap: a voice call
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        resend.performClick();
        // The voice alert names the ISD code; the alert text is the failure message, so a mismatch
        // shows what was displayed.
        assertTrue(alertMessage(), alertMessage().contains("+65"));
        String byVoice = server.lastOtp("65" + phone);
        assertNotEquals(bySms, byVoice);
        pressAlert(R.id.btn_ok);

        // the code read out by the call is the one that counts
        typePin(otp, byVoice);
        view(otp, R.id.btn_verify).performClick();
        // A number new to the server lands on the terms after the voice code, just as it does
        // after an SMS code.
        awaitStarted(TermsAndConditionsActivity.class);
    }

    @Test
    public void smsRetrieverFillsTheCodeOfAKnownConsumer() {
        String phone = newPhone();
        // Registering first makes the number known to the server, so verifying leads to Home and
        // not to the terms.
        register("SGP", "+65", phone, null);
        OTPEntryActivity otp = requestOtp("SGP", phone);
        String code = server.lastOtp("65" + phone);

        // Play services delivers the SMS it caught to the app's receiver; the receiver takes it only
        // from a sender holding SEND_PERMISSION, which the test sends with here
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The SMS text embeds the code among other text, so the receiver has to pick the digits
        // out of it before filling the boxes.
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + code + "\nXClvJDBFTXa");
        // The permission must be granted before the broadcast is sent, otherwise the receiver
        // ignores it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The sixth box is the last one filled, so waiting on it means every box holds a digit.
        waitFor("code filled", () -> ((EditText) otp.findViewById(R.id.et_otp_6)).length() == 1);
        StringBuilder typed = new StringBuilder();
        // Reading the boxes in OTP_BOXES order rebuilds the code exactly as the receiver spread
        // it.
        for (int box : OTP_BOXES) {
            typed.append(((EditText) view(otp, box)).getText());
        }
        assertEquals(code, typed.toString());

        // a registered consumer signs in straight to Home
        view(otp, R.id.btn_verify).performClick();
        awaitStarted(HomeActivityConsumerTab.class);
        // Signing in stores the server's consumer id as the unique id, together with a session
        // token.
        assertEquals(server.consumerIdByPhone("65" + phone), MyAcuvueEncryptedPreferences.getUniqueId());
        assertFalse(MyAcuvueEncryptedPreferences.getSessionToken().isEmpty());
    }

    /**
     * The server answers a consumer's calls for the consumer of the session token only: without a
     * session, or with another consumer's, they are refused; the session a refresh gives serves.
     */
    @Test
    public void consumerCallsNeedTheConsumersSession() {
        // Two consumers, so one can present a valid session that belongs to the other.
        Account mia = register("SGP", "+65", newPhone(), "Mia"), noah = register("SGP", "+65", newPhone(), "Noah");
        String profile = "/v2/global/myacuvue/profile/consumer/fetch?consumerId=" + mia.id();
        // No token and the device token both get 401, since neither is a session; another
        // consumer's session gets 403, since it is valid but for the wrong consumer.
        assertEquals(401, send("GET", profile, null, new JsonObject()).statusCode());
        assertEquals(401, send("GET", profile, mia.device(), new JsonObject()).statusCode());
        assertEquals(403, send("GET", profile, noah.session(), new JsonObject()).statusCode());
        // The refresh takes the current session and returns a new token in sessionToken, which the
        // profile call then accepts for its owner.
        String refreshed = call("POST", "/v2/myacuvue/experience/consumer/local/refresh-session-token", mia.session())
                .get("sessionToken").getAsString();
        assertEquals("Mia", call("GET", profile, refreshed).getAsJsonObject("userProfile").getAsJsonObject("profileDetail")
                .get("firstName").getAsString());
    }

    // ---------------------------------------------------------------- steps through the screens

    /** Starts the app, waits for Login and its regions, and picks the region. */
    static LoginActivity loginScreen(String region) {
        // Opens the app from the launcher and follows it to Login; the region list loads
        // asynchronously, hence the waits.
        launch();
        LoginActivity login = follow(LoginActivity.class);
        Spinner regions = view(login, R.id.sp_countryCode);
        // More than one entry in the spinner means the regions have arrived.
        waitFor("regions", () -> regions.getCount() > 1);
        // The loop does not stop at the match, so the last matching entry is selected; the ISD
        // wait below depends on there being a match at all.
        for (int i = 0; i < regions.getCount(); i++) {
            if (region.equals(regions.getItemAtPosition(i))) {
                regions.setSelection(i);
            }
        }
        // Selecting the region fills its ISD code asynchronously, and a non-empty field is the
        // sign it is done.
        waitFor("ISD code", () -> ((TextView) login.findViewById(R.id.et_countryCodeValue)).length() > 0);
        return login;
    }

    /** Login: region (its ISD code fills in), phone number, send; returns the OTP screen. */
    static OTPEntryActivity requestOtp(String region, String phone) {
        LoginActivity login = loginScreen(region);
        ((EditText) view(login, R.id.et_phoneNumber)).setText(phone);
        view(login, R.id.btn_sendVerification).performClick();
        return follow(OTPEntryActivity.class);
    }

    /** A new user's way from the launcher to the terms: region, number, OTP; returns the terms shown. */
    static TermsAndConditionsActivity toTerms(String fullPhone) {
        // Drops the first two characters of fullPhone and fixes the region to SGP, so this helper
        // fits numbers that start with the two ISD digits 65.
        OTPEntryActivity otp = requestOtp("SGP", fullPhone.substring(2));
        typePin(otp, server.lastOtp(fullPhone));
        view(otp, R.id.btn_verify).performClick();
        TermsAndConditionsActivity terms = follow(TermsAndConditionsActivity.class);
        WebView text = view(terms, R.id.wv_terms);
        // The terms arrive as HTML loaded into the WebView with a base URL, so a recorded load
        // means the text has been shown.
        waitFor("terms text", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        return terms;
    }
}
