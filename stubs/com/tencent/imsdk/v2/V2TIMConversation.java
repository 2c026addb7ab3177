/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/**
 * Snapshot of a one-to-one conversation as seen by the logged-in user at the time it was produced.
 * The ID is "c2c_" followed by the peer's user ID.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String conversationID;
    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final boolean pinned;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, String showName, String faceUrl, int unreadCount,
                      boolean pinned, V2TIMMessage lastMessage) {
        this.conversationID = ImStore.C2C_PREFIX + userID;
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.pinned = pinned;
        this.lastMessage = lastMessage;
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getConversationID() {
        return conversationID;
    }

    /** The peer's user ID. */
    public String getUserID() {
        return userID;
    }

    /** The peer's nickname, or the peer's user ID when no nickname is set. */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    /** Newest message, or null when the conversation holds none. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public String toString() {
        return "V2TIMConversation{id=" + conversationID + ", showName=" + showName
                + ", unread=" + unreadCount + ", pinned=" + pinned + ", lastMessage=" + lastMessage + "}";
    }
}
