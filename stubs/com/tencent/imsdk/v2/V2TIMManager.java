/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

/**
 * Entry point: SDK init, login/logout, own profile, and access to the other managers. Callbacks run
 * on the main Looper.
 */
public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /**
     * Marks the SDK initialised and posts onConnecting/onConnectSuccess to the SDK listeners. Any
     * sdkAppID is accepted (there is no server to check it against); false only for a null context.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null) {
            return false;
        }
        return ImStore.initSDK();
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null) {
            ImStore.SDK_LISTENERS.addIfAbsent(listener);
        }
    }

    /**
     * Makes userID the current user (any non-empty userSig is accepted). Fails with 6013 before
     * initSDK and 6017 for an empty userID or userSig. After onSuccess, conversation listeners get
     * onSyncServerStart, onSyncServerFinish and onTotalUnreadMessageCountChanged.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        ImStore.login(userID, userSig, callback);
    }

    /** Clears the current user; listeners stay registered. */
    public void logout(V2TIMCallback callback) {
        ImStore.logout(callback);
    }

    /** Updates the logged-in user's nickname/face URL (fields left null are not changed). */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        ImStore.setSelfInfo(info, callback);
    }
}
