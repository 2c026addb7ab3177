/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/** Per-user result of addToBlackList / deleteFromBlackList; resultCode 0 means success. */
public class V2TIMFriendOperationResult {
    private final String userID;
    private final int resultCode;
    private final String resultInfo;

    V2TIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    @Override
    public String toString() {
        return "V2TIMFriendOperationResult{userID=" + userID + ", resultCode=" + resultCode + "}";
    }
}
