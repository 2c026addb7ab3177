/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/** Send result; onProgress is reported (0 then 100) before onSuccess. */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
