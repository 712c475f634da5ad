/*
 * Stand-in for the Marketing Cloud SDK's inbox message (not served here): the fields a push
 * carries, with read/deleted flags kept by InboxMessageManager.
 */
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InboxMessage {

    private final String subject;
    private final String alert;
    private final Date sendDateUtc;
    private final HashMap<String, String> customKeys;
    boolean read;
    boolean deleted;

    public InboxMessage(String subject, String alert, Date sendDateUtc, Map<String, String> customKeys) {
        this.subject = subject;
        this.alert = alert;
        this.sendDateUtc = sendDateUtc;
        // a HashMap, as callers cast customKeys() to one
        this.customKeys = new HashMap<>(customKeys);
    }

    public String subject() {
        return subject;
    }

    public String alert() {
        return alert;
    }

    public Date sendDateUtc() {
        return sendDateUtc;
    }

    public Map<String, String> customKeys() {
        return customKeys;
    }

    public boolean read() {
        return read;
    }

    public boolean deleted() {
        return deleted;
    }

    @Override
    public String toString() {
        return "InboxMessage{subject=" + subject + ", read=" + read + ", deleted=" + deleted + "}";
    }
}
