/*
 * Keeps received chat packets in a static list shared by all callers and counts how many arrived
 * while the chat was closed; opening the chat through setChatOpen clears that count.
 */
package com.selrilin.client.messenger;

import com.selrilin.network.ChatMessagePacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Client-side in-memory cache for chat messages.
 * Keeps at most 200 messages and counts unread ones while the chat is closed.
 */
public class ClientChatCache {

    private static final List<ChatMessagePacket> messages = new ArrayList<>();
    private static int unreadCount = 0;
    private static boolean chatOpen = false;

    public static void addMessage(ChatMessagePacket msg) {
        messages.add(msg);
        // Removing index 0 after each add keeps at most 200 entries, so the 201st message evicts
        // the oldest.
        if (messages.size() > 200) messages.remove(0);
        if (!chatOpen) unreadCount++;
    }

    public static List<ChatMessagePacket> getMessages() {
        // A read-only view over the live list, so later additions show through it.
        return Collections.unmodifiableList(messages);
    }

    public static int getUnread() { return unreadCount; }

    public static void markRead() { unreadCount = 0; }

    public static void setChatOpen(boolean open) {
        chatOpen = open;
        if (open) markRead();
    }

    public static void clear() {
        messages.clear();
        unreadCount = 0;
    }
}
