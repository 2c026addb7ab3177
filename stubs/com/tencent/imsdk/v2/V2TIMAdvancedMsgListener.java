/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/** New-message events for the logged-in user. Called on the main Looper. */
public abstract class V2TIMAdvancedMsgListener {
    /** A message another user sent to the logged-in user (not the user's own sends). */
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
