/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/**
 * The logged-in user's conversation list, unread counts, pinning and deletion. Conversation IDs are
 * "c2c_" followed by the peer's user ID.
 */
public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null) {
            ImStore.CONV_LISTENERS.addIfAbsent(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        ImStore.CONV_LISTENERS.remove(listener);
    }

    /**
     * A page of up to count conversations, pinned first and then most recently active first.
     * nextSeq 0 is the first page; pass the result's nextSeq for the next one.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        ImStore.conversationList(nextSeq, count, callback);
    }

    /** Sum of unread counts; a null callback is allowed. */
    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        ImStore.totalUnreadCount(callback);
    }

    /** Fails with 6004 when the conversation does not exist. */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        ImStore.pin(conversationID, isPinned, callback);
    }

    /**
     * Removes the conversation and its messages for the logged-in user only (the peer keeps theirs).
     * Deleting a conversation that does not exist succeeds.
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        ImStore.delete(conversationID, callback);
    }

    /**
     * Marks received messages read: an empty conversationID means all conversations, a
     * cleanTimestamp of 0 all messages, otherwise those sent at or before it (seconds).
     * cleanSequence only applies to group conversations, which the stand-in does not have.
     */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp,
                                                    long cleanSequence, V2TIMCallback callback) {
        ImStore.cleanUnread(conversationID, cleanTimestamp, cleanSequence, callback);
    }
}
