/*
 * Covers the lifestyle grid of the rewards tab: its featured pager, the details page and its
 * stepper, the sort and filter dialogs, and the checks made when adding to the cart. openLifestyle
 * buys points for a new consumer and opens the grid; gridTitles, card and cardButton then read and
 * tap cards, and the cart test reuses them. Sort and filter go through the lifestyle fragment's
 * child dialogs, found by openDialog. The chosen sort and the points filter are kept in the
 * encrypted preferences.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.common.MyAcuvueEncryptedPreferences;
import com.draledor.myacuvue.consumer.models.LifeStyleRewardModel;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Job 14: lifestyle rewards of the rewards tab. The Singapore grid (seed.json) holds Snack set
 * (150 points, City Cinema, Snacks, hot, ends 2028), Tote bag (250, Example Co., Lifestyle, 2030)
 * and Spa voucher (500, Beauty Spa, Personal care, new, VIP only, 2029); three rewards are featured.
 */
public class LifestyleJobTest extends AppTestBase {

    @Test
    public void browsesAndAddsARewardToTheCart() {
        // Six boxes give 540 points.
        LifeStyleFragment lifestyle = openLifestyle("96310101", 6);
        // Three featured rewards fill the pager; the grid starts in the order the class comment
        // lists.
        assertEquals(3, ((ViewPager) lifestyle.getView().findViewById(R.id.pager_lifestyle)).getAdapter().getCount());
        assertEquals(Arrays.asList("Snack set", "Tote bag", "Spa voucher"), gridTitles(lifestyle));

        // A card opens the details; the stepper stays within 1 and the limit per redemption (3)
        card(lifestyle, "Snack set").performClick();
        HomeActivityConsumerTab home = (HomeActivityConsumerTab) lifestyle.getActivity();
        waitFor("details", () -> CatalogueJobTest.rewardsPage(home) instanceof LifeStyleDetailsFragment);
        View details = CatalogueJobTest.rewardsPage(home).getView();
        assertTrue(visibleTexts(details).containsAll(Arrays.asList("Snack set", "150 pts", "HOT", "Remaining : 100", "One set per ticket.")));
        View plus = details.findViewById(R.id.plus_button), minus = details.findViewById(R.id.minus_button);
        // The stepper starts at 1, so minus starts disabled; two taps reach the limit of 3 and
        // disable plus, and one step back leaves 2.
        assertFalse(minus.isEnabled());
        plus.performClick();
        plus.performClick();
        assertFalse(plus.isEnabled());
        minus.performClick();
        assertEquals("2", ((TextView) details.findViewById(R.id.count_value)).getText().toString());

        details.findViewById(R.id.btn_add_cart).performClick();
        List<LifeStyleRewardModel> cart = MyAcuvueEncryptedPreferences.getLifeStyleCartItems();
        assertEquals(1, cart.size());
        // The stored item carries the reward's id and the stepper's count.
        assertEquals("LR-4", cart.get(0).getLifeStyleRewardID());
        assertEquals(2, cart.get(0).getQuantity());
        // The badge counts units, not items: one item of quantity 2 shows 2.
        assertEquals("2", ((TextView) view(home, R.id.tv_cartBadge)).getText().toString());
    }

    /** Each of the 8 sort orders puts the grid in its order, and the choice is kept. */
    @Test
    public void sortsTheGridByEachOrder() {
        LifeStyleFragment lifestyle = openLifestyle("96310102", 0);
        String snack = "Snack set", tote = "Tote bag", spa = "Spa voucher";
        // each row: the ascending option, its descending one, and the ascending order
        Object[][] orders = {
                {R.id.tv_asc, R.id.tv_desc, snack, tote, spa},
                {R.id.tv_partner_a_z, R.id.tv_partner_z_a, spa, snack, tote},
                {R.id.tv_category_a_z, R.id.tv_category_z_a, tote, spa, snack},
                {R.id.tv_soonest_to_latest, R.id.tv_latest_to_soonest, snack, spa, tote}};
        // Each row's three titles follow their keys: points 150, 250 and 500, partner and category
        // names from A to Z, and end date. The descending list is the ascending one reversed,
        // which holds because no two rewards tie on any key.
        for (Object[] order : orders) {
            List<String> ascending = Arrays.asList((String) order[2], (String) order[3], (String) order[4]);
            List<String> descending = new ArrayList<>(ascending);
            Collections.reverse(descending);
            sort(lifestyle, (Integer) order[0]);
            // The grid reorders after the dialog closes, so each order is polled for.
            waitFor("order " + ascending, () -> ascending.equals(gridTitles(lifestyle)));
            sort(lifestyle, (Integer) order[1]);
            waitFor("order " + descending, () -> descending.equals(gridTitles(lifestyle)));
        }
        // The stored sort type is the last option chosen, latest to soonest, kept as 8.
        assertEquals(8, MyAcuvueEncryptedPreferences.getSortType());
    }

    /** Points range, partner, category and tag each narrow the grid; min above max is refused. */
    @Test
    public void filtersTheGridAndRefusesMinAboveMax() {
        LifeStyleFragment lifestyle = openLifestyle("96310103", 0);
        View dialog = openFilter(lifestyle);
        ((EditText) dialog.findViewById(R.id.et_min_points)).setText("400");
        ((EditText) dialog.findViewById(R.id.et_max_points)).setText("100");
        // Done with a minimum of 400 above a maximum of 100 is refused; the dialog stays open, and
        // the min field shows 150 again rather than the typed value.
        dialog.findViewById(R.id.btn_filter_done).performClick();
        assertEquals("Please select a valid points range.", alertMessage());
        assertEquals("150", ((EditText) dialog.findViewById(R.id.et_min_points)).getText().toString());
        pressAlert(R.id.btn_ok);

        ((EditText) dialog.findViewById(R.id.et_min_points)).setText("200");
        ((EditText) dialog.findViewById(R.id.et_max_points)).setText("300");
        dialog.findViewById(R.id.btn_filter_done).performClick();
        // Of 150, 250 and 500 points, only 250 falls within 200 to 300.
        waitFor("points filter", () -> Arrays.asList("Tote bag").equals(gridTitles(lifestyle)));
        // The range is kept as the min and max joined by a colon.
        assertEquals("200:300", MyAcuvueEncryptedPreferences.getFilterPoints());

        // Each pair is a filter list entry and the one reward it leaves: the Snack set's partner,
        // the Tote bag's category and the Spa voucher's new tag.
        String[][] lists = {{"City Cinema", "Snack set"}, {"Lifestyle", "Tote bag"}, {"New Item", "Spa voucher"}};
        int[] tabs = {R.id.tv_partner_filter, R.id.tv_category_filter, R.id.tv_tag_filter};
        for (int i = 0; i < tabs.length; i++) {
            // Clearing first makes each filter act alone on the full grid of three.
            openFilter(lifestyle).findViewById(R.id.btn_filter_clear).performClick();
            waitFor("cleared", () -> gridTitles(lifestyle).size() == 3);
            dialog = openFilter(lifestyle);
            dialog.findViewById(tabs[i]).performClick();
            pick(dialog, lists[i][0]);
            dialog.findViewById(R.id.btn_filter_done).performClick();
            // Copied to a local because the lambda cannot read the changing i.
            String expected = lists[i][1];
            waitFor(lists[i][0], () -> Arrays.asList(expected).equals(gridTitles(lifestyle)));
        }
    }

    /** Adding to the cart refuses a VIP-only reward to a base member, and a reward beyond the points left. */
    @Test
    public void refusesVipOnlyRewardsAndRewardsBeyondThePoints() {
        LifeStyleFragment lifestyle = openLifestyle("96310104", 6);
        // The Spa voucher is VIP only; 540 points leave this base member 60 short, as the message
        // says.
        cardButton(lifestyle, "Spa voucher", R.id.btn_add_cart).performClick();
        // The cart stays empty; the expected message puts the deadline a year from today,
        // formatted as day, short month and year in the default locale.
        assertEquals(0, MyAcuvueEncryptedPreferences.getLifeStyleCartItems().size());
        // by the day the points bought today expire
        assertEquals("This reward is for VIP members only. Earn 60 more points by " + java.time.LocalDate.now().plusYears(1)
                .format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.getDefault()))
                + " to become a VIP member.", alertMessage());
        pressAlert(R.id.btn_ok);

        // 540 points: the tote bag (250) goes in, then three snack sets (450) do not
        cardButton(lifestyle, "Tote bag", R.id.btn_add_cart).performClick();
        // 250 of the 540 points leaves 290; the two plus taps set the snack card to 3 before it is
        // added.
        cardButton(lifestyle, "Snack set", R.id.plus_button).performClick();
        cardButton(lifestyle, "Snack set", R.id.plus_button).performClick();
        cardButton(lifestyle, "Snack set", R.id.btn_add_cart).performClick();
        assertEquals("You do not have enough points for this reward.", alertMessage());
        // Only the tote bag stays in the cart.
        assertEquals(1, MyAcuvueEncryptedPreferences.getLifeStyleCartItems().size());
    }

    // ------------------------------------------------------------ shared with CartJobTest

    /**
     * Logs a new consumer in with the points of the given boxes (90 points each, bought in a
     * self-scan purchase), opens the rewards tab and its lifestyle page, and waits for the grid.
     */
    static LifeStyleFragment openLifestyle(String phone, int boxes) {
        Account a = register("SGP", "+65", phone, HomeTestSupport.FIRST_NAME);
        // No purchase is sent for zero boxes, leaving the balance at 0.
        if (boxes > 0) {
            buy(a, boxes);
        }
        HomeActivityConsumerTab home = HomeTestSupport.openHome(a).get();
        ((ViewGroup) view(home, R.id.ll_homeTabs)).getChildAt(1).performClick();
        // the rewards header shows the balance before the lifestyle page reads it
        waitFor("points", () -> home.findViewById(R.id.tv_available_points_value) != null
                && ((TextView) home.findViewById(R.id.tv_available_points_value)).getText().toString().trim().equals(String.valueOf(boxes * 90)));
        // The header check above matches the trimmed text against boxes × 90, such as 630 for 7
        // boxes or 0 for none.
        home.findViewById(R.id.btn_lifestyle).performClick();
        // The grid fills after the server answers, so the wait lasts until gridTitles finds a
        // card.
        waitFor("lifestyle grid", () -> CatalogueJobTest.rewardsPage(home) instanceof LifeStyleFragment
                && !gridTitles((LifeStyleFragment) CatalogueJobTest.rewardsPage(home)).isEmpty());
        return (LifeStyleFragment) CatalogueJobTest.rewardsPage(home);
    }

    /** A self-scan purchase of boxes of 90 points, sent with the consumer's session as the app sends it. */
    static void buy(Account a, int boxes) {
        // The body is built as text and parsed into a JsonObject; the lot id is L followed by the
        // consumer id, and productQty is the box count.
        call("POST", "/v2/consumer/transaction/add/consumer", a.session(), JsonParser.parseString("{\"transactionDetails\":[{"
                + "\"consumerId\":\"" + a.id() + "\",\"productDetails\":[{\"productId\":\"036000291452\",\"productQty\":"
                + boxes + ",\"productLotId\":\"L" + a.id() + "\"}]}]}").getAsJsonObject());
    }

    /** The titles of the grid's cards, in order (each card as it shows when scrolled to). */
    @SuppressWarnings("unchecked")
    static List<String> gridTitles(LifeStyleFragment lifestyle) {
        // Binds every position into a fresh view holder instead of reading the laid-out children,
        // so cards off screen count too; with no adapter yet the list is empty.
        List<String> titles = new ArrayList<>();
        RecyclerView grid = lifestyle.getView().findViewById(R.id.recycler_view_rewards);
        // The raw adapter is cast so that createViewHolder and bindViewHolder accept a plain
        // ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(card, i);
            titles.add(((TextView) card.itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Scrolls the grid to the reward's card and returns it. */
    static View card(LifeStyleFragment lifestyle, String title) {
        RecyclerView grid = lifestyle.getView().findViewById(R.id.recycler_view_rewards);
        // Scrolling to the card's index in gridTitles makes it laid out, because only laid-out
        // children are searched below.
        grid.scrollToPosition(gridTitles(lifestyle).indexOf(title));
        // A one-slot array carries the match out of the lambda; with repeated titles the last
        // child wins.
        View[] card = new View[1];
        waitFor("card " + title, () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                    card[0] = grid.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        return card[0];
    }

    /** The card of a featured reward in the pager. */
    static View featuredCard(LifeStyleFragment lifestyle, String title) {
        ViewPager pager = lifestyle.getView().findViewById(R.id.pager_lifestyle);
        View[] card = new View[1];
        waitFor("featured " + title, () -> {
            // Only the pages the pager has made are searched, and the card_view inside the page is
            // returned, not the page itself.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (title.equals(((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                    card[0] = pager.getChildAt(i).findViewById(R.id.card_view);
                }
            }
            return card[0] != null;
        });
        return card[0];
    }

    /**
     * Looks the card up again on each call, so a rebound card is never reused.
     */
    static View cardButton(LifeStyleFragment lifestyle, String title, int id) {
        return card(lifestyle, title).findViewById(id);
    }

    /**
     * Opens the sort dialog, taps the option and then Done, and waits until no dialog is showing,
     * so the grid's reorder follows a closed dialog.
     */
    private static void sort(LifeStyleFragment lifestyle, int option) {
        lifestyle.getView().findViewById(R.id.btn_sort).performClick();
        waitFor("sort dialog", () -> openDialog(lifestyle) instanceof SortDialogFragment);
        View dialog = openDialog(lifestyle).getView();
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.btn_sort_done).performClick();
        waitFor("sorted", () -> openDialog(lifestyle) == null);
    }

    private static View openFilter(LifeStyleFragment lifestyle) {
        lifestyle.getView().findViewById(R.id.btn_filter).performClick();
        // The dialog fragment is added after the tap, so it is polled for before its view is read.
        waitFor("filter dialog", () -> openDialog(lifestyle) instanceof FilterDialogFragment);
        return openDialog(lifestyle).getView();
    }

    /** The sort or filter dialog on screen, or null. */
    private static DialogFragment openDialog(LifeStyleFragment lifestyle) {
        // Returns the first child DialogFragment whose dialog exists and is showing; fragments
        // still attached after dismissal are skipped.
        for (Fragment f : lifestyle.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Taps the row of the filter list with this name. */
    private static void pick(View dialog, String name) {
        // The list is laid out after the tab is tapped, so the row is polled for and then looked
        // up again to click it.
        waitFor("row " + name, () -> row(dialog, name) != null);
        row(dialog, name).performClick();
    }

    private static View row(View dialog, String name) {
        RecyclerView list = dialog.findViewById(R.id.rv_filter);
        // Only laid-out children are searched, so a row scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_filter_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
