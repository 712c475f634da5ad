package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.fragments.HomeTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Job 17: appointments at my store, from the store tab of the home screen.
 */
public class AppointmentJobTest extends AppTestBase {

    /**
     * The first day the calendar offers: it counts from the server's UTC time and enables days from
     * tomorrow. In the server's date format.
     */
    private static final String TOMORROW = LocalDate.now(ZoneOffset.UTC).plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));

    @Test
    public void bookTakesADayThenAFreeHour() {
        // a consumer of Garden Eyecare (10-11, 11-12, 15-16, 16-17); another one has 10-11 tomorrow
        Account consumer = consumerOfStore("81700001", "S-101");
        book(consumerOfStore("81700002", "S-101"), "10:11");
        ActivityController<HomeActivityConsumerTab> home = HomeTestSupport.openHome(consumer);
        HomeActivityConsumerTab h = home.get();
        StoreJobTest.tab(h, 4);
        assertEquals(View.VISIBLE, h.findViewById(R.id.tv_noAppointment).getVisibility());

        h.findViewById(R.id.btn_requestAppointment).performClick();
        AppointmentActivity booking = follow(AppointmentActivity.class);
        pickFirstDay(booking);
        // the week view: the hour taken is not offered
        View slots = view(booking, R.id.ll_slots);
        assertFalse(slots.findViewWithTag("10:11").isEnabled());
        assertEquals("3", ((TextView) view(booking, R.id.tv_appointmentCount)).getText().toString());
        slots.findViewWithTag("11:12").performClick();
        booking.findViewById(R.id.btn_submit).performClick();
        pressOk(booking);

        JsonObject stored = server.consumer(consumer.id()).getAsJsonArray("appointments").get(0).getAsJsonObject();
        assertEquals(TOMORROW, stored.get("AppointmentDate").getAsString());
        assertEquals("11:12", stored.get("AppointmentTime").getAsString());
        assertEquals("Pending", stored.get("Status").getAsString());
        // back on the store tab, the card shows it pending
        home.pause().resume();
        waitFor("the appointment card", () -> ((TextView) h.findViewById(R.id.tv_date)).getText().toString().endsWith("11:00 - 12:00"));
        assertEquals(View.VISIBLE, h.findViewById(R.id.sv_appointmentDetails).getVisibility());
        assertEquals("Pending", ((TextView) h.findViewById(R.id.tv_statusText)).getText().toString());
    }

    @Test
    public void rescheduleThenCancelAfterConfirming() {
        Account consumer = consumerOfStore("81700003", "S-101");
        String id = consumer.id();
        book(consumer, "15:16");
        ActivityController<HomeActivityConsumerTab> home = HomeTestSupport.openHome(consumer);
        HomeActivityConsumerTab h = home.get();
        StoreJobTest.tab(h, 4);
        // the card is filled (and the appointment known to it) when the store's appointment list comes
        waitFor("the appointment card", () -> ((TextView) h.findViewById(R.id.tv_date)).getText().toString().endsWith("15:00 - 16:00"));
        assertEquals(View.VISIBLE, h.findViewById(R.id.sv_appointmentDetails).getVisibility());

        // reschedule: the hour booked is not offered again; another one is taken
        h.findViewById(R.id.btn_reschedule).performClick();
        AppointmentActivity booking = follow(AppointmentActivity.class);
        pickFirstDay(booking);
        View slots = view(booking, R.id.ll_slots);
        assertFalse(slots.findViewWithTag("15:16").isEnabled());
        slots.findViewWithTag("16:17").performClick();
        booking.findViewById(R.id.btn_submit).performClick();
        pressOk(booking);
        JsonObject stored = server.consumer(id).getAsJsonArray("appointments").get(0).getAsJsonObject();
        assertEquals("16:17", stored.get("AppointmentTime").getAsString());
        assertEquals("Rescheduled", stored.get("BookingStatus").getAsString());
        home.pause().resume();
        waitFor("the new hour", () -> ((TextView) h.findViewById(R.id.tv_date)).getText().toString().endsWith("16:00 - 17:00"));

        // cancel, confirmed with Yes: the card offers a new request again
        h.findViewById(R.id.btn_cancel).performClick();
        Dialog confirm = dialog(h, R.id.btn_accept);
        assertTrue(visibleTexts(confirm.getWindow().getDecorView()).contains(h.getString(R.string.cancel_appointment_confirmation)));
        confirm.findViewById(R.id.btn_accept).performClick();
        waitFor("the cancellation", () -> h.findViewById(R.id.tv_noAppointment).getVisibility() == View.VISIBLE);
        assertEquals("Cancelled", server.consumer(id).getAsJsonArray("appointments").get(0).getAsJsonObject()
                .get("BookingStatus").getAsString());
        assertTrue(h.findViewById(R.id.btn_requestAppointment).isEnabled());
    }

    @Test
    public void weekViewDateOfAnotherYearMovesTheMonthCalendarToIt() {
        HomeActivityConsumerTab h = HomeTestSupport.openHome(consumerOfStore("81700004", "S-101")).get();
        StoreJobTest.tab(h, 4);
        h.findViewById(R.id.btn_requestAppointment).performClick();
        AppointmentActivity booking = follow(AppointmentActivity.class);
        pickFirstDay(booking);
        // the week view reports the same day a year on; back on the month calendar, a day taken is in that year
        LocalDate nextYear = LocalDate.now(ZoneOffset.UTC).plusDays(1).plusYears(1);
        booking.onDateSelectionFromWeekCalendar("", Date.from(nextYear.atStartOfDay(ZoneId.systemDefault()).toInstant()), Color.BLACK);
        // back to the month calendar, as the platform's back does it (Robolectric's only finishes)
        booking.getFragmentManager().popBackStack();
        waitFor("the month calendar again", () -> booking.findViewById(R.id.btn_submit) == null);
        pickFirstDay(booking);
        assertTrue(((TextView) view(booking, R.id.tv_dateSelected)).getText().toString().endsWith("/" + nextYear.getYear()));
    }

    /** Registers a Singapore consumer (8-digit phone) whose store is the given one. */
    static Account consumerOfStore(String phone, String storeId) {
        Account a = register("SGP", "+65", phone, HomeTestSupport.FIRST_NAME);
        call("POST", "/v2/consumer/store/myStore", a.session(), "consumerId", a.id(), "storeId", storeId);
        return a;
    }

    /** Books an hour of Garden Eyecare tomorrow for a consumer, through the server. */
    private static void book(Account a, String hours) {
        JsonObject res = call("POST", "/v2/consumer/AppointmentBooking", a.session(), "consumerId", a.id(),
                "storeId", "S-101", "bookingDate", TOMORROW, "bookingTime", hours, "reason", "eTrial");
        assertFalse(res.toString(), res.has("errorMsg"));
    }

    /** Month calendar: taps the first day offered, then Next, and waits for the week view. */
    private static void pickFirstDay(AppointmentActivity booking) {
        waitFor("the month calendar", () -> booking.findViewById(R.id.btn_next) != null);
        View month = view(booking, R.id.calendar_view);
        assertEquals(booking.getString(R.string.date_selection_text), ((TextView) month.findViewById(R.id.tvSelectText)).getText().toString());
        for (int i = 1; i <= 42; i++) {
            View day = month.findViewWithTag("dayOfMonthContainer" + i);
            if (day.hasOnClickListeners()) {
                day.performClick();
                break;
            }
        }
        booking.findViewById(R.id.btn_next).performClick();
        waitFor("the week view", () -> booking.findViewById(R.id.btn_submit) != null);
    }

    /** Taps OK on the alert that tells the request went through; it closes the screen. */
    private static void pressOk(AppointmentActivity booking) {
        waitFor("the answer", () -> dialog(booking, R.id.btn_ok) != null);
        dialog(booking, R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        assertTrue(booking.isFinishing());
    }
}
