/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a replacement for the push SDK used because the
 * real one is not available from any package registry. No push server is contacted: a client ID is
 * generated locally and handed to the app's GTIntentService, and tests can hand it transmitted
 * messages through PushManager.deliverTransmitMessage.
 */
package com.igexin.sdk.message;

/** A transmitted (pass-through) message: raw payload bytes plus task and message IDs. */
public class GTTransmitMessage {
    private String taskId;
    private String messageId;
    private byte[] payload;
    private String clientId;
    private String pkgName;

    public GTTransmitMessage() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
