/*
 * Follows a coupon from the rewards tab's catalogue page into its details screen and then into the
 * wallet, checking the wallet both on the server and on the wallet page. rewardsPage is the shared
 * way to find the page the rewards tab currently shows, and the lifestyle and cart tests use it
 * too.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.CouponWalletViewMoreActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;

import org.junit.Test;

/** Job 13: the coupon catalogue of the rewards tab, and moving a coupon to the wallet. */
public class CatalogueJobTest extends AppTestBase {

    @Test
    public void movesACatalogueCouponToTheWallet() {
        HomeActivityConsumerTab home = HomeTestSupport.openHome("96310001").get();
        String id = server.consumerIdByPhone("6596310001");
        ((ViewGroup) view(home, R.id.ll_homeTabs)).getChildAt(1).performClick();
        // Tab 1 is the rewards tab; the wait lasts until its page with the catalogue button is
        // made.
        waitFor("rewards tab", () -> home.findViewById(R.id.btn_catalogue) != null);

        // The catalogue lists the region's three coupons, by priority
        home.findViewById(R.id.btn_catalogue).performClick();
        // The list fills once the server answers, so the wait lasts until the adapter holds all
        // three coupons.
        waitFor("catalogue", () -> rewardsPage(home) instanceof CouponCatalogueFragment && rewardsPage(home).getView() != null
                && ((RecyclerView) rewardsPage(home).getView().findViewById(R.id.rv_catalogue)).getAdapter() != null
                && ((RecyclerView) rewardsPage(home).getView().findViewById(R.id.rv_catalogue)).getAdapter().getItemCount() == 3);
        RecyclerView list = rewardsPage(home).getView().findViewById(R.id.rv_catalogue);
        // the adapter gives each coupon image its position as id
        list.getChildAt(0).findViewById(0).performClick();

        // Its details: description and terms pages, and "move to wallet"
        CouponWalletViewMoreActivity details = follow(CouponWalletViewMoreActivity.class);
        assertEquals(2, ((ViewPager) view(details, R.id.pager)).getAdapter().getCount());
        view(details, R.id.btn_use_coupon).performClick();
        assertEquals("The coupon has been moved to your wallet.", alertMessage());
        // The server's wallet for this consumer now holds the coupon's code.
        assertTrue(server.consumer(id).getAsJsonArray("wallet").toString().contains("CPN-DISC10"));
        pressAlert(R.id.btn_ok);
        // Dismissing the alert also closes the details screen.
        assertTrue(details.isFinishing());

        // The wallet tab now shows it
        home.findViewById(R.id.btn_wallet).performClick();
        // The wallet page must show the moved coupon's description.
        waitFor("wallet", () -> rewardsPage(home) instanceof CouponWalletFragment && rewardsPage(home).getView() != null
                && "Ten percent off one purchase of lenses.".equals(((TextView) rewardsPage(home).getView()
                .findViewById(R.id.wallet_text)).getText().toString()));
    }

    // ------------------------------------------------------------ shared with the lifestyle and cart tests

    /** The page shown in the rewards tab (wallet, catalogue, lifestyle, details, cart, checkout). */
    static Fragment rewardsPage(HomeActivityConsumerTab home) {
        // Tab 1 must hold a CouponsFragment or the cast fails; its child manager swaps pages in
        // couponContent, and the result is null while no page is there.
        return ((CouponsFragment) home.getViewPagerFragment(1)).getChildFragmentManager().findFragmentById(R.id.couponContent);
    }
}
