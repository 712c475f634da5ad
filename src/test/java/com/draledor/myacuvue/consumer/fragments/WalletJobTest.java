/*
 * Adds two catalogue coupons to a new consumer's wallet on the test server, then checks the wallet
 * tab's carousel and the View more screen. The carousel's single description and expiry views
 * follow the selected page, which the dots switch. View more receives the selected coupon's banner
 * name and shows two pages whose images must match, pixel for pixel, those the server serves for
 * that coupon. served fetches the reference bitmaps over HTTP, and shows compares them with what
 * each page's ImageView holds.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.CouponWalletViewMoreActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Job 12: the coupon wallet carousel and a coupon's description and terms. */
public class WalletJobTest extends AppTestBase {

    @Test
    public void walletShowsTheServersCouponsAndTheirDetails() throws IOException {
        String phone = "81000301";
        Account a = register("SGP", "+65", phone, HomeTestSupport.FIRST_NAME);
        // two catalogue coupons moved to the wallet
        for (String code : new String[]{"CPN-DISC10", "CPN-BONUS50"}) {
            // One POST per coupon with the consumer's session; the carousel shows them in this
            // order, the 10% coupon first.
            call("POST", "/v2/consumer/coupon/add", a.session(), "consumerId", a.id(), "couponCode", code);
        }
        HomeActivityConsumerTab home = HomeTestSupport.openHome(a).get();

        ((ViewGroup) view(home, R.id.ll_homeTabs)).getChildAt(1).performClick();
        View wallet = home.getViewPagerFragment(1).getView().findViewById(R.id.couponContent);
        ViewPager carousel = wallet.findViewById(R.id.pager);
        // The carousel gets an adapter only once the coupons have loaded, so the count is read
        // after that.
        waitFor("the wallet", () -> carousel.getAdapter() != null);
        assertEquals(2, carousel.getAdapter().getCount());
        TextView description = wallet.findViewById(R.id.wallet_text);
        assertEquals("Ten percent off one purchase of lenses.", description.getText().toString());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.coupon_expiry_layout).getVisibility());
        // Only the year is checked, so the assertion does not depend on how the date is formatted.
        assertTrue(((TextView) wallet.findViewById(R.id.coupon_expiry_date)).getText().toString().contains("2030"));

        // the second dot shows the second coupon; View more opens its description and terms
        ((LinearLayout) wallet.findViewById(R.id.viewPagerCountDots)).getChildAt(1).performClick();
        assertEquals("50 extra points on a self-scanned purchase.", description.getText().toString());
        wallet.findViewById(R.id.btn_coupon_view_more).performClick();
        CouponWalletViewMoreActivity more = follow(CouponWalletViewMoreActivity.class);
        // The extra names the second coupon, proving View more is opened for the selected coupon
        // and not the first one.
        assertEquals("CPN-BONUS50-banner", more.getIntent().getStringExtra("SelectedBannerImageName"));
        ViewPager pages = view(more, R.id.pager);
        assertEquals(2, pages.getAdapter().getCount());
        List<ImageView> images = images(pages);
        Bitmap descriptionImage = served("CPN-BONUS50-desc"), termsImage = served("CPN-BONUS50-tnc");
        // the pages show the coupon's description, then its terms, as the server serves them
        waitFor("the coupon's images", () -> shows(images.get(0), descriptionImage) && shows(images.get(1), termsImage));
    }

    /** The server's coupon image of that id. */
    private static Bitmap served(String imageId) throws IOException {
        // openStream makes a plain HTTP GET; try-with-resources closes the stream even if decoding
        // throws.
        try (InputStream served = new URL(server.baseUrl() + "/v2/consumer/coupon/image?imageId=" + imageId).openStream()) {
            return BitmapFactory.decodeStream(served);
        }
    }

    /** Whether the view shows that image (and not its placeholder). */
    private static boolean shows(ImageView image, Bitmap bitmap) {
        // sameAs compares size, config and pixels, so a placeholder or another image gives false;
        // an empty view fails the instanceof check.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(bitmap);
    }

    /** The image of each page, in page order (the adapter gives each image its position as id). */
    private static List<ImageView> images(ViewPager pager) {
        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A page that has not been instantiated gives null here.
            images.add(pager.findViewById(i));
        }
        return images;
    }
}
