/*
 * Checks the profile screen against the test server. One test registers and logs in a consumer,
 * sets a mailing address by API and reads the screen's fields. It then edits the name and email
 * and confirms the save reached the server, the screen and the encrypted preferences. The other
 * test goes from the profile to the phone-number login and PIN screens. It checks that a wrong PIN
 * leaves the account's number alone and that the right one moves it.
 */
package com.draledor.myacuvue.consumer.activities;

import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.logIn;
import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.startApp;
import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: view and edit the profile; change the mobile number. */
public class AboutMeJobTest extends AppTestBase {

    /** A new install whose splash has loaded the base config and switches; each test then logs in. */
    @Before
    public void installed() {
        startApp();
    }

    @Test
    public void showsTheServersProfileAndSavesAnEdit() {
        String phone = newPhone();
        Account a = logIn("SGP", "+65", phone, "Nora");
        // The address is set only on the server, so the screen can show it only by loading the
        // profile from there.
        call("PATCH", "/v2/myacuvue/experience/consumer/local/user/address/MAILING", a.session(),
                "line1", "5 Orchard Lane", "postCode", "238801", "countryCode", "SGP");

        AboutMeActivity aboutMe = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        TextView address = view(aboutMe, R.id.tv_address);
        // The profile loads asynchronously, so the address is polled rather than read once; the
        // other fields are read after it arrives.
        waitFor("the server's address", () -> address.getText().toString().equals("5 Orchard Lane"));
        assertEquals("Nora", ((TextView) view(aboutMe, R.id.tv_firstName)).getText().toString());
        assertEquals("nora." + phone + "@example.com", ((TextView) view(aboutMe, R.id.tv_email)).getText().toString());
        // The number is shown split after its fourth digit; for example, a phone of 81234567 would
        // read +65 8123 4567.
        assertEquals("+65 " + phone.substring(0, 4) + " " + phone.substring(4), ((TextView) view(aboutMe, R.id.tv_phoneNumber)).getText().toString());

        view(aboutMe, R.id.iv_editFirstNameIcon).performClick();
        ((EditText) view(aboutMe, R.id.et_aboutme_firstName)).setText("Norah");
        view(aboutMe, R.id.iv_editEmailIcon).performClick();
        ((EditText) view(aboutMe, R.id.et_aboutme_email)).setText("norah@example.com");
        // Confirm is checked only after both fields were opened with their edit icons and changed.
        assertTrue(view(aboutMe, R.id.btn_confirm).isEnabled());
        view(aboutMe, R.id.btn_confirm).performClick();

        assertEquals("Your profile has been saved.", alertMessage());
        JsonObject stored = server.consumer(a.id()).getAsJsonObject("profile");
        assertEquals("Norah", stored.get("firstName").getAsString());
        assertEquals("norah@example.com", stored.get("emailId").getAsString());
        assertEquals("Norah", ((TextView) view(aboutMe, R.id.tv_firstName)).getText().toString());
        assertEquals("Norah", MyAcuvueEncryptedPreferences.getUserProfile().getFirstName());
    }

    @Test
    public void changesTheMobileNumberWithAPinSentToTheNewNumber() {
        Account a = logIn("SGP", "+65", newPhone(), "Omar");
        AboutMeActivity aboutMe = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        view(aboutMe, R.id.btn_updatePhone).performClick();

        LoginActivity newNumber = follow(LoginActivity.class);
        String next = newPhone();
        ((EditText) view(newNumber, R.id.et_phoneNumber)).setText(next);
        view(newNumber, R.id.btn_sendVerification).performClick();
        OTPEntryActivity pin = follow(OTPEntryActivity.class);
        // The server keys sent PINs by the number without the plus, here 65 followed by the new
        // phone.
        String sent = server.lastOtp("65" + next);
        // a wrong PIN is refused and leaves the number unchanged
        typePin(pin, sent.equals("000000") ? "111111" : "000000");
        view(pin, R.id.btn_verify).performClick();
        TextView error = view(pin, R.id.tv_otp_expired);
        waitFor("wrong PIN message", () -> error.getVisibility() == View.VISIBLE
                && error.getText().toString().equals(pin.getString(R.string.otp_wrong)));
        // After the refusal the old number still maps to the same consumer on the server.
        assertEquals(a.id(), server.consumerIdByPhone(a.mobile()));

        typePin(pin, sent);
        view(pin, R.id.btn_verify).performClick();
        assertEquals(pin.getString(R.string.mobile_updated), alertMessage());
        pressAlert(R.id.btn_ok);
        // Pressing OK closes the PIN screen; the wait ends once it is finishing.
        waitFor("back to the profile", pin::isFinishing);
        assertEquals(a.id(), server.consumerIdByPhone("65" + next));
        assertEquals("65" + next, MyAcuvueEncryptedPreferences.getPhoneNumber());
        assertEquals("65" + next, MyAcuvueEncryptedPreferences.getUserProfile().getMobile());
    }
}
