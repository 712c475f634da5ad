/*
 * Follows one Marketing Cloud push end to end: the app's Firebase messaging service receives it,
 * the SDK's inbox manager then holds it, and the Notifications tab lists, opens and deletes it.
 * The detail screen's result is handed back to the home activity by hand with receiveResult, so
 * that home opens the web page named in the push. Deletion goes through the fragment's private
 * SwipeHelper, reached by reflection, and a synthetic tap on the revealed button. row and
 * inboxMessage find the message by its title, which the uptime clock makes unique.
 */
package com.draledor.myacuvue.consumer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.BannerWebViewActivity;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.NotificationDetailsActivity;
import com.draledor.myacuvue.consumer.common.SwipeHelper;
import com.draledor.myacuvue.consumer.models.MyNewFirebaseManager;
import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Job 19: a push lands in the inbox, which lists it, opens it and deletes it on a confirmed swipe. */
public class NotificationsJobTest extends AppTestBase {

    @Test
    public void pushIsListedOpenedAndSwipedAway() throws Exception {
        HomeActivityConsumerTab home = HomeTestSupport.openHome("82600101").get();
        // The uptime suffix makes the title unique, so the lookups by title in the inbox and in
        // the list match only this push.
        String title = "Double points week " + SystemClock.uptimeMillis();
        Map<String, String> data = new HashMap<>();
        data.put("_sid", "SFMC");
        data.put("title", title);
        data.put("alert", "Scan a box this week for double points.");
        data.put("od", "MyAcuvue://promo");
        data.put("Type", "DYNAMIC");
        // This DynamicUrl is the page the web view is later expected to load.
        data.put("DynamicUrl", "https://www.example.com/double-points");
        data.put("DynamicTitle", "Double points");
        // Firebase hands the push to the app's messaging service
        Robolectric.buildService(MyNewFirebaseManager.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.example").setData(data).build());
        // Looked up right after onMessageReceived returns, so the push must already be in the
        // inbox manager's list by then; otherwise inboxMessage throws AssertionError.
        InboxMessage message = inboxMessage(title);

        // the Notifications tab lists it, unread
        ((LinearLayout) view(home, R.id.ll_homeTabs)).getChildAt(3).performClick();
        // Index 3 matches the tab child clicked above; the fragment's view exists only once that
        // tab has been opened.
        NotificationFragment inbox = (NotificationFragment) home.getViewPagerFragment(3);
        RecyclerView list = inbox.getView().findViewById(R.id.fragment_inbox_recycler_view);
        // The row appears only once the list is filled, so it is awaited rather than read at once.
        waitFor("the message row", () -> row(list, title) != null);
        assertEquals(View.VISIBLE, row(list, title).itemView.findViewById(R.id.iv_unread_msg).getVisibility());

        // a tap opens it; its call to action names a page that the home screen opens
        row(list, title).itemView.findViewById(R.id.list_item_inbox_foreground_layout).performClick();
        NotificationDetailsActivity details = follow(NotificationDetailsActivity.class);
        assertEquals(title, ((TextView) view(details, R.id.tv_inbox_title)).getText().toString());
        assertEquals("Scan a box this week for double points.", ((TextView) view(details, R.id.tv_content)).getText().toString());
        // The message object fetched before the list was shown now reports read, so opening the
        // details marks it in the SDK, not just in the row.
        assertTrue(message.read());
        view(details, R.id.call_to_action_button).performClick();
        // The call to action finishes the details screen with a result instead of opening the page
        // itself.
        assertTrue(details.isFinishing());
        // The test hands the details' result to home itself, matched to home's request by the
        // intent that started details; the page opens only from home's handling of it.
        shadowOf(home).receiveResult(details.getIntent(), Activity.RESULT_OK, shadowOf(details).getResultIntent());
        BannerWebViewActivity page = follow(BannerWebViewActivity.class);
        assertEquals("https://www.example.com/double-points", shadowOf((WebView) view(page, R.id.banner_webView)).getLastLoadedUrl());

        // swipe left reveals Delete; a tap on it asks first, OK deletes
        RecyclerView.ViewHolder holder = row(list, title);
        // Calling onSwiped directly skips ItemTouchHelper's drag detection and goes straight to
        // revealing the row's Delete button.
        swipeHelper(inbox).onSwiped(holder, ItemTouchHelper.LEFT);
        View rowView = holder.itemView;
        // The tap lands 10 px inside the row's right edge, halfway down, where the revealed button
        // sits; e.g. a row ending at x 1080 with top 200 and height 150 gives (1070, 275), in the
        // list's coordinates since the events go to the list.
        tap(list, rowView.getRight() - 10, rowView.getTop() + rowView.getHeight() / 2f);
        assertEquals(home.getString(R.string.delete_message_warning), alertMessage());
        // The row stays until the warning is accepted; OK is what deletes.
        pressAlert(R.id.btn_accept);
        waitFor("the row to go", () -> row(list, title) == null);
        // The SDK's message is flagged deleted, not only removed from the adapter.
        assertTrue(message.deleted());
        assertEquals(home.getString(R.string.delete_message_confirm), alertMessage());
    }

    private static InboxMessage inboxMessage(String title) {
        for (InboxMessage m : MarketingCloudSdk.getInstance().getInboxMessageManager().getMessages()) {
            if (title.equals(m.subject())) {
                return m;
            }
        }
        throw new AssertionError("not in the inbox: " + title);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, String title) {
        // Only rows attached as children are searched, so a message scrolled out of view gives
        // null just as a deleted one does; the wait for the row to go relies on that null.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (title.equals(((TextView) h.itemView.findViewById(R.id.tv_inbox_title)).getText().toString())) {
                return h;
            }
        }
        return null;
    }

    private static SwipeHelper swipeHelper(NotificationFragment inbox) throws ReflectiveOperationException {
        // swipeHelper is a private field of NotificationFragment; if the name no longer matches,
        // NoSuchFieldException fails the test.
        Field f = NotificationFragment.class.getDeclaredField("swipeHelper");
        f.setAccessible(true);
        return (SwipeHelper) f.get(inbox);
    }

    /** A finger down and up at one point of the list. */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t; the up comes 50 ms later, well under the long-press
        // timeout, so the pair reads as a tap.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        // The events go back to MotionEvent's pool after dispatch and must not be used afterwards.
        down.recycle();
        up.recycle();
    }
}
