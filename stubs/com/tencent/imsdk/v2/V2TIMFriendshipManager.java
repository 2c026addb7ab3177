/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * The logged-in user's blacklist. A user on it can no longer send messages to the logged-in user
 * (their sends fail with 20007).
 */
public class V2TIMFriendshipManager {
    V2TIMFriendshipManager() {
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        ImStore.addToBlackList(userIDList, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        ImStore.deleteFromBlackList(userIDList, callback);
    }

    /** Blacklisted users in the order they were added. */
    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        ImStore.getBlackList(callback);
    }
}
