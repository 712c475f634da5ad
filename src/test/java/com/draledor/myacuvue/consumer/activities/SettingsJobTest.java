/*
 * Covers the settings screen's option list. Each test starts a fresh install, logs in a new
 * consumer and builds SettingsActivity. It then works the screen's switches and language spinner,
 * checking the alerts they raise and what the server stores in prefs or logins. toggle finds an
 * option by the id of its SettingsOptionsResponseModel item and returns the switch in that row. A
 * reload is detected when the ListView receives a new adapter object, so a test keeps the old
 * adapter before a change and waits for it to be replaced.
 */
package com.draledor.myacuvue.consumer.activities;

import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.logIn;
import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.startApp;
import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.SettingsOptionsResponseModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 8: settings: language, notification toggles, link and unlink a recovery login. */
public class SettingsJobTest extends AppTestBase {

    /** A new install whose splash has loaded the base config and switches; each test then logs in. */
    @Before
    public void installed() {
        // Each test needs the splash's stored base config and switches before logIn can reach the
        // server.
        startApp();
    }

    @Test
    public void changesTheLanguageAndTheNotificationToggles() {
        // The phone is new each time, so every test starts with a consumer whose notification
        // settings are still the server's defaults.
        Account a = logIn("HKG", "+852", newPhone(), "Ray");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = view(settings, R.id.lv_settings);
        Switch appointments = toggle(list, "Appointments");
        assertTrue(appointments.isChecked());

        // Turning Appointments off first asks for confirmation. btn_close in that alert goes
        // ahead, and the update alert that follows is dismissed with OK.
        appointments.performClick();
        assertEquals(settings.getString(R.string.appointments_disable_alert), alertMessage());
        pressAlert(R.id.btn_close);
        assertEquals(settings.getString(R.string.notification_update_alert), alertMessage());
        pressAlert(R.id.btn_ok);
        // Turning SMS on raises its own first alert, passed the same way, then the same update
        // alert.
        toggle(list, "SMS/Messenger").performClick();
        pressAlert(R.id.btn_close);
        assertEquals(settings.getString(R.string.notification_update_alert), alertMessage());
        pressAlert(R.id.btn_ok);
        // The server now holds both changes: appointment push off and marketing SMS on.
        JsonObject prefs = server.consumer(a.id()).getAsJsonObject("prefs");
        assertFalse(prefs.getAsJsonObject("appointment").get("pushEnabled").getAsBoolean());
        assertTrue(prefs.getAsJsonObject("marketing").get("smsEnabled").getAsBoolean());

        // Row 0 is the language row, which holds the spinner instead of a switch.
        Spinner languages = row(list, 0).findViewById(R.id.sp_languages);
        assertEquals("Language", ((TextView) row(list, 0).findViewById(R.id.tv_languageTitle)).getText().toString());
        // The current adapter is kept only to notice the reload that follows a language change.
        Object english = list.getAdapter();
        // setSelection on the item whose text matches is what fires the spinner's listener and
        // starts the language change.
        for (int i = 0; i < languages.getCount(); i++) {
            if ("Chinese".equals(languages.getItemAtPosition(i))) {
                languages.setSelection(i);
            }
        }
        // The language is stored and the resources switched only after the list is rebuilt, so the
        // checks below follow this wait.
        waitFor("settings reloaded", () -> list.getAdapter() != english);
        assertEquals("zh", MyAcuvueEncryptedPreferences.getAppLanguage());
        assertEquals("zh", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The title is read from the reloaded row, which now uses the new language's resources.
        assertEquals("\u8bed\u8a00", ((TextView) row(list, 0).findViewById(R.id.tv_languageTitle)).getText().toString());
        // the reloaded list still shows the toggles the server keeps
        assertFalse(toggle(list, "Appointments").isChecked());
    }

    @Test
    public void linksAndUnlinksARecoveryEmail() {
        // The address contains the new phone number, so each run links an address not already
        // linked on the server.
        String phone = newPhone(), mail = "sam.recovery." + phone + "@example.com";
        Account a = logIn("SGP", "+65", phone, "Sam");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ListView list = view(controller.get(), R.id.lv_settings);
        Switch recovery = toggle(list, "mail");
        assertFalse(recovery.isChecked());

        // Switching on does not change the setting in place; it opens the e-mail entry screen.
        recovery.performClick();
        EmailEntryActivity emailEntry = follow(EmailEntryActivity.class);
        // Settings is paused and stopped as it would be when covered, so that restart and resume
        // below run its reload.
        controller.pause().stop();
        ((EditText) view(emailEntry, R.id.et_emailId)).setText(mail);
        view(emailEntry, R.id.btn_sendVerification).performClick();
        OTPEntryActivity pin = follow(OTPEntryActivity.class);
        // The PIN sent to that address is read back from the server and typed in.
        typePin(pin, server.lastOtp(mail));
        view(pin, R.id.btn_verify).performClick();
        assertEquals(pin.getString(R.string.email_success), alertMessage());
        pressAlert(R.id.btn_ok);
        // Confirming the success alert closes the PIN screen.
        assertTrue(pin.isFinishing());
        assertEquals(mail, server.consumer(a.id()).getAsJsonObject("logins").get("mail").getAsString());
        // the result closes the e-mail screen and settings reload with the login linked
        shadowOf(emailEntry).receiveResult(shadowOf(emailEntry).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(emailEntry.isFinishing());
        Object before = list.getAdapter();
        // Returning to settings reloads the list from the server, which now reports the login as
        // linked.
        controller.restart().resume();
        waitFor("settings reloaded", () -> list.getAdapter() != before);
        assertTrue(toggle(list, "mail").isChecked());

        // Turning the link off asks first, and btn_close confirms. The server's own message is
        // shown after the login is removed.
        toggle(list, "mail").performClick();
        assertEquals(controller.get().getString(R.string.email_disable_alert), alertMessage());
        pressAlert(R.id.btn_close);
        assertEquals("Your recovery login has been removed.", alertMessage());
        assertFalse(server.consumer(a.id()).getAsJsonObject("logins").has("mail"));
    }

    @Test
    public void aGoogleLinkLeftUnfinishedKeepsTheOtherSwitchesWorking() {
        logIn("SGP", "+65", newPhone(), "Kit");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = view(settings, R.id.lv_settings);
        // The Google switch only starts the sign-in activity for a result. No result is returned,
        // which leaves the link unfinished.
        toggle(list, "google+").performClick();
        // the device's Google sign-in opens, and the member comes back without linking
        assertNotNull(shadowOf(settings).getNextStartedActivityForResult());

        toggle(list, "Appointments").performClick();
        assertEquals(settings.getString(R.string.appointments_disable_alert), alertMessage());
        // Another switch still raises its alert after the unfinished link.
        pressAlert(R.id.btn_accept);
    }

    /** The on/off switch of a settings option. */
    private static Switch toggle(ListView list, String optionId) {
        // The list is filled from the server, so lookups wait for an adapter first.
        waitFor("settings list", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of other types, such as the language row, are skipped. An option missing from
            // the list fails with the AssertionError below.
            if (item instanceof SettingsOptionsResponseModel && optionId.equals(((SettingsOptionsResponseModel) item).getId())) {
                return row(list, i).findViewById(R.id.sw_onoff);
            }
        }
        throw new AssertionError("no option " + optionId);
    }

    /** The row at a list position; one below the screen is built as the list shows it when scrolled to. */
    private static View row(ListView list, int position) {
        // getLastVisiblePosition is negative until the list has laid out any child.
        waitFor("the list laid out", () -> list.getLastVisiblePosition() >= 0);
        // Visible rows are children offset by the first visible position. A row past the screen is
        // built by the adapter with no view to reuse and is not attached to the list.
        return position <= list.getLastVisiblePosition()
                ? list.getChildAt(position - list.getFirstVisiblePosition())
                : list.getAdapter().getView(position, null, list);
    }
}
