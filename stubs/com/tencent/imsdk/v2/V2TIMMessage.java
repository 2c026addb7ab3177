/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

/**
 * A text or image message. Messages made by createTextMessage/createImageMessage are filled in
 * (msgID, sender, timestamp) by sendMessage; messages returned by history queries and listeners are
 * views of a stored message from the logged-in user's side, so isSelf() is true exactly when that
 * user sent it. Timestamps are in seconds.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    static final int STATUS_SENDING = 1;
    static final int STATUS_SEND_SUCC = 2;
    static final int STATUS_SEND_FAIL = 3;

    String msgID;
    long seq;
    String sender;
    String peer;
    String faceUrl;
    String nickName;
    long timestamp;
    boolean self;
    boolean read;
    int status;
    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMImageElem imageElem;

    private V2TIMMessage(int elemType, V2TIMTextElem textElem, V2TIMImageElem imageElem) {
        this.elemType = elemType;
        this.textElem = textElem;
        this.imageElem = imageElem;
    }

    /** A new, unsent text message. */
    static V2TIMMessage newText(String text, String sender) {
        V2TIMMessage m = new V2TIMMessage(V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text), null);
        m.initUnsent(sender);
        return m;
    }

    /** A new, unsent image message; its image list stays empty until it is sent. */
    static V2TIMMessage newImage(String path, String sender) {
        V2TIMMessage m = new V2TIMMessage(V2TIM_ELEM_TYPE_IMAGE, null, new V2TIMImageElem(path, false));
        m.initUnsent(sender);
        return m;
    }

    private void initUnsent(String sender) {
        this.sender = sender == null ? "" : sender;
        this.self = true;
        this.read = true;
        this.status = STATUS_SENDING;
        this.timestamp = System.currentTimeMillis() / 1000L;
    }

    /** A view of a stored message for the given viewer. */
    static V2TIMMessage view(ImStore.Record r, String viewer, boolean read) {
        V2TIMMessage m;
        if (r.elemType == V2TIM_ELEM_TYPE_IMAGE) {
            m = new V2TIMMessage(V2TIM_ELEM_TYPE_IMAGE, null, new V2TIMImageElem(r.imagePath, true));
        } else {
            m = new V2TIMMessage(V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(r.text), null);
        }
        m.msgID = r.msgID;
        m.seq = r.seq;
        m.sender = r.sender;
        m.self = r.sender.equals(viewer);
        m.peer = m.self ? r.receiver : r.sender;
        m.faceUrl = r.senderFace;
        m.nickName = r.senderNick;
        m.timestamp = r.timestamp;
        m.read = read;
        m.status = STATUS_SEND_SUCC;
        return m;
    }

    /** Called by the store when this (sender-side) message object has been sent. */
    void markSent(ImStore.Record r) {
        this.msgID = r.msgID;
        this.seq = r.seq;
        this.sender = r.sender;
        this.peer = r.receiver;
        this.faceUrl = r.senderFace;
        this.nickName = r.senderNick;
        this.timestamp = r.timestamp;
        this.self = true;
        this.read = true;
        this.status = STATUS_SEND_SUCC;
        if (imageElem != null) {
            imageElem.markUploaded();
        }
    }

    String getText() {
        return textElem == null ? null : textElem.getText();
    }

    String getImagePath() {
        return imageElem == null ? null : imageElem.getPathInternal();
    }

    /** Unique ID of the message; null until a created message has been sent. */
    public String getMsgID() {
        return msgID;
    }

    /** User ID of the sender. */
    public String getSender() {
        return sender;
    }

    /** Face URL of the sender, as set with setSelfInfo when the message was sent. */
    public String getFaceUrl() {
        return faceUrl;
    }

    /** Send time in seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    /** True when the logged-in user sent this message. */
    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    /** Text element; null for image messages. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Image element; null for text messages. */
    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + msgID + ", sender=" + sender + ", peer=" + peer
                + ", self=" + self + ", timestamp=" + timestamp + ", elemType=" + elemType
                + (textElem != null ? ", text=" + textElem.getText() : "")
                + (imageElem != null ? ", image=" + imageElem.getPathInternal() : "") + "}";
    }
}
