/*
 * Registers a Singapore consumer, opens the home screen through HomeTestSupport and checks the
 * dashboard built from the server's config: greeting, panel order, banner targets and a reload by
 * pull. Changes on the server are made through call and the test server before the pull, so the
 * reload alone accounts for the new name and the data notice. panels reads the dashboard list, and
 * pull drives the refresh layout.
 */
package com.draledor.myacuvue.consumer.fragments;

import static com.draledor.myacuvue.consumer.enums.EHomePanelViewType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.BannerWebViewActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 9: the home dashboard - greeting, banners and their targets, the configured panels, pull to
 * refresh and the data-protection (PDPA) page.
 */
public class HomeDashboardJobTest extends AppTestBase {

    @Test
    public void dashboardShowsTheConsumersHomeAndRefreshes() {
        String phone = "81000001";
        // Registered with a first name, so the greeting has a name to show.
        Account a = register("SGP", "+65", phone, HomeTestSupport.FIRST_NAME);
        String id = a.id();
        // The promo code is added before the home opens, so its first load already sees it.
        call("POST", "/v2/partner_promocode/insertPromoTransaction/add", a.session(), "consumerId", id, "promoCode", "WELCOME50");
        HomeActivityConsumerTab home = HomeTestSupport.openHome(a).get();

        TextView greeting = view(home, R.id.tv_firstName);
        assertEquals("Hi Mia", greeting.getText().toString());
        // the panels of "Home Page Settings" (Message,Appointment,Points,Rewards,Selfscan,Promo Code,Referral)
        // that apply to a consumer with points and no store yet, in that order
        assertEquals(List.of(TYPE_PERSONAL_MESSAGE, TYPE_NO_STORE, TYPE_POINTS_SG_TW, TYPE_NEW_REWARD, TYPE_PROMO_CODE,
                TYPE_REFERRAL_VIEW), panels(home));
        assertTrue(visibleTexts(home.findViewById(R.id.recycler_view)).contains("Welcome to your lens rewards!"));

        // the four configured banners: two web pages, the coupon wallet and the membership card
        ViewPager banners = view(home, R.id.pager_home_banner);
        assertEquals(4, banners.getAdapter().getCount());
        HomeTestSupport.tapBanner(banners, 0);
        // getNextStartedActivity takes the intent the banner tap started without running that
        // screen.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/promo", web.getStringExtra("banner_url"));
        assertEquals("Earn double points", web.getStringExtra("toolbar_title"));
        // Banner 2 is the coupon wallet: tapping it switches the pager to tab 1 and puts the
        // wallet page in place.
        HomeTestSupport.tapBanner(banners, 2);
        ViewPager tabs = view(home, R.id.pager_home);
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(home.getViewPagerFragment(1).getChildFragmentManager().findFragmentById(R.id.couponContent)
                instanceof CouponWalletFragment);
        tabs.setCurrentItem(0);
        // Idling the main looper lets the tab switch and the home page's callbacks run before the
        // wait.
        shadowOf(home.getMainLooper()).idle();
        // back on the home page it reloads; a pull is ignored while that runs
        HomeTestSupport.waitForLoad(home);

        // the consumer changes the name elsewhere and an operator asks for the data notice: a pull reloads
        call("POST", "/v2/consumer/profile/update", a.session(), "consumerId", id, "firstName", "Ava");
        server.askPdpa(id);
        // The 800-pixel drag in pull starts the refresh; the wait then lasts until the reload
        // shows the changed name.
        pull(view(home, R.id.pullToRefresh));
        waitFor("the new name", () -> greeting.getText().toString().equals("Hi Ava"));
        // The reload finds the pending notice and starts its screen.
        BannerWebViewActivity pdpa = follow(BannerWebViewActivity.class);
        assertTrue(pdpa.getIntent().getBooleanExtra("IsPDPA", false));
        // The notice's address carries the consumer's id.
        assertTrue(pdpa.getIntent().getStringExtra("banner_url").endsWith("/pdpa?consumerId=" + id));
        assertEquals("Personal data notice", ((TextView) view(pdpa, R.id.tv_toolbarHeader)).getText().toString());
        // the notice cannot be closed from the toolbar
        assertEquals(View.GONE, view(pdpa, R.id.iv_closeRight).getVisibility());
    }

    /** The panel types shown, top to bottom. */
    private static List<EHomePanelViewType> panels(HomeActivityConsumerTab home) {
        // Reads the types from the adapter rather than from the laid-out children, so panels below
        // the screen count too; getNameById maps each int view type back to its enum.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(home, R.id.recycler_view)).getAdapter();
        List<EHomePanelViewType> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(EHomePanelViewType.getNameById(adapter.getItemViewType(i)));
        }
        return types;
    }

    /**
     * Pulls the list down until the spinner starts. The layout calls its refresh listener when the
     * spinner's view animation ends, which needs drawn frames that Robolectric does not make; the
     * listener is then called as the layout would.
     */
    private static void pull(SwipeRefreshLayout layout) {
        // All events share the down time t; the moves are 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            // Each move goes 40 pixels lower, from y 10 to 810 after 20 steps: an 800-pixel pull.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 810, 0));
        // isRefreshing is true once the release has passed the layout's trigger distance.
        assertTrue("the pull starts the spinner", layout.isRefreshing());
        try {
            // mListener is the layout's private listener field; if it is renamed, the lookup fails
            // and the error is rethrown as IllegalStateException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
