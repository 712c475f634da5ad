/*
 * Stand-in for the Marketing Cloud SDK's push handler (not served here): a Marketing Cloud push
 * (data "_sid" = "SFMC") becomes an inbox message. Keys: "title" subject, "alert" text; every
 * other key not starting with "_" is a custom key.
 */
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PushMessageManager {

    private final InboxMessageManager inbox;

    public PushMessageManager(InboxMessageManager inbox) {
        this.inbox = inbox;
    }

    public static boolean isMarketingCloudPush(RemoteMessage remoteMessage) {
        return remoteMessage != null && "SFMC".equals(remoteMessage.getData().get("_sid"));
    }

    /** Stores the push in the inbox, unread, sent now. */
    public void handleMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Map<String, String> customKeys = new HashMap<>();
        for (Map.Entry<String, String> e : data.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().equals("title") && !e.getKey().equals("alert")) {
                customKeys.put(e.getKey(), e.getValue());
            }
        }
        inbox.addMessage(new InboxMessage(data.get("title"), data.get("alert"), new Date(), customKeys));
    }
}
