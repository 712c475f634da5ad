/*
 * Opens the store tab's home delivery page for three kinds of consumer and checks where it leads.
 * A Singapore consumer with a profile gets the order page loaded with a token. A consumer without
 * a profile, and a Hong Kong one without a store, get an error card whose button leads to what is
 * missing. openHomeDelivery taps the way in and waits until either the error card or the order
 * page is visible.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.DTPWebViewActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.ProfileActivity;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;

import org.junit.Test;

/** Job 20: the home delivery (DTP) order page and the order history. */
public class HomeDeliveryJobTest extends AppTestBase {

    @Test
    public void orderPageThenOrderHistory() {
        HomeActivityConsumerTab home = HomeTestSupport.openHome("82600201").get();
        openHomeDelivery(home);

        // a canvas token, then the canvas call, then its order page in the web view
        waitFor("the order page", () -> home.findViewById(R.id.lando_webView) != null
                && shadowOf((WebView) home.findViewById(R.id.lando_webView)).getLastLoadedUrl() != null);
        WebView page = view(home, R.id.lando_webView);
        // The token was fetched and stored before the page loaded.
        assertFalse(MyAcuvueEncryptedPreferences.getDTPToken().isEmpty());
        // the phone 6582600201, each digit as the order pages read it
        String dt = "7c5a76397cbbbb39bb8e";
        // The dt value is fixed for this number, so the exact address can be compared.
        assertEquals(server.baseUrl() + "/ajax/acuvue_dtp_lando_pre_order/twn_dtp?dt=" + dt, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(home, R.id.rl_lando).getVisibility());

        // the page's link to the order history opens it, with the token already held
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "myacuvue://orderhistory"));
        DTPWebViewActivity history = follow(DTPWebViewActivity.class);
        WebView historyPage = view(history, R.id.banner_webView);
        waitFor("the order history", () -> shadowOf(historyPage).getLastLoadedUrl() != null);
        // The history address carries the same dt value as the order page.
        assertEquals(server.baseUrl() + "/ajax/acuvue_dtp_lando_pre_order/order_history?dt=" + dt, shadowOf(historyPage).getLastLoadedUrl());
    }

    @Test
    public void withoutProfileTheCardLeadsToTheProfile() {
        // a consumer who skipped the first profile
        HomeActivityConsumerTab home = HomeTestSupport.openHome(register("SGP", "+65", "82600202", null)).get();
        openHomeDelivery(home);
        assertEquals(home.getString(R.string.lando_no_profile_filled), ((TextView) view(home, R.id.tv_error)).getText().toString());
        assertEquals(View.GONE, view(home, R.id.rl_lando).getVisibility());
        // No token is fetched while the profile is missing.
        assertTrue(MyAcuvueEncryptedPreferences.getDTPToken().isEmpty());
        view(home, R.id.btn_ok).performClick();
        follow(ProfileActivity.class);
    }

    @Test
    public void withoutStoreTheCardLeadsToMyStore() {
        // Hong Kong delivers through the app's own home delivery (not DTP), which needs a store
        HomeActivityConsumerTab home = HomeTestSupport.openHome(register("HKG", "+852", "62600203", HomeTestSupport.FIRST_NAME)).get();
        openHomeDelivery(home);
        assertEquals(home.getString(R.string.lando_no_store_tagged), ((TextView) view(home, R.id.tv_error)).getText().toString());
        view(home, R.id.btn_ok).performClick();
        // The store page is made after the tap, so the wait lasts until its view exists.
        waitFor("my store", () -> home.findViewById(R.id.rl_selectECP) != null);
        assertEquals(View.VISIBLE, view(home, R.id.rl_selectECP).getVisibility());
    }

    /** Store tab, then its home delivery button; waits for the error card or the order page. */
    private static void openHomeDelivery(HomeActivityConsumerTab home) {
        ((LinearLayout) view(home, R.id.ll_homeTabs)).getChildAt(4).performClick();
        // Tab 4 is the store tab, whose page holds the home delivery button.
        view(home, R.id.btn_home_delivery_order).performClick();
        // rl_lando is read without a null check, so both views must exist once rl_error does;
        // either one being visible means the page has settled.
        waitFor("the home delivery page", () -> home.findViewById(R.id.rl_error) != null
                && (home.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE || home.findViewById(R.id.rl_lando).getVisibility() == View.VISIBLE));
    }
}
