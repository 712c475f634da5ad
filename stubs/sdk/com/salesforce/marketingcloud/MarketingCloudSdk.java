/*
 * Stand-in for the Salesforce Marketing Cloud SDK entry point (not served here): one in-memory
 * instance holding the inbox and the push handler; no server, no registration.
 */
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public class MarketingCloudSdk {

    private static MarketingCloudSdk instance;

    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();
    private final PushMessageManager pushMessageManager = new PushMessageManager(inboxMessageManager);

    /** Callback given the SDK once it is ready. */
    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    /** The one instance; it needs no setup, so it is made on first use. */
    public static synchronized MarketingCloudSdk getInstance() {
        if (instance == null) {
            instance = new MarketingCloudSdk();
        }
        return instance;
    }

    /** The stand-in is always ready, so the listener runs at once on the calling thread. */
    public static void requestSdk(WhenReadyListener listener) {
        listener.ready(getInstance());
    }

    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }
}
