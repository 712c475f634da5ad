/*
 * Follows account recovery in two tests. In the first, a registered consumer links and verifies an
 * e-mail through direct server calls. The app is then started as on a new phone: the consumer
 * recovers with that e-mail's pin and enters a new number. The server moves the account to that
 * number and drops the old one. The second test checks only that choosing Google hands over to the
 * device's sign-in, started for a result.
 */
package com.draledor.myacuvue.consumer.activities;

import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.startApp;
import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 5: recover the account through a secondary login, then change its phone number. */
public class RecoveryJobTest extends AppTestBase {

    @Test
    public void recoverWithEmailPinThenChangePhone() {
        String oldPhone = newPhone(), mail = "mia." + oldPhone + "@example.com";
        Account account = register("SGP", "+65", oldPhone, "Mia");
        // the e-mail was linked as a recovery login on the lost phone
        call("POST", "/v2/consumer/secondarycredential", account.session(), "uniqueId", account.id(), "loginType", "mail", "userId", mail);
        // Verification must follow the link call, using the pin the server sent to that address,
        // which server.lastOtp keys by the e-mail itself.
        call("POST", "/v2/consumer/emailverify", account.session(), "uniqueId", account.id(), "emailId", mail, "otp", server.lastOtp(mail));

        // startApp returns the Login screen of a fresh install, with no session from the
        // registration above.
        LoginActivity login = startApp();
        view(login, R.id.tv_recoverAccount).performClick();
        SecondaryLoginActivity chooser = follow(SecondaryLoginActivity.class);
        // Both titles come from resources, so the test follows any change to their wording.
        assertEquals(chooser.getString(R.string.recover_with_login), ((TextView) view(chooser, R.id.tv_recover)).getText().toString());
        view(chooser, R.id.btn_email).performClick();
        EmailEntryActivity emailEntry = follow(EmailEntryActivity.class);
        assertEquals(chooser.getString(R.string.recover_with_email), ((TextView) view(emailEntry, R.id.tv_enter_email)).getText().toString());
        ((EditText) view(emailEntry, R.id.et_emailId)).setText(mail);
        view(emailEntry, R.id.btn_sendVerification).performClick();
        // The e-mail pin is entered on the same OTP screen as a phone code.
        OTPEntryActivity mailPin = follow(OTPEntryActivity.class);
        typePin(mailPin, server.lastOtp(mail));
        view(mailPin, R.id.btn_verify).performClick();

        // After the e-mail pin, Login opens again for the new number, and the recovered account's
        // id is already stored.
        LoginActivity newNumber = follow(LoginActivity.class);
        assertEquals(account.id(), MyAcuvueEncryptedPreferences.getUniqueId());
        String phone = newPhone();
        ((EditText) view(newNumber, R.id.et_phoneNumber)).setText(phone);
        // The region still holds its default ISD code here; the pin below is looked up under 65.
        view(newNumber, R.id.btn_sendVerification).performClick();
        OTPEntryActivity phonePin = follow(OTPEntryActivity.class);
        typePin(phonePin, server.lastOtp("65" + phone));
        view(phonePin, R.id.btn_verify).performClick();
        // A recovered account verifying a new number gets the mobile-updated alert instead of
        // going to the terms.
        assertEquals(phonePin.getString(R.string.mobile_updated), alertMessage());
        pressAlert(R.id.btn_ok);

        awaitStarted(HomeActivityConsumerTab.class);
        // The server now finds the same account under the new number and nothing under the old
        // one.
        assertEquals(account.id(), server.consumerIdByPhone("65" + phone));
        assertNull(server.consumerIdByPhone(account.mobile()));
        // The preferences hold the new number in its joined ISD form.
        assertEquals("65" + phone, MyAcuvueEncryptedPreferences.getPhoneNumber());
    }

    @Test
    public void googleRecoveryHandsOverToTheDeviceSignIn() {
        LoginActivity login = startApp();
        view(login, R.id.tv_recoverAccount).performClick();
        SecondaryLoginActivity chooser = follow(SecondaryLoginActivity.class);
        view(chooser, R.id.btn_google).performClick();
        // The sign-in is started for a result, so the chooser's request code can be read from the
        // shadow.
        ShadowActivity.IntentForResult signIn = shadowOf(chooser).getNextStartedActivityForResult();
        // Asserts request code 7 exactly as the chooser sets it, together with the Google sign-in
        // action.
        assertEquals(7, signIn.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
    }
}
