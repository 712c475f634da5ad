/*
 * Drives the home screen under Robolectric for two cases: the membership banner's card and the
 * promo code panel. The card's Code 128 barcode is decoded back with zxing and compared with the
 * consumer id the test server holds for the phone. Promo code results are checked both in the
 * alert the app shows and in the server's points. applyPromoCode finds the panel by its view type
 * in the home RecyclerView, types the code and taps Apply, idling the main looper so layout and
 * the click's work run before the checks read any dialog.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.enums.EHomePanelViewType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 10: the membership card's barcode and the promo code panel. */
public class MembershipJobTest extends AppTestBase {

    @Test
    public void membershipCardShowsTheIdAndAPromoCodeAddsPoints() throws Exception {
        String phone = "81000101";
        HomeActivityConsumerTab home = HomeTestSupport.openHome(phone).get();
        // The server looks consumers up by the full number, the country code 65 followed by the
        // eight digits, e.g. 6581000101.
        String id = server.consumerIdByPhone("65" + phone);

        // the membership banner opens the card: the consumer's id, as text and as a Code 128 barcode
        HomeTestSupport.tapBanner(view(home, R.id.pager_home_banner), 3);
        // shown finds the dialog by the barcode ImageView it contains, so it stays null if the
        // card did not open, and the next line would then throw NullPointerException rather than
        // fail an assertion.
        Dialog card = shown(R.id.iv_homeBarcodeAlert);
        assertEquals(id, ((TextView) card.findViewById(R.id.membership_id)).getText().toString());
        // The barcode is read from the bitmap actually set on the ImageView; the cast fails if
        // that drawable is not a BitmapDrawable.
        Bitmap barcode = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_homeBarcodeAlert)).getDrawable()).getBitmap();
        // Decoding, rather than comparing pixels, checks that the drawn bars encode exactly the
        // id's text.
        assertEquals(id, decode(barcode));
        card.findViewById(R.id.btn_membershipClose).performClick();
        // The card must be dismissed or hidden after the close button, since shown skips dialogs
        // whose isShowing is false.
        assertNull(shown(R.id.iv_homeBarcodeAlert));

        // a valid code adds its points on the server
        applyPromoCode(home, "welcome50");
        alertMessage();
        // The points are then read from the server, so the check holds only if the code really
        // reached it, not just if the UI reported success.
        assertEquals(home.getString(R.string.success), text(alert(), R.id.tv_alertHeader));
        assertEquals(50, server.points(id));
    }

    @Test
    public void emptyOrUnknownPromoCodeIsRefused() {
        String phone = "81000102";
        HomeActivityConsumerTab home = HomeTestSupport.openHome(phone).get();
        String id = server.consumerIdByPhone("65" + phone);

        // blanks are not sent
        applyPromoCode(home, "   ");
        // No dialog at all may appear for blanks: neither the success alert nor the server's
        // refusal.
        assertNull(alert());
        // an unknown code is refused with the server's message
        applyPromoCode(home, "NOSUCHCODE");
        assertEquals("This promo code is not valid", alertMessage());
        // The refused code leaves the server's balance for this consumer at 0.
        assertEquals(0, server.points(id));
    }

    /** Types the code into the promo code panel and taps Apply. */
    private static void applyPromoCode(HomeActivityConsumerTab home, String code) {
        RecyclerView panels = view(home, R.id.recycler_view);
        int position = 0;
        // Stops at the first position whose view type is the promo code panel's; the loop relies
        // on the adapter having one.
        while (panels.getAdapter().getItemViewType(position) != EHomePanelViewType.TYPE_PROMO_CODE.getID()) {
            position++;
        }
        panels.scrollToPosition(position);
        // Scrolling only requests a layout; idling the main looper lets RecyclerView lay out and
        // bind the row, so the holder lookup below finds it instead of returning null.
        shadowOf(home.getMainLooper()).idle();
        RecyclerView.ViewHolder panel = panels.findViewHolderForAdapterPosition(position);
        ((EditText) panel.itemView.findViewById(R.id.et_promoCode)).setText(code);
        panel.itemView.findViewById(R.id.btn_applyCode).performClick();
        // Idles again so the work the click queues on the main thread runs before the caller looks
        // for an alert.
        shadowOf(home.getMainLooper()).idle();
    }

    /** The dialog on screen that holds this view (the membership card), or null. */
    private static Dialog shown(int viewId) {
        // getShownDialogs lists dialogs that were shown in the test, dismissed ones included,
        // hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Reads the barcode in the bitmap with zxing. */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // getPixels fills a row-major ARGB array with stride w, which RGBLuminanceSource takes as
        // is; e.g. a 400x100 bitmap gives 40000 ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer turns luminance into black and white; MultiFormatReader throws
        // NotFoundException when it finds no barcode, which fails the test through the throws
        // clause.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // The hint limits decoding to Code 128, so a barcode drawn in another format is not read.
        return new MultiFormatReader().decode(image, Map.of(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.CODE_128)))
                .getText();
    }
}
