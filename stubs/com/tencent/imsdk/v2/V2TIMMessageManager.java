/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/** Message creation, sending, history and new-message listeners. */
public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null) {
            ImStore.MSG_LISTENERS.addIfAbsent(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        ImStore.MSG_LISTENERS.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return ImStore.createText(text);
    }

    /** An image message for a local file; the path is used as the image URL once sent. */
    public V2TIMMessage createImageMessage(String imagePath) {
        return ImStore.createImage(imagePath);
    }

    /**
     * Sends a one-to-one message to receiver (groupID must be empty; priority and onlineUserOnly are
     * ignored). On success the message is stored in both users' conversations, the receiver's unread
     * count grows, the given message object is filled in (msgID, sender, timestamp, image URLs) and
     * passed to onSuccess. Errors: 6013 not initialised, 6014 not logged in, 6017 bad arguments,
     * 20007 the receiver has blacklisted the sender, or whatever ImStore.failNextSend set.
     * Returns the msgID (null when it could not be sent).
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        return ImStore.send(message, receiver, groupID, offlinePushInfo, callback);
    }

    /**
     * Up to count messages of the conversation with userID, newest first. With lastMsg null the page
     * starts at the newest message, otherwise just before lastMsg.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        ImStore.history(userID, count, lastMsg, callback);
    }
}
