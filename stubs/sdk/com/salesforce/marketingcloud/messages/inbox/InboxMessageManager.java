/*
 * Stand-in for the Marketing Cloud SDK's inbox manager (not served here): the messages live in
 * memory for the life of the process; deleting only flags a message, as callers filter deleted().
 */
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.List;

public class InboxMessageManager {

    private final List<InboxMessage> messages = new ArrayList<>();

    /** Adds a message; called by PushMessageManager for each Marketing Cloud push. */
    public synchronized void addMessage(InboxMessage message) {
        messages.add(message);
    }

    /** A copy of all messages, deleted ones included. */
    public synchronized List<InboxMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void setMessageRead(InboxMessage message) {
        message.read = true;
    }

    public synchronized void deleteMessage(InboxMessage message) {
        message.deleted = true;
    }

    public synchronized void markAllMessagesDeleted() {
        for (InboxMessage message : messages) {
            message.deleted = true;
        }
    }
}
