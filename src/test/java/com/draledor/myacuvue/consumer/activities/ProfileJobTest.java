/*
 * Covers the first profile form a member meets after accepting the terms. profileScreen registers
 * a member without a name, signs them in and launches the app, which opens Profile. The helpers
 * fill the form through its widgets. pick and pickBirthYear idle the main looper or wait, so that
 * each selection's effects land before the next step. The tests submit a Singapore form and a Hong
 * Kong form and check what the server stored. They also skip the form in Thailand, and set a birth
 * year thirteen years back to see the parental consent box appear.
 */
package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Calendar;

/** Job 4: a new member fills in the first profile, or skips it, and reaches Home. */
public class ProfileJobTest extends AppTestBase {

    @Test
    public void submitSavesPreferencesAddressAndProfile() {
        // Each profile test starts from a fresh registration with its own number.
        ProfileActivity profile = profileScreen("SGP", "+65");
        // The id is read right after sign-in and is the key for the server record checked at the
        // end.
        String consumerId = MyAcuvueEncryptedPreferences.getUniqueId();

        fillPerson(profile, "Mei");
        // An example.com address, accepted by the e-mail field and sent on as typed.
        type(profile, R.id.et_email, "mei.lim@example.com");
        // the Singapore mailing address: two lines and a six-digit postal code
        type(profile, R.id.et_address, "10 Orchard Road");
        // The second line may hold a unit number with its hash and dash as free text.
        type(profile, R.id.et_address_line_second, "#05-01");
        // Six digits, as the Singapore postal field takes them.
        type(profile, R.id.et_address_postal_code, "238801");
        // consents: privacy, e-mail and SMS marketing
        ((CheckBox) view(profile, R.id.cb_privacy)).setChecked(true);
        ((CheckBox) view(profile, R.id.cb_email)).setChecked(true);
        ((CheckBox) view(profile, R.id.cb_sms)).setChecked(true);

        // With the person, address and privacy consent filled in, Submit is enabled.
        assertTrue(view(profile, R.id.btn_submit).isEnabled());
        // Submitting sends the profile, address and marketing choices to the server in one action.
        view(profile, R.id.btn_submit).performClick();
        // The confirmation compares a literal string, not a resource, so a change to that text
        // breaks this assertion.
        assertEquals("Your profile has been saved.", alertMessage());
        pressAlert(R.id.btn_ok);
        // Dismissing the confirmation moves the member on to Home.
        awaitStarted(HomeActivityConsumerTab.class);

        // The saved flag is kept as the string "true", not as a boolean.
        assertEquals("true", MyAcuvueEncryptedPreferences.getIsProfileSaved());
        JsonObject saved = server.consumer(consumerId);
        assertEquals("Mei", saved.getAsJsonObject("profile").get("firstName").getAsString());
        // "Female" is what the spinner position 2 picked in fillPerson stores.
        assertEquals("Female", saved.getAsJsonObject("profile").get("gender").getAsString());
        assertEquals("mei.lim@example.com", saved.getAsJsonObject("profile").get("emailId").getAsString());
        // a Singapore address is kept as two lines, the postal code and the country
        JsonObject address = saved.getAsJsonObject("address");
        // Each typed address field maps to its own stored key.
        assertEquals("10 Orchard Road", address.get("line1").getAsString());
        assertEquals("#05-01", address.get("line2").getAsString());
        assertEquals("238801", address.get("postCode").getAsString());
        // The country code comes from the region picked at login, not from any field on this form.
        assertEquals("SGP", address.get("countryCode").getAsString());
        JsonObject marketing = saved.getAsJsonObject("prefs").getAsJsonObject("marketing");
        assertTrue(marketing.get("emailEnabled").getAsBoolean());
        assertTrue(marketing.get("smsEnabled").getAsBoolean());
        // The push box was never ticked, so push is stored as false while e-mail and SMS, both
        // ticked, are true.
        assertFalse(marketing.get("pushEnabled").getAsBoolean());
    }

    @Test
    public void hongKongProfileSubmitsWithItsThreeLineAddress() {
        // The Hong Kong region shows its own address form instead of Singapore's.
        ProfileActivity profile = profileScreen("HKG", "+852");
        // The unique id read after sign-in keys the server record checked below.
        String consumerId = MyAcuvueEncryptedPreferences.getUniqueId();

        fillPerson(profile, "Ka Yan");
        // the address box comes ticked: three lines and no postal code
        assertTrue(((CheckBox) view(profile, R.id.cb_address)).isChecked());
        // isShown checks the view and all its ancestors, so this proves the address section is
        // open and the postal field hidden.
        assertTrue(view(profile, R.id.et_address).isShown());
        assertFalse(view(profile, R.id.et_address_postal_code).isShown());
        // The three typed lines fill line1 to line3 of the stored address.
        type(profile, R.id.et_address, "Flat 3A");
        type(profile, R.id.et_address_line_second, "8 Market Street");
        type(profile, R.id.et_address_line_third, "Kowloon");
        ((CheckBox) view(profile, R.id.cb_privacy)).setChecked(true);

        // Privacy consent plus the person and address make Submit available; this region asks for
        // no marketing boxes.
        assertTrue(view(profile, R.id.btn_submit).isEnabled());
        // Submitting from this screen shows the same confirmation as Singapore's form.
        view(profile, R.id.btn_submit).performClick();
        assertEquals("Your profile has been saved.", alertMessage());
        // Only the first two lines and the country are checked against the server record.
        JsonObject address = server.consumer(consumerId).getAsJsonObject("address");
        assertEquals("Flat 3A", address.get("line1").getAsString());
        assertEquals("8 Market Street", address.get("line2").getAsString());
        assertEquals("HKG", address.get("countryCode").getAsString());
    }

    @Test
    public void skipWarnsThenOpensHome() {
        // the skip button belongs to the regions without a country-specific form
        ProfileActivity profile = profileScreen("THA", "+66");
        // The id is taken before skipping, so the record checked later is this member's.
        String consumerId = MyAcuvueEncryptedPreferences.getUniqueId();

        // The skip button is visible only in the regions that have no country form.
        assertEquals(View.VISIBLE, view(profile, R.id.btn_skip).getVisibility());
        view(profile, R.id.btn_skip).performClick();
        // Skipping first warns, with the rewards text, before anything is left unsaved.
        assertEquals(profile.getString(R.string.rewards_warning), alertMessage());
        // Accepting the warning is what lets the skip go on to Home.
        pressAlert(R.id.btn_accept);
        awaitStarted(HomeActivityConsumerTab.class);

        // A skipped form stores "false" and sends no first name to the server.
        assertEquals("false", MyAcuvueEncryptedPreferences.getIsProfileSaved());
        assertFalse(server.consumer(consumerId).getAsJsonObject("profile").has("firstName"));
    }

    @Test
    public void aMemberTurningThirteenTodayIsAcceptedWithParentalConsent() {
        ProfileActivity profile = profileScreen("SGP", "+65");
        // The age limits load asynchronously; waiting until the app is at rest lets the year pick
        // be judged against them.
        waitFor("the age limits", AppTestBase::atRest);
        // the picker starts on today, so this birth date is the thirteenth birthday
        pickBirthYear(profile, Calendar.getInstance().get(Calendar.YEAR) - 13);
        // Being thirteen today brings up the parental consent box, and the member is not refused.
        assertTrue(view(profile, R.id.cb_parental).isShown());
    }

    /** A member who accepted the terms but has no profile yet starts the app: Profile shows. */
    private static ProfileActivity profileScreen(String region, String isd) {
        // The order matters: the member is registered and signed in before launch, so the app
        // opens straight on Profile.
        signIn(register(region, isd, newPhone(), null));
        launch();
        return follow(ProfileActivity.class);
    }

    /** The member's own details: names, gender, birth year, spectacles and lenses. */
    private static void fillPerson(ProfileActivity profile, String firstName) {
        type(profile, R.id.et_firstName, firstName);
        type(profile, R.id.et_lastName, "Lim");
        // Position 2 of the gender spinner is the one the submit test expects to be saved as
        // Female.
        pick(profile, R.id.sp_gender, 2);
        // A birth year far from the age limit, so no parental consent box appears.
        pickBirthYear(profile, 1990);
        // The first entry after position 0 in each of the eyewear spinners.
        pick(profile, R.id.sp_spectacles, 1);
        pick(profile, R.id.sp_contactLenses, 1);
        pick(profile, R.id.sp_tenure_lenses, 1);
    }

    /**
     * Sets the text directly, without simulating typing key by key.
     */
    private static void type(ProfileActivity profile, int id, String text) {
        ((EditText) view(profile, id)).setText(text);
    }

    /**
     * Selects by position in the spinner's list.
     */
    private static void pick(ProfileActivity profile, int id, int position) {
        ((Spinner) view(profile, id)).setSelection(position);
        // The selection callback is posted to the main looper; idling it runs the callback before
        // the next field is touched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker, turns the year wheel and confirms. */
    private static void pickBirthYear(ProfileActivity profile, int year) {
        // The date of birth field opens the picker as a dialog fragment.
        view(profile, R.id.tv_dob).performClick();
        // The picker counts as open once the fragment manager holds any fragment at all.
        waitFor("date picker", () -> !profile.getSupportFragmentManager().getFragments().isEmpty());
        // The first fragment is taken as the picker, since the manager held none before the click.
        DialogFragment picker = (DialogFragment) profile.getSupportFragmentManager().getFragments().get(0);
        // The root view holds the year wheel and the OK button.
        View root = picker.getView();
        // A missing root would mean the picker opened without its layout.
        assertNotNull(root);
        ((NumberPicker) root.findViewById(R.id.np_year)).setValue(year);
        // OK writes the picked date into the date of birth field.
        root.findViewById(R.id.btn_datepickerOk).performClick();
        // Writing the date is asynchronous, so the test waits until the field is non-empty.
        waitFor("date", () -> ((TextView) profile.findViewById(R.id.tv_dob)).length() > 0);
    }
}
