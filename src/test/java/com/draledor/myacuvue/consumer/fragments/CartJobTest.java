/*
 * Drives the cart and checkout pages inside the rewards tab, reached through LifestyleJobTest's
 * consumer setup and CatalogueJobTest.rewardsPage. It checks the totals on screen, the cart kept
 * in the encrypted preferences, and the points and address the server holds. Pages are replaced as
 * the flow moves on, so the helpers look the current page up again after each step instead of
 * reusing an old view.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** Job 15: the lifestyle cart and the checkout of a Singapore consumer. */
public class CartJobTest extends AppTestBase {

    @Test
    public void changesTheCartAndRedeemsItWithADeliveryAddress() {
        // 630 points: a snack set (150) and a tote bag (250, delivered) go into the cart
        LifeStyleFragment lifestyle = LifestyleJobTest.openLifestyle("96310201", 7);
        HomeActivityConsumerTab home = (HomeActivityConsumerTab) lifestyle.getActivity();
        // openLifestyle registered the 8-digit number under the 65 prefix, so the server knows it
        // by the full number.
        String id = server.consumerIdByPhone("6596310201");
        LifestyleJobTest.cardButton(lifestyle, "Snack set", R.id.btn_add_cart).performClick();
        LifestyleJobTest.cardButton(lifestyle, "Tote bag", R.id.btn_add_cart).performClick();

        View cart = openCart(home);
        // Total 150 + 250 = 400; balance 630 − 400 = 230.
        assertEquals("400", text(cart, R.id.tv_total_points_value));
        assertEquals("230", text(cart, R.id.tv_balance_points_value));
        row(cart, "Snack set").findViewById(R.id.iv_add).performClick();
        // A second snack set: 2 × 150 + 250 = 550, leaving 630 − 550 = 80.
        assertEquals("550", text(cart, R.id.tv_total_points_value));
        assertEquals("80", text(cart, R.id.tv_balance_points_value));
        // The stored quantity follows the row's plus button; the snack set is the first stored
        // item because it was added first.
        assertEquals(2, MyAcuvueEncryptedPreferences.getLifeStyleCartItems().get(0).getQuantity());

        // Removing asks first; the cart then holds the tote bag alone
        Fragment before = CatalogueJobTest.rewardsPage(home);
        row(cart, "Snack set").findViewById(R.id.iv_cross).performClick();
        assertEquals("Do you want to remove this item from your cart?", alertMessage());
        assertEquals(home.getString(R.string.app_name), text(alert().getWindow().getDecorView(), R.id.tv_alertHeader));
        pressAlert(R.id.btn_accept);
        waitFor("cart again", () -> CatalogueJobTest.rewardsPage(home) != before);
        View cart2 = openCartPage(home);
        // Only the tote bag is left: total 250, balance 630 − 250 = 380.
        assertEquals("250", text(cart2, R.id.tv_total_points_value));
        assertEquals("380", text(cart2, R.id.tv_balance_points_value));
        // The badge now counts the single tote bag.
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_cartBadge));

        // The stock check passes; the tote bag needs the Singapore address form: two lines and a
        // six-digit postal code
        cart2.findViewById(R.id.btn_checkout).performClick();
        // atRest also waits until no call of the app is still running, so the stock check has
        // answered before the page is read.
        waitFor("checkout", () -> CatalogueJobTest.rewardsPage(home) instanceof CheckoutFragment && atRest());
        View checkout = CatalogueJobTest.rewardsPage(home).getView();
        // the tote bag is neither VIP nor tagged: its row shows no badge
        View toteBag = ((RecyclerView) checkout.findViewById(R.id.recycler_view_checkout)).getChildAt(0);
        assertEquals(List.of("Tote bag", "X1"), visibleTexts(toteBag));
        checkout.findViewById(R.id.iv_editAddressIcon).performClick();
        // The edit icon raises an alert that is dismissed before the address fields are filled.
        pressAlert(R.id.btn_ok);
        assertEquals("Singapore", text(checkout, R.id.et_aboutme_addressCountry));
        ((EditText) checkout.findViewById(R.id.et_aboutme_address)).setText("10 Orchard Road");
        ((EditText) checkout.findViewById(R.id.et_aboutme_addressSecondCheckout)).setText("#05-01");
        ((EditText) checkout.findViewById(R.id.et_aboutme_addressPostalCd)).setText("640045");
        View confirm = checkout.findViewById(R.id.btn_confirm_redemption);
        // The button turns on only after the form's fields are filled, which may happen after
        // setText returns, so it is polled for.
        waitFor("address filled", confirm::isEnabled);

        // Confirm: the address is saved, the server deducts 250 points, the cart is emptied
        confirm.performClick();
        assertEquals("Success", alertMessage());
        // 630 − 250 = 380, the same balance the cart showed.
        assertEquals(380, server.points(id));
        JsonObject address = server.consumer(id).getAsJsonObject("address");
        assertEquals("10 Orchard Road", address.get("line1").getAsString());
        assertEquals("640045", address.get("postCode").getAsString());
        assertEquals(0, MyAcuvueEncryptedPreferences.getLifeStyleCartItems().size());
        pressAlert(R.id.btn_ok);

        // The points tab shows the new total
        ((ViewGroup) view(home, R.id.ll_homeTabs)).getChildAt(2).performClick();
        // Tab 2 holds the points page; the wait lasts until its balance shows 380.
        waitFor("points tab", () -> "380".equals(text(home.getViewPagerFragment(2).getView(), R.id.tv_loyalty_points)));
    }

    /** A reward sold out since it was put in the cart is refused by the stock check. */
    @Test
    public void stockCheckRefusesASoldOutReward() {
        // Two boxes give 180 points.
        LifeStyleFragment lifestyle = LifestyleJobTest.openLifestyle("96310202", 2);
        HomeActivityConsumerTab home = (HomeActivityConsumerTab) lifestyle.getActivity();
        // the featured concert ticket (remaining 0) is added from its details
        LifestyleJobTest.featuredCard(lifestyle, "Concert ticket").performClick();
        waitFor("details", () -> CatalogueJobTest.rewardsPage(home) instanceof LifeStyleDetailsFragment);
        // The details page's button adds the ticket to the cart even though none are left.
        CatalogueJobTest.rewardsPage(home).getView().findViewById(R.id.btn_add_cart).performClick();

        View cart = openCart(home);
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals("Concert ticket is out of stock", alertMessage());
        // The refusal keeps the consumer on the cart page rather than opening the checkout.
        assertTrue(CatalogueJobTest.rewardsPage(home) instanceof MyCartFragment);
    }

    /** Taps the cart icon and returns the cart page once shown. */
    private static View openCart(HomeActivityConsumerTab home) {
        view(home, R.id.ll_cart).performClick();
        return openCartPage(home);
    }

    /**
     * Waits until the rewards tab shows the cart page with its view made, then returns that view;
     * it is also used directly after a removal, where the page is rebuilt without tapping the
     * icon.
     */
    private static View openCartPage(HomeActivityConsumerTab home) {
        waitFor("cart", () -> CatalogueJobTest.rewardsPage(home) instanceof MyCartFragment
                && CatalogueJobTest.rewardsPage(home).getView() != null);
        return CatalogueJobTest.rewardsPage(home).getView();
    }

    /**
     * Polls the cart list until a row with this title is laid out, then returns it; a one-slot
     * array carries the result out of the lambda, and when titles repeat the last row wins.
     */
    private static View row(View cart, String title) {
        RecyclerView rows = cart.findViewById(R.id.recycler_view_cart);
        View[] row = new View[1];
        waitFor("cart row " + title, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (title.equals(text(rows.getChildAt(i), R.id.tv_item_name))) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Reads the text of a TextView under the root; the cast fails if the id names another kind of
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
