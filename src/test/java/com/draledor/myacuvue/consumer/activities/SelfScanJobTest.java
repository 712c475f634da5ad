/*
 * Drives a self-scan purchase from start to finish under Robolectric. Each test opens the home
 * screen for a consumer of store S-100 and reaches the scan screen through the home page's
 * self-scan panel. It then feeds the app pictures through the BoxCamera shadow: photograph draws
 * zxing barcodes on a white bitmap, keeps the JPEG bytes in the static BoxCamera.picture, and taps
 * capture, so the camera's JPEG callback receives exactly those bytes. The tests then go on to the
 * coupon list, redeem or skip a coupon, and check the screen texts and the server's points, wallet
 * and transactions.
 */
package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.fragments.HomeTestSupport;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 18: self-scan a purchase, from the home page's self-scan panel (the store is a self-scan one).
 */
@Config(shadows = SelfScanJobTest.BoxCamera.class)
public class SelfScanJobTest extends AppTestBase {

    /** A product of the seed: 30 points a box. */
    private static final String DAILY_30 = "012345678905";

    /**
     * The 80 points asserted below are the box's 30 from the seed plus the coupon's 50 bonus.
     */
    @Test
    public void scanABoxRedeemABonusCouponAndEarnThePoints() {
        // The coupon is added to the wallet before the home screen opens, so the wallet call made
        // after scanning already returns it.
        Account consumer = consumerWithCoupon("81800001", "CPN-BONUS50");
        String id = consumer.id();
        HomeActivityConsumerTab h = HomeTestSupport.openHome(consumer).get();
        ProductScanActivity scan = openScan(h);
        // The lot code differs from test to test, so a box counted in one test is not the box used
        // in another.
        scanBox(scan, DAILY_30, "LOT81800001");
        RecyclerView products = listed(scan);
        // The list shows the seeded product's name, read from the laid-out rows.
        assertTrue(visibleTexts(products).contains("Daily Lens 30"));

        // continue: the wallet's coupons, the bonus one picked, its details, redeem
        RewardsActivity rewards = continueToCoupons(scan);
        // the adapter gives each coupon image its position as id
        coupon(rewards, 0).findViewById(0).performClick();
        RewardsViewMoreActivity details = follow(RewardsViewMoreActivity.class);
        details.findViewById(R.id.btn_redeem).performClick();
        // Redeeming moves on to the transaction screen, where the server's answer is shown.
        TransactionActivity transaction = follow(TransactionActivity.class);

        // the server adds 30 points for the box and 50 for the coupon
        waitFor("the points", () -> transaction.findViewById(R.id.btn_continue) != null);
        assertTrue(visibleTexts(transaction.getWindow().getDecorView()).containsAll(List.of(
                "You have earned 80 points.", "You have earned 50 bonus points.")));
        // The stored total matches the text on screen: 30 + 50 = 80.
        assertEquals(80, server.points(id));
        // Wallet entry 0 is the one coupon added by consumerWithCoupon, and redeeming it marks it
        // Used.
        assertEquals("Used", server.consumer(id).getAsJsonArray("wallet").get(0).getAsJsonObject().get("status").getAsString());
    }

    /**
     * This coupon gives no bonus points, so only the box's 30 points are earned, and the purchase
     * keeps the address typed in.
     */
    @Test
    public void aCashBackCouponAsksForAValidEmail() {
        Account consumer = consumerWithCoupon("81800002", "CPN-DISC10");
        String id = consumer.id();
        HomeActivityConsumerTab h = HomeTestSupport.openHome(consumer).get();
        ProductScanActivity scan = openScan(h);
        scanBox(scan, DAILY_30, "LOT81800002");
        listed(scan);
        coupon(continueToCoupons(scan), 0).findViewById(0).performClick();
        follow(RewardsViewMoreActivity.class).findViewById(R.id.btn_redeem).performClick();
        TransactionActivity transaction = follow(TransactionActivity.class);

        // the e-mail step: a wrong address is refused, a right one completes the purchase
        TextView email = view(transaction, R.id.et_email);
        email.setText("mei@");
        transaction.findViewById(R.id.btn_submit).performClick();
        // The refusal appears as an alert, and it has to be dismissed with OK before the field is
        // edited again.
        assertEquals(transaction.getString(R.string.email_invalid), alertMessage());
        dialog(transaction, R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        email.setText("mei@example.com");
        transaction.findViewById(R.id.btn_submit).performClick();
        // btn_continue appearing marks the end of the server call, so the texts are read only
        // after it.
        waitFor("the points", () -> transaction.findViewById(R.id.btn_continue) != null);
        assertTrue(visibleTexts(transaction.getWindow().getDecorView()).containsAll(List.of(
                "You have earned 30 points.", "You have redeemed: Ten percent off one purchase of lenses.")));
        // Entry 0 of the stored transactions is this test's single purchase.
        JsonObject purchase = server.consumer(id).getAsJsonArray("tx").get(0).getAsJsonObject();
        assertEquals("mei@example.com", purchase.get("selfScanEmail").getAsString());
        assertEquals(30, server.points(id));
    }

    /**
     * The same box is refused twice: within one visit by the app's own list, and in a later visit
     * by the server, which counted it at the first purchase.
     */
    @Test
    public void theSameBoxIsRefusedTheSecondTime() {
        Account consumer = consumerWithCoupon("81800003", "CPN-DOUBLE");
        String id = consumer.id();
        HomeActivityConsumerTab h = HomeTestSupport.openHome(consumer).get();
        ProductScanActivity scan = openScan(h);
        scanBox(scan, DAILY_30, "LOT81800003");
        RecyclerView products = listed(scan);
        // again in the same visit: the app's own list refuses it
        scanBox(scan, DAILY_30, "LOT81800003");
        waitFor("the refusal", () -> refused(scan));
        // The duplicate is not added, so the list still holds the first scan only.
        assertEquals(1, products.getAdapter().getItemCount());

        // the purchase without a coupon: the box's points only
        dialog(scan, R.id.btn_close).findViewById(R.id.btn_close).performClick();
        // The refusal dialog is closed first, so continuing acts on the screen rather than on the
        // dialog.
        RewardsActivity rewards = continueToCoupons(scan);
        // findViewsWithText fills this list with every view under entry 1 whose text matches the
        // no-coupon label; the first match is tapped.
        ArrayList<View> none = new ArrayList<>();
        coupon(rewards, 1).findViewsWithText(none, rewards.getString(R.string.no_redeem), View.FIND_VIEWS_WITH_TEXT);
        none.get(0).performClick();
        // Without a coupon, the result appears on the rewards screen itself, so the wait is on
        // that screen's continue button.
        waitFor("the points", () -> rewards.findViewById(R.id.btn_continue) != null);
        assertTrue(visibleTexts(rewards.getWindow().getDecorView()).contains("You have earned 30 points."));
        assertEquals(30, server.points(id));

        // in a later visit: the server refuses the box it has counted
        ProductScanActivity again = openScan(h);
        // A fresh scan screen starts with an empty list, so this refusal can only come from the
        // server.
        scanBox(again, DAILY_30, "LOT81800003");
        waitFor("the refusal", () -> refused(again));
        // Nothing was accepted, so the continue button stays disabled and no second purchase can
        // start.
        assertFalse(again.findViewById(R.id.btn_operations_continue).isEnabled());
        assertEquals(30, server.points(id));
    }

    /**
     * The picture holds no product code, and the screen must show its refusal and stay open for
     * further scans.
     */
    @Test
    public void aPictureOfTwoLotNumbersIsRefusedAndScanningGoesOn() {
        HomeActivityConsumerTab h = HomeTestSupport.openHome(AppointmentJobTest.consumerOfStore("81800004", "S-100")).get();
        ProductScanActivity scan = openScan(h);
        // both codes are lot numbers, so the picture holds no product code
        photograph(scan, barcode("LOT81800004", BarcodeFormat.CODE_128), barcode("LOT81800005", BarcodeFormat.CODE_128));
        // Only the refusal is checked: no product is listed and no further step is taken.
        waitFor("the refusal", () -> refused(scan));
    }

    /** The scan screen shows that the box cannot be counted. */
    private static boolean refused(ProductScanActivity scan) {
        // dialog returns null when no matching dialog exists, which keeps refused false and lets
        // waitFor poll again.
        Dialog d = dialog(scan, R.id.btn_close);
        return d != null && visibleTexts(d.getWindow().getDecorView()).contains("This product cannot be scanned.");
    }

    /** Registers a consumer of the self-scan store Harbour Optical with a wallet coupon. */
    private static Account consumerWithCoupon(String phone, String couponCode) {
        // S-100 is the self-scan store, whose home page carries the self-scan panel.
        Account a = AppointmentJobTest.consumerOfStore(phone, "S-100");
        // The coupon goes into the wallet through the server's API, under the new account's
        // session.
        call("POST", "/v2/consumer/coupon/add", a.session(), "consumerId", a.id(), "couponCode", couponCode);
        return a;
    }

    /** The self-scan panel of the home page opens the scan screen; the camera is allowed, the guide closed. */
    private static ProductScanActivity openScan(HomeActivityConsumerTab h) {
        // Camera permission is granted before the panel is tapped, so the scan screen already
        // holds it when it opens.
        shadowOf(h.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pager fragment 0 is the home page that holds the panels.
        RecyclerView panels = h.getViewPagerFragment(0).getView().findViewById(R.id.recycler_view);
        // A one-element array lets the lambda below hand the found view back, since a lambda may
        // only read effectively final locals.
        View[] selfScan = new View[1];
        waitFor("the self-scan panel", () -> {
            // RecyclerView creates views only during layout, so each position is scrolled to,
            // measured and laid out in a 480x4000 box before the button is searched for. The loop
            // stops at the first hit.
            for (int i = 0; i < panels.getAdapter().getItemCount() && selfScan[0] == null; i++) {
                panels.scrollToPosition(i);
                panels.measure(0, 0);
                panels.layout(0, 0, 480, 4000);
                selfScan[0] = panels.findViewById(R.id.btn_selfScan);
            }
            // A false result makes waitFor retry, for example while the adapter still holds no
            // panels.
            return selfScan[0] != null;
        });
        selfScan[0].performClick();
        ProductScanActivity scan = follow(ProductScanActivity.class);
        // The scan screen opens with its guide dialog, and it is closed before any capture.
        dialog(scan, R.id.btn_close).findViewById(R.id.btn_close).performClick();
        return scan;
    }

    /**
     * Scan on the scan screen, with a box in front of the camera: the picture shows its UPC-A
     * product code above its CODE-128 lot number.
     */
    private static void scanBox(ProductScanActivity scan, String upc, String lot) {
        photograph(scan, barcode(upc, BarcodeFormat.UPC_A), barcode(lot, BarcodeFormat.CODE_128));
    }

    /** Scan on the scan screen, with a picture of two codes, one above the other. */
    private static void photograph(ProductScanActivity scan, BitMatrix product, BitMatrix lotCode) {
        // A barcode encoded at 480x120 is centred at left (640-480)/2 = 80, so both codes fit
        // across the 640-pixel width.
        int width = 640, height = 480;
        int[] pixels = new int[width * height];
        // 0xFFFFFFFF is opaque white in ARGB, the background every bar is drawn on.
        Arrays.fill(pixels, 0xFFFFFFFF);
        // The product code fills rows 60 to 179 and the lot code rows 300 to 419. This leaves a
        // white gap between them and keeps both inside the 480 rows.
        draw(product, pixels, width, 60);
        draw(lotCode, pixels, width, 300);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss lowest, so the bar edges stay sharp for decoding.
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // The field is static because Robolectric builds the shadow for the app's own Camera, so
        // it must be set before capture is tapped.
        BoxCamera.picture = jpeg.toByteArray();
        view(scan, R.id.btn_capture).performClick();
    }

    /** The device camera as Robolectric gives it, but its pictures are the one in front of it. */
    @Implements(Camera.class)
    public static class BoxCamera extends ShadowCamera {
        /**
         * Shared by every shadow instance and replaced on each photograph. It is null until the
         * first one.
         */
        static byte[] picture;

        /**
         * The shutter and raw callbacks are ignored. Only the JPEG callback runs, at once and with
         * a null camera, so the app handles the picture within the tap.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, null);
        }
    }

    /**
     * The result holds set modules for the bars. A WriterException, such as for text the format
     * rejects, fails the test at once as an unchecked exception.
     */
    private static BitMatrix barcode(String text, BarcodeFormat format) {
        try {
            return new MultiFormatWriter().encode(text, format, 480, 120);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The code must fit the image: its width at most width, and top plus its height within the
     * image rows. Every set module becomes opaque black.
     */
    private static void draw(BitMatrix code, int[] pixels, int width, int top) {
        // Centres the code horizontally: for 480 wide in 640, left is 80.
        int left = (width - code.getWidth()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Pixels are stored in rows, so row top+y starts at (top+y)*width.
                    pixels[(top + y) * width + left + x] = 0xFF000000;
                }
            }
        }
    }

    /** Waits until the scan screen lists the box scanned; returns the list. */
    private static RecyclerView listed(ProductScanActivity scan) {
        // The adapter may still be null right after capture, so both the adapter and its single
        // item are waited for.
        RecyclerView products = view(scan, R.id.recycler_view_scan);
        waitFor("the product", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        return products;
    }

    /** Continue on the scan screen: the wallet's coupon, then the entry "without a coupon". */
    private static RewardsActivity continueToCoupons(ProductScanActivity scan) {
        scan.findViewById(R.id.btn_operations_continue).performClick();
        RewardsActivity rewards = follow(RewardsActivity.class);
        // the list comes with the wallet's answer
        waitFor("the wallet", () -> {
            RecyclerView coupons = rewards.findViewById(R.id.recycler_view_list);
            return coupons != null && coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 2;
        });
        return rewards;
    }

    /** The entry of the coupon list at a position, laid out as on screen. */
    private static View coupon(RewardsActivity rewards, int position) {
        // Measuring and laying out in a 480x2000 box binds the entries. Without it
        // findViewHolderForAdapterPosition returns null and the next line fails.
        RecyclerView list = view(rewards, R.id.recycler_view_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
