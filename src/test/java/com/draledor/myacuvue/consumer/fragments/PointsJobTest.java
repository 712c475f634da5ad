/*
 * Sets up one consumer with two past purchases and a promo code directly on the test server, then
 * checks how the points tab, the rewards tab's header and the full transaction list present them.
 * Purchase dates are computed from today so their points fall due at the end of this month and of
 * the next, whatever day the test runs. Every expected number follows from 120 + 80 + 50: a total
 * of 250, 350 short of the 600-point top of the ladder, with 120 expiring this month and 80 next.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.LoyaltyTransactionActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Job 11: the points tab - total, VIP ladder, points expiring soon, latest transactions, all transactions. */
public class PointsJobTest extends AppTestBase {

    @Test
    public void pointsTabShowsTotalLadderExpiryAndTransactions() {
        String phone = "81000201";
        Account a = register("SGP", "+65", phone, HomeTestSupport.FIRST_NAME);
        String id = a.id();
        // purchases of almost a year ago, whose points expire at the end of this month and of the next
        LocalDate endOfMonth = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth());
        LocalDate firstPurchase = endOfMonth.minusYears(1);
        server.addPastPurchase(id, 120, firstPurchase);
        // The month end is taken after adding the month, so a month ending on the 30th still leads
        // to the 31st of a longer next month, a year back.
        server.addPastPurchase(id, 80, endOfMonth.plusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).minusYears(1));
        // Added through the app's API path with the session, the promo transaction is the newest,
        // so it heads both transaction lists.
        call("POST", "/v2/partner_promocode/insertPromoTransaction/add", a.session(), "consumerId", id, "promoCode", "WELCOME50");
        HomeActivityConsumerTab home = HomeTestSupport.openHome(a).get();

        ((ViewGroup) view(home, R.id.ll_homeTabs)).getChildAt(2).performClick();
        View points = home.getViewPagerFragment(2).getView();
        TextView total = points.findViewById(R.id.tv_loyalty_points);
        // The other fields are read only once the total shows 250, so they are not read before the
        // data has arrived.
        waitFor("the points", () -> total.getText().toString().equals("250"));
        assertEquals("120", text(points, R.id.tv_loyalty_current_month_points));
        assertEquals("80", text(points, R.id.tv_loyalty_next_month_points));
        // the ladder to VIP (600 points): tier, top of the ladder, progress and points still needed
        assertEquals("BASE", text(points, R.id.tv_loyalty_points_thousand));
        assertEquals("600", text(points, R.id.tv_loyalty_points_two_thousand));
        SeekBar ladder = points.findViewById(R.id.loyalty_progress);
        assertEquals(600, ladder.getMax());
        // Progress is the raw total on a 0 to 600 scale, not a percentage.
        assertEquals(250, ladder.getProgress());
        // 350 = 600 - 250.
        assertEquals("350", text(points, R.id.tv_premium_tier_points));
        // they are due when the first points earned expire, a year after that purchase
        assertEquals("By : " + firstPurchase.plusYears(1).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())),
                text(points, R.id.tv_loyalty_points_by_date));
        // the two latest transactions: the promo code of today, then the purchase expiring next month
        assertEquals(List.of("Promo code WELCOME50 50", "Purchase 80"), rows(points.findViewById(R.id.list)));

        // the rewards tab's header: the points expiring this month, and the day they lapse
        ((ViewGroup) view(home, R.id.ll_homeTabs)).getChildAt(1).performClick();
        View rewards = home.getViewPagerFragment(1).getView();
        // Only this month's 120 points count here; next month's 80 are left out.
        waitFor("the expiring points", () -> text(rewards, R.id.tv_expiry_points).equals("120 points expiring"));
        // The date text begins with a space, which the expected string repeats.
        assertEquals(" " + endOfMonth.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())),
                text(rewards, R.id.tv_expiry_points_last_date));

        points.findViewById(R.id.btn_viewTransaction).performClick();
        LoyaltyTransactionActivity all = follow(LoyaltyTransactionActivity.class);
        ListView list = view(all, R.id.list);
        waitFor("all transactions", () -> list.getAdapter() != null);
        // The full list adds the oldest purchase and keeps newest-first order.
        assertEquals(List.of("Promo code WELCOME50 50", "Purchase 80", "Purchase 120"), rows(list));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each row of the list as drawn by its adapter: the transaction's name and points. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView is called with no convertView, so each row is inflated afresh and read off
            // screen; every row is read, not just the visible ones.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_loyalty_at_name) + " " + text(row, R.id.tv_loyalty_at_points_gained));
        }
        return rows;
    }
}
