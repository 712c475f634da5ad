/*
 * Exercises account deletion end to end against the test server. The @Before method leaves each
 * test on a fresh install past the splash, and each test then logs in. surveyThenConfirm walks
 * from About Me through the eligibility check and the reason survey to the confirmation screen.
 * The first test confirms and then checks three results: the flag handed to Home, the deletion
 * target and survey answers the server stored, and the logout. The second test books an
 * appointment between opening the confirmation and pressing Confirm. The server then refuses the
 * submission, and a later attempt from About Me stops at the eligibility check.
 */
package com.draledor.myacuvue.consumer.activities;

import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.logIn;
import static com.draledor.myacuvue.consumer.activities.AccountTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.MyACUVUEConsumerApp;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Job 7: delete the account (eligibility, reason survey, confirmation). */
public class DeleteAccountJobTest extends AppTestBase {

    /** A new install whose splash has loaded the base config and switches; each test then logs in. */
    @Before
    public void installed() {
        // Runs before every test, so the logIn calls in the test bodies always start from the
        // state it leaves.
        startApp();
    }

    @Test
    public void deletesTheAccountAfterTheSurveyAndConfirmation() {
        // newPhone gives this test its own number, so the server record read back below belongs to
        // this account.
        Account a = logIn("SGP", "+65", newPhone(), "Pia");
        ConfirmAccountDeletionActivity confirm = surveyThenConfirm();
        // Confirming is the one step that submits the deletion; every assertion after it reads its
        // effects on Home, the server and the stored preferences.
        view(confirm, R.id.btn_confirm).performClick();

        HomeActivityConsumerTab home = follow(HomeActivityConsumerTab.class);
        // The extra defaults to false when absent, so this passes only if the deletion path really
        // set IsFromAcDeletion on the intent that opened Home.
        assertTrue(home.getIntent().getBooleanExtra("IsFromAcDeletion", false));
        JsonObject stored = server.consumer(a.id());
        assertTrue(stored.has("deletionTarget"));
        // answer1 holds the text of the spinner entry chosen at position 1 in surveyThenConfirm,
        // not its index; answer2 is the free text typed there.
        assertEquals("I no longer wear contact lenses", stored.getAsJsonObject("deletionFeedback").get("answer1").getAsString());
        assertEquals("Moving abroad", stored.getAsJsonObject("deletionFeedback").get("answer2").getAsString());
        // the app logs the deleted consumer out
        awaitStarted(LoginActivity.class);
        // Once the deleted consumer is logged out, the stored phone number reads as empty.
        assertEquals("", MyAcuvueEncryptedPreferences.getPhoneNumber());
    }

    @Test
    public void aPendingAppointmentBlocksTheDeletion() {
        Account a = logIn("SGP", "+65", newPhone(), "Quinn");
        ConfirmAccountDeletionActivity confirm = surveyThenConfirm();
        // an appointment booked meanwhile (e.g. on another device) blocks the submission
        bookAppointment(a);
        view(confirm, R.id.btn_confirm).performClick();
        assertEquals(confirm.getString(R.string.active_appointment_content), alertMessage());
        pressAlert(R.id.btn_ok);
        // Dismissing the alert closes the confirmation screen, and the server record gains no
        // deletion target.
        assertTrue(confirm.isFinishing());
        assertFalse(server.consumer(a.id()).has("deletionTarget"));

        // and the next attempt stops at the eligibility check
        AboutMeActivity aboutMe = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // A new About Me screen repeats the attempt, and this time the eligibility check sees the
        // appointment before any survey opens.
        view(aboutMe, R.id.tv_delete_my_account).performClick();
        assertEquals(aboutMe.getString(R.string.active_appointment_content), alertMessage());
        pressAlert(R.id.btn_ok);
        assertTrue(aboutMe.isFinishing());
        // After the refused attempt, the app records MyStore as the selected home category.
        assertEquals("MyStore", MyACUVUEConsumerApp.getInstance().getHomeCategorySelected());
    }

    /** From the profile: the eligibility check passes, the survey is answered, the confirmation opens. */
    private ConfirmAccountDeletionActivity surveyThenConfirm() {
        AboutMeActivity aboutMe = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        view(aboutMe, R.id.tv_delete_my_account).performClick();
        DeleteAccountActivity survey = follow(DeleteAccountActivity.class);
        // Submit starts disabled; choosing the entry after position 0 enables it, and the test
        // waits for that because the change does not land at once.
        assertFalse(view(survey, R.id.btn_submit).isEnabled());
        ((Spinner) view(survey, R.id.sp_survey_answer_1)).setSelection(1);
        waitFor("a reason", () -> view(survey, R.id.btn_submit).isEnabled());
        ((EditText) view(survey, R.id.et_survey_answer_2)).setText("Moving abroad");
        view(survey, R.id.btn_submit).performClick();
        return follow(ConfirmAccountDeletionActivity.class);
    }

    /** Books the first free slot of a store some months ahead, through the server. */
    private static void bookAppointment(Account a) {
        // Starts 90 days ahead and moves one day at a time until the server accepts a booking,
        // which is an answer without errorMsg.
        for (LocalDate day = LocalDate.now().plusDays(90); ; day = day.plusDays(1)) {
            // The day goes out as a two-digit day, a two-digit month and a four-digit year joined
            // by dashes, with a fixed store, time and reason.
            JsonObject res = call("POST", "/v2/consumer/AppointmentBooking", a.session(), "consumerId", a.id(), "storeId", "S-100",
                    "bookingDate", day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "bookingTime", "9:10", "reason", "Eye check");
            if (!res.has("errorMsg")) {
                return;
            }
        }
    }
}
