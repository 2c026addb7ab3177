/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/**
 * App foreground/background reports for offline push. Nothing is pushed in-process; both calls
 * succeed once the SDK is initialised (6013 before).
 */
public class V2TIMOfflinePushManager {
    V2TIMOfflinePushManager() {
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        ImStore.appStateChange(callback);
    }

    public void doForeground(V2TIMCallback callback) {
        ImStore.appStateChange(callback);
    }
}
