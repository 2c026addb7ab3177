/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/**
 * Profile fields for setSelfInfo. Only fields that were set with a non-null value are changed.
 * The nickname and face URL are shown to peers as the conversation's showName/faceUrl and on the
 * messages the user sends afterwards.
 */
public class V2TIMUserFullInfo {
    private String nickName;
    private String faceUrl;

    public V2TIMUserFullInfo() {
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    String getNickNameInternal() {
        return nickName;
    }

    String getFaceUrlInternal() {
        return faceUrl;
    }
}
