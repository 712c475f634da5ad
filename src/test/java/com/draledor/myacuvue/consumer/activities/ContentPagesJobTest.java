package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.fragments.BaseMemberFragment;
import com.draledor.myacuvue.consumer.fragments.CouponWalletFragment;
import com.draledor.myacuvue.consumer.fragments.HomeTestSupport;
import com.draledor.myacuvue.consumer.fragments.MyECPConsumerFragment;
import com.draledor.myacuvue.consumer.fragments.VipMemberFragment;
import com.draledor.myacuvue.consumer.models.DrawerModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Job 22: the side menu, the content pages it reaches, and deep links. */
public class ContentPagesJobTest extends AppTestBase {

    @Test
    public void sideMenuItemsOpenTheirPages() {
        HomeActivityConsumerTab home = HomeTestSupport.openHome("82600401").get();
        // the items the server's home configuration switches on, each with the screen or home tab it opens
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("About Me", AboutMeActivity.class);
        expected.put("New to Contact Lenses", NewWearerActivity.class);
        expected.put("Eye health", DynamicActivity.class);
        expected.put("Lens care", DynamicActivity.class);
        expected.put("Refer a friend", ReferralActivity.class);
        // Tab indexes match openLink below: rewards is tab 1, notifications tab 3.
        expected.put("Lifestyle rewards", 1);
        expected.put("Notifications", 3);
        expected.put("Membership", VipBaseMembershipActivity.class);
        expected.put("About and Help", AboutAndHelpActivity.class);
        expected.put("Settings", SettingsActivity.class);
        ListView menu = view(home, R.id.lv_drawer);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            String name = ((DrawerModel) menu.getItemAtPosition(i)).getName();
            shown.add(name);
            // Resetting to tab 0 before each tap makes a tab switch observable; an item that left
            // the pager on 0 would fail the check against 1 or 3.
            home.getPagerHome().setCurrentItem(0);
            // Clears earlier starts so the peek in tapMenu returns only the intent from this tap.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Object page = expected.get(name);
            // A menu name missing from the map gives a null page, so the cast branch throws and
            // the test fails.
            if (page instanceof Integer) {
                tapMenu(home, name);
                assertEquals(name, page, home.getPagerHome().getCurrentItem());
            } else {
                // Compared by class name because the started intent carries only the component.
                assertEquals(name, ((Class<?>) page).getName(), tapMenu(home, name).getComponent().getClassName());
            }
        }
        // Fails on any extra, missing or reordered menu item.
        assertEquals(new ArrayList<>(expected.keySet()), shown);
    }

    @Test
    public void contentPagesShowTheirContent() {
        HomeActivityConsumerTab home = HomeTestSupport.openHome("82600402").get();
        // new-wearer guide, then the additional info, each tile opening its web page
        tapMenu(home, "New to Contact Lenses");
        NewWearerActivity newWearer = follow(NewWearerActivity.class);
        tapTile(newWearer, R.id.gv_guide, 0);
        WearerWebviewActivity insert = follow(WearerWebviewActivity.class);
        assertEquals(insert.getString(R.string.guide_insert_text), toolbarTitle(insert));
        assertEquals("https://www.example.com/guide/insert", shadowOf((WebView) view(insert, R.id.wv_wearer)).getLastLoadedUrl());
        view(newWearer, R.id.btn_additional_info).performClick();
        // Runs the work the click posted, so the info grid is in place before its tile is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapTile(newWearer, R.id.gv_info, 1);
        // a cell the grid reuses for another tile shows that tile
        GridView info = view(newWearer, R.id.gv_info);
        // Passing the cell built for tile 0 as the convertView of tile 1 checks that a recycled
        // cell is relabelled; here it must read the presbyopia text.
        View reused = info.getAdapter().getView(1, info.getAdapter().getView(0, null, info), info);
        assertEquals(newWearer.getString(R.string.info_presbyopia_text), ((TextView) reused.findViewById(R.id.grid_item_label)).getText().toString());
        // Picks up the activity started by the tile tap above, after the recycling check.
        WearerWebviewActivity presbyopia = follow(WearerWebviewActivity.class);
        assertEquals(presbyopia.getString(R.string.info_presbyopia_text), toolbarTitle(presbyopia));
        assertEquals("https://www.example.com/info/presbyopia", shadowOf((WebView) view(presbyopia, R.id.wv_wearer)).getLastLoadedUrl());

        // a dynamic menu page
        tapMenu(home, "Lens care");
        DynamicActivity lensCare = follow(DynamicActivity.class);
        assertEquals("Lens care", toolbarTitle(lensCare));
        assertEquals("https://www.example.com/lens-care", shadowOf((WebView) view(lensCare, R.id.wv_dynamic)).getLastLoadedUrl());

        // About & help, then the terms of use from the server
        tapMenu(home, "About and Help");
        AboutAndHelpActivity about = follow(AboutAndHelpActivity.class);
        view(about, R.id.tv_terms_of_use).performClick();
        TermsOfUseActivity terms = follow(TermsOfUseActivity.class);
        WebView termsPage = view(terms, R.id.wv_terms);
        // The terms arrive from the server later, so the test waits until loadDataWithBaseURL has
        // been called before reading its data.
        waitFor("the terms of use", () -> shadowOf(termsPage).getLastLoadDataWithBaseURL() != null);
        assertEquals(terms.getString(R.string.terms_of_use), toolbarTitle(terms));
        assertTrue(shadowOf(termsPage).getLastLoadDataWithBaseURL().data.contains("By joining you agree to the programme rules."));

        // membership: VIP first, then base
        tapMenu(home, "Membership");
        VipBaseMembershipActivity membership = follow(VipBaseMembershipActivity.class);
        assertTrue(membership.getFragmentManager().findFragmentById(R.id.member_content) instanceof VipMemberFragment);
        assertEquals(membership.getString(R.string.vip), toolbarTitle(membership));
        view(membership, R.id.btn_base).performClick();
        // Lets the fragment change from the Base button complete before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(membership.getFragmentManager().findFragmentById(R.id.member_content) instanceof BaseMemberFragment);
        assertEquals(membership.getString(R.string.base), toolbarTitle(membership));
    }

    @Test
    public void deepLinksOpenTheNamedPage() {
        HomeActivityConsumerTab home = HomeTestSupport.openHome("82600403").get();
        // a myacuvue:// link in a menu page closes it and names the place for home to open
        tapMenu(home, "Eye health");
        DynamicActivity eyeHealth = follow(DynamicActivity.class);
        WebView page = view(eyeHealth, R.id.wv_dynamic);
        // True means the page's WebViewClient handles the link itself instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "myacuvue://rewards"));
        assertTrue(eyeHealth.isFinishing());
        // Robolectric does not deliver results by itself; this passes eyeHealth's result intent
        // back to home, with eyeHealth's start intent identifying the request.
        shadowOf(home).receiveResult(eyeHealth.getIntent(), Activity.RESULT_OK, shadowOf(eyeHealth).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The rewards link moves home to tab 1, the same tab as the rewards menu item.
        assertEquals(1, home.getPagerHome().getCurrentItem());

        // a link from outside the app opens home on the page it names, once the pager has built it:
        // rewards on the wallet, my store on its store page
        openLink("notifications", 3);
        // The fragment is fetched only after openLink has seen tab 1, so the pager has already
        // built it.
        Fragment rewards = openLink("rewards", 1).getViewPagerFragment(1);
        assertTrue(rewards.getChildFragmentManager().findFragmentById(R.id.couponContent) instanceof CouponWalletFragment);
        Fragment store = openLink("mystore", 4).getViewPagerFragment(4);
        assertTrue(store.getChildFragmentManager().findFragmentById(R.id.frameContentStore) instanceof MyECPConsumerFragment);
    }

    /** Sends the myacuvue://open/ link of that name as the system does; returns the home it opens on that tab. */
    private static HomeActivityConsumerTab openLink(String name, int tab) {
        // setup() takes the activity through create, start and resume; the home it then starts is
        // picked up by follow.
        Robolectric.buildActivity(DeepLinkingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("myacuvue://open/" + name))).setup();
        HomeActivityConsumerTab linked = follow(HomeActivityConsumerTab.class);
        // The pager reaches the tab only after it has built its pages, so the test waits rather
        // than checking at once.
        waitFor("the " + name + " tab", () -> linked.getPagerHome().getCurrentItem() == tab);
        return linked;
    }

    /** Taps the side menu item of that name; returns the screen it started, if any. */
    private static Intent tapMenu(HomeActivityConsumerTab home, String name) {
        ListView menu = view(home, R.id.lv_drawer);
        for (int i = 0; i < menu.getCount(); i++) {
            if (name.equals(((DrawerModel) menu.getItemAtPosition(i)).getName())) {
                // performItemClick needs a row view, so a fresh one is built from the adapter; the
                // index is passed as both position and id.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                // Peeks without consuming; gives null when the item only switched a tab, and a
                // null here fails a class check in sideMenuItemsOpenTheirPages.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
        }
        // An unknown name fails the test instead of returning null.
        throw new AssertionError("no menu item " + name);
    }

    private static void tapTile(Activity screen, int grid, int position) {
        GridView tiles = view(screen, grid);
        // Same click as in tapMenu: a fresh cell from the adapter, with the position also used as
        // the id.
        tiles.performItemClick(tiles.getAdapter().getView(position, null, tiles), position, position);
    }

    private static String toolbarTitle(Activity screen) {
        // Each screen shows its title in tv_toolbarHeader; the tests compare it with string
        // resources or menu names.
        return ((TextView) view(screen, R.id.tv_toolbarHeader)).getText().toString();
    }
}
