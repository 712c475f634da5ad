/*
 * Covers the store tab of the home screen. A test registers a store through the picker, which
 * filters by state and zone and searches by name, then changes it, then calls it. It also checks
 * that a store changed recently cannot be changed again. The picker is started for a result, and
 * Robolectric does not deliver that result by itself. backHome therefore waits for the picker to
 * finish, passes its result code and intent to home between pause and resume, and waits for the
 * reload. The server's stored storeId confirms each choice.
 */
package com.draledor.myacuvue.consumer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.fragments.HomeTestSupport;
import com.draledor.myacuvue.consumer.views.CustomSpinner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Job 16: my optical store, from the store tab of the home screen.
 */
public class StoreJobTest extends AppTestBase {

    @Test
    public void registerChangeAndCallMyStore() {
        // openHome registers the phone on its own, and the server keys the consumer by the number
        // with its country code.
        ActivityController<HomeActivityConsumerTab> home = HomeTestSupport.openHome("81600001");
        String id = server.consumerIdByPhone("6581600001");
        HomeActivityConsumerTab h = home.get();
        // Tab 4 is the store tab. With no store registered, its card is hidden.
        tab(h, 4);
        View card = view(h, R.id.rl_myECP);
        assertEquals(View.GONE, card.getVisibility());

        // + on the store tab: the store picker, filtered by state and zone, then searched by name
        h.findViewById(R.id.iv_addECP).performClick();
        // The for-result request is taken before the picker is followed, so backHome can answer
        // that exact request later.
        ShadowActivity.IntentForResult request = shadowOf(h).getNextStartedActivityForResult();
        RegisterECPActivity picker = follow(RegisterECPActivity.class);
        RecyclerView list = view(picker, R.id.rv_store);
        // Three stores in the seed. Filtering by state and zone leaves two, and the search leaves
        // one.
        waitFor("the stores", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        CustomSpinner states = view(picker, R.id.sp_states);
        states.setSelection(indexOf(states, "Central"));
        CustomSpinner zones = view(picker, R.id.sp_zones);
        zones.setSelection(indexOf(zones, "Central"));
        assertEquals(2, list.getAdapter().getItemCount());
        picker.findViewById(R.id.searchStoreIcon).performClick();
        SearchView search = view(picker, R.id.searchView);
        // false only sets the query text without submitting it. The list filters as the text
        // changes.
        search.setQuery("garden", false);
        waitFor("the search", () -> list.getAdapter().getItemCount() == 1);
        pickStoreAndConfirm(picker, list);
        backHome(home, request, picker);
        // The single store the search left is S-101.
        assertEquals("S-101", server.consumer(id).get("storeId").getAsString());

        // back on the store tab: the card shows the store
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card shows the registered store's name and address.
        assertTrue(visibleTexts(card).containsAll(List.of("Garden Eyecare", "22 Garden Street")));

        // change the store: the picker in update mode; a self-scan store brings up the home page
        h.findViewById(R.id.iv_changeEcp).performClick();
        request = shadowOf(h).getNextStartedActivityForResult();
        picker = follow(RegisterECPActivity.class);
        RecyclerView all = view(picker, R.id.rv_store);
        waitFor("the stores", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3);
        // Without filters, the first entry of the list is S-100, the self-scan store.
        pickStoreAndConfirm(picker, all);
        backHome(home, request, picker);
        assertEquals("S-100", server.consumer(id).get("storeId").getAsString());
        HomeActivityConsumerTab.HomePager pager = view(h, R.id.pager_home);
        // Choosing a self-scan store moves the pager back to item 0, the home page, so the store
        // tab must be opened again.
        assertEquals(0, pager.getCurrentItem());
        tab(h, 4);
        assertTrue(visibleTexts(view(h, R.id.rl_myECP)).contains("Harbour Optical"));

        // call the store: the system asks for the permission, then the dialler gets the number
        h.findViewById(R.id.btn_call).performClick();
        // Tapping call first requests CALL_PHONE. The grant and the callback are then both
        // supplied by hand, since Robolectric answers neither.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(h).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(h.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        h.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialler receives the current store's number as a tel: URI.
        assertEquals("tel:+6561000100", call.getDataString());
    }

    @Test
    public void storeChangedLatelyIsLockedWithTheConfiguredMessage() {
        Account a = register("SGP", "+65", "81600002", HomeTestSupport.FIRST_NAME);
        // Registering a store and then changing it right away makes the last change recent enough
        // to lock the next one.
        call("POST", "/v2/consumer/store/myStore", a.session(), "consumerId", a.id(), "storeId", "S-101");
        call("POST", "/v2/consumer/store/updateStore", a.session(), "consumerId", a.id(), "storeId", "S-102");
        HomeActivityConsumerTab h = HomeTestSupport.openHome(a).get();
        tab(h, 4);
        // Earlier starts are cleared, so the null check below proves that the tap opened nothing.
        shadowOf(h.getApplication()).clearNextStartedActivities();
        h.findViewById(R.id.iv_changeEcp).performClick();
        // The lock is shown as an alert with the message set on the server, instead of opening the
        // picker.
        assertEquals("You can change your store later.", alertMessage());
        assertNull(shadowOf(h.getApplication()).getNextStartedActivity());
    }

    /**
     * The screen started for a result has finished: the home screen gets its result and comes
     * back to the front, as Android does, and reloads (the stored store meanwhile lacks its phone).
     */
    private static void backHome(ActivityController<HomeActivityConsumerTab> home, ShadowActivity.IntentForResult request,
                                 Activity done) {
        // The picker finishes only after its own server call returns, so this waits for that
        // first.
        waitFor(done.getLocalClassName() + " closed", done::isFinishing);
        // Pause, result, then resume follows Android's order, in which onActivityResult runs
        // before onResume.
        home.pause();
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        home.resume();
        // The resumed home screen reloads from the server, and the checks that follow need that
        // load to be done.
        HomeTestSupport.waitForLoad(home.get());
    }

    /** Opens a tab of the home screen as a tap on it does. */
    static void tab(HomeActivityConsumerTab home, int index) {
        LinearLayout tabs = view(home, R.id.ll_homeTabs);
        tabs.getChildAt(index).performClick();
        // Running the main looper's queued work finishes the tab switch before the caller reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(CustomSpinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        // A spinner without the text fails with a message naming it, rather than selecting a wrong
        // position.
        throw new AssertionError(item + " not offered");
    }

    /** Taps the first store of the list, Register, and the confirmation's accept button. */
    private static void pickStoreAndConfirm(RegisterECPActivity picker, RecyclerView list) {
        // Laying out in a 480x800 box binds position 0, so its view holder exists to be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_storeItemParent).performClick();
        picker.findViewById(R.id.btn_register).performClick();
        // a self-scan store's confirmation comes after a call (and its progress dialog)
        waitFor("the confirmation", () -> dialog(picker, R.id.btn_accept) != null);
        // The accept button sits in the confirmation dialog, so it is looked up through that
        // dialog.
        dialog(picker, R.id.btn_accept).findViewById(R.id.btn_accept).performClick();
    }
}
