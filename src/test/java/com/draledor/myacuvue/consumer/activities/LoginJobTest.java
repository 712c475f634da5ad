package com.draledor.myacuvue.consumer.activities;

import static com.draledor.myacuvue.consumer.activities.StartupTest.alertMessage;
import static com.draledor.myacuvue.consumer.activities.StartupTest.clickAlert;
import static com.draledor.myacuvue.consumer.activities.StartupTest.launch;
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
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

/** Job 2: log in or register with region, ISD code, phone number and the OTP sent to it. */
public class LoginJobTest extends AppTestBase {

    private static final int[] OTP_BOXES = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5, R.id.et_otp_6};

    @Test
    public void newPhoneVerifiedByOtpGoesToTerms() {
        String phone = newPhone();
        OTPEntryActivity otp = requestOtp("SGP", phone);
        assertTrue(((TextView) view(otp, R.id.tv_otpMessage)).getText().toString().contains("+65"));

        typeOtp(otp, server.lastOtp("65" + phone));
        view(otp, R.id.btn_verify).performClick();

        // a number the server does not know yet: its device token is kept and the terms come next
        awaitStarted(TermsAndConditionsActivity.class);
        assertEquals("65" + phone, MyAcuvueEncryptedPreferences.getPhoneNumber());
        assertEquals("SGP", MyAcuvueEncryptedPreferences.getCountryCode());
        assertEquals("+65", MyAcuvueEncryptedPreferences.getCountryISDCode());
        assertFalse(MyAcuvueEncryptedPreferences.getDeviceToken().isEmpty());
    }

    @Test
    public void emptyOrInvalidPhoneIsRefused() {
        String phone = "12345";
        LoginActivity login = loginScreen("SGP");
        view(login, R.id.btn_sendVerification).performClick();
        // an information alert: its message and Ok alone
        assertEquals(List.of(login.getString(R.string.phone_empty), login.getString(R.string.ok)),
                visibleTexts(alert().getWindow().getDecorView()));
        clickAlert(R.id.btn_ok);

        ((EditText) view(login, R.id.et_phoneNumber)).setText(phone);
        view(login, R.id.btn_sendVerification).performClick();
        waitFor("answer", () -> true);
        assertEquals(login.getString(R.string.invalid_phone), alertMessage());
        assertNull(server.lastOtp("65" + phone));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefused() {
        String phone = newPhone();
        OTPEntryActivity otp = requestOtp("SGP", phone);
        String code = server.lastOtp("65" + phone);
        typeOtp(otp, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        view(otp, R.id.btn_verify).performClick();

        TextView error = view(otp, R.id.tv_otp_expired);
        waitFor("refusal", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(otp.getString(R.string.otp_wrong), error.getText().toString());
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
        assertTrue(resend.isEnabled());
        resend.performClick();
        waitFor("SMS resend", () -> alertMessage() != null);
        assertTrue(alertMessage().startsWith(otp.getString(R.string.otp_resend)));
        String bySms = server.lastOtp("65" + phone);
        assertNotEquals(first, bySms);
        clickAlert(R.id.btn_ok);
        assertEquals(otp.getString(R.string.get_voice_otp), resend.getText().toString());

        // second tap: a voice call
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        resend.performClick();
        waitFor("voice call", () -> alertMessage() != null);
        assertTrue(alertMessage(), alertMessage().contains("+65"));
        String byVoice = server.lastOtp("65" + phone);
        assertNotEquals(bySms, byVoice);
        clickAlert(R.id.btn_ok);

        // the code read out by the call is the one that counts
        typeOtp(otp, byVoice);
        view(otp, R.id.btn_verify).performClick();
        awaitStarted(TermsAndConditionsActivity.class);
    }

    @Test
    public void smsRetrieverFillsTheCodeOfAKnownConsumer() throws Exception {
        String phone = newPhone();
        register("SGP", "65" + phone);
        OTPEntryActivity otp = requestOtp("SGP", phone);
        String code = server.lastOtp("65" + phone);

        // Play services delivers the SMS it caught to the app's receiver; the receiver takes it only
        // from a sender holding SEND_PERMISSION, which the test sends with here
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is " + code + "\nXClvJDBFTXa");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor("code filled", () -> ((EditText) otp.findViewById(R.id.et_otp_6)).length() == 1);
        StringBuilder typed = new StringBuilder();
        for (int box : OTP_BOXES) {
            typed.append(((EditText) view(otp, box)).getText());
        }
        assertEquals(code, typed.toString());

        // a registered consumer signs in straight to Home
        view(otp, R.id.btn_verify).performClick();
        awaitStarted(HomeActivityConsumerTab.class);
        assertEquals(server.consumerIdByPhone("65" + phone), MyAcuvueEncryptedPreferences.getUniqueId());
        assertFalse(MyAcuvueEncryptedPreferences.getSessionToken().isEmpty());
    }

    // ---------------------------------------------------------------- steps through the screens

    /** Starts the app, waits for Login and its regions, and picks the region. */
    static LoginActivity loginScreen(String region) {
        launch();
        LoginActivity login = follow(LoginActivity.class);
        Spinner regions = view(login, R.id.sp_countryCode);
        waitFor("regions", () -> regions.getCount() > 1);
        for (int i = 0; i < regions.getCount(); i++) {
            if (region.equals(regions.getItemAtPosition(i))) {
                regions.setSelection(i);
            }
        }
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
        OTPEntryActivity otp = requestOtp("SGP", fullPhone.substring(2));
        typeOtp(otp, server.lastOtp(fullPhone));
        view(otp, R.id.btn_verify).performClick();
        TermsAndConditionsActivity terms = follow(TermsAndConditionsActivity.class);
        WebView text = view(terms, R.id.wv_terms);
        waitFor("terms text", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        return terms;
    }

    /** Types the code one digit per box. */
    static void typeOtp(OTPEntryActivity otp, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) view(otp, OTP_BOXES[i])).setText(code.substring(i, i + 1));
        }
        waitFor("typed", () -> true);
    }

    // ---------------------------------------------------------------- a consumer made on the server

    /** A fresh 8-digit mobile number (valid in SGP), given to no other test of this JVM. */
    static String newPhone() {
        return AccountTestSupport.newPhone(server);
    }

    /** Registers a consumer on the server as the app would (OTP, device token, T&C accepted). */
    static JsonObject register(String region, String fullPhone) throws IOException {
        JsonObject tokens = verify(region, fullPhone);
        JsonObject tnc = AccountTestSupport.post(server, "/v2/consumer/TnC", null, "mobile", fullPhone, "tncStatus", "true");
        tokens.add("uniqueId", tnc.get("uniqueId"));
        tokens.add("referralCode", tnc.get("referralCode"));
        tokens.add("sessionToken", AccountTestSupport.post(server, "/v2/myacuvue/experience/consumer/local/session-token",
                tokens.get("deviceToken").getAsString()).get("sessionToken"));
        return tokens;
    }

    /** Asks the server for an OTP and validates it; returns the device token. */
    private static JsonObject verify(String region, String fullPhone) throws IOException {
        AccountTestSupport.post(server, "/v2/consumer/register", null, "mobileNumber", fullPhone, "regionCode", region);
        return AccountTestSupport.post(server, "/v2/myacuvue/experience/consumer/local/phone/validate", null,
                "phone", fullPhone, "otp", server.lastOtp(fullPhone));
    }

    /**
     * Leaves the app as it is after the OTP of a login (registered: also after the T&C and the
     * session token): what the app stores then, with the server's tokens.
     */
    static void signIn(String region, String isd, String phone, boolean registered) throws IOException {
        String fullPhone = isd.substring(1) + phone;
        JsonObject tokens = registered ? register(region, fullPhone) : verify(region, fullPhone);
        MyAcuvueEncryptedPreferences.setCountryCode(region);
        MyAcuvueEncryptedPreferences.setCountryISDCode(isd);
        MyAcuvueEncryptedPreferences.setPhoneNumber(fullPhone);
        String device = tokens.get("deviceToken").getAsString();
        JsonObject claims = claims(device);
        MyAcuvueEncryptedPreferences.setDeviceToken(device);
        MyAcuvueEncryptedPreferences.setDeviceTokenExpiry(claims.get("exp").getAsString());
        MyAcuvueEncryptedPreferences.setDeviceTokenIssuedTime(claims.get("iat").getAsString());
        if (registered) {
            String session = tokens.get("sessionToken").getAsString();
            MyAcuvueEncryptedPreferences.setSessionToken(session);
            MyAcuvueEncryptedPreferences.setSessionTokenExpiry(claims(session).get("exp").getAsString());
            MyAcuvueEncryptedPreferences.setSessionTokenIssuedTime(claims(session).get("iat").getAsString());
            MyAcuvueEncryptedPreferences.setUniqueId(tokens.get("uniqueId").getAsString());
            MyAcuvueEncryptedPreferences.setReferralCode(tokens.get("referralCode").getAsString());
            MyAcuvueEncryptedPreferences.setIsTermsAndConditionsAccepted(true);
        }
    }

    private static JsonObject claims(String token) {
        return JsonParser.parseString(new String(Base64.getDecoder().decode(token.split("\\.")[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
