/*
 * Stand-in for the Tencent IM v2 SDK (com.tencent.imsdk.v2): an in-process replacement for the IM
 * server and SDK, used because the real SDK is not available from any package registry.
 * State lives in ImStore, shared by every user of the process; nothing goes over the network.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process "IM server": one store for the whole process that keeps, per user ID, the
 * one-to-one conversations (ID "c2c_" + peer ID) with their messages, per-message read state
 * (unread counts), pinned flags, the user's blacklist and profile (nickname, face URL), plus the
 * SDK session (initialised flag, logged-in user, registered listeners).
 *
 * Every operation updates the store synchronously on the calling thread; result callbacks and
 * listener events are posted to the main Looper, in the order the changes happened. Listener events
 * are produced only for changes that concern the user logged in at the time of the change.
 *
 * Not part of the real SDK. The public static methods are for tests and other stand-ins: they act
 * as other users (deliver a message to the logged-in user, block them, give them a profile) and
 * inspect the store.
 */
public final class ImStore {
    /** A conversation ID that does not name an existing or valid conversation. */
    public static final int ERR_INVALID_CONVERSATION = 6004;
    /** initSDK has not been called. */
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    /** No user is logged in. */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    /** A missing or invalid argument. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    /** The receiver has put the sender on their blacklist. */
    public static final int ERR_SVR_MSG_IN_PEER_BLACKLIST = 20007;

    static final String C2C_PREFIX = "c2c_";
    private static final String GROUP_PREFIX = "group_";

    private static final Object LOCK = new Object();
    /**
     * Every user lives in this one process-wide map, so all accounts in the process share one
     * simulated server and nothing survives the process. The real SDK keeps this data on Tencent's
     * IM servers and syncs only the logged-in user's share to the device.
     */
    private static final Map<String, UserState> USERS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static long nextSeq = 1;

    private static boolean initialized;
    private static String loginUser;

    static final CopyOnWriteArrayList<V2TIMSDKListener> SDK_LISTENERS = new CopyOnWriteArrayList<>();
    static final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> MSG_LISTENERS = new CopyOnWriteArrayList<>();
    static final CopyOnWriteArrayList<V2TIMConversationListener> CONV_LISTENERS = new CopyOnWriteArrayList<>();

    private static volatile Handler mainHandler;

    private ImStore() {
    }

    /** A stored message; both users' conversations point at the same record. */
    static final class Record {
        final String msgID;
        final long seq;
        final long timestamp;
        final String sender;
        final String receiver;
        final int elemType;
        final String text;
        final String imagePath;
        final String senderNick;
        final String senderFace;
        final V2TIMOfflinePushInfo offlinePushInfo;

        Record(String msgID, long seq, long timestamp, String sender, String receiver, int elemType,
               String text, String imagePath, String senderNick, String senderFace,
               V2TIMOfflinePushInfo offlinePushInfo) {
            this.msgID = msgID;
            this.seq = seq;
            this.timestamp = timestamp;
            this.sender = sender;
            this.receiver = receiver;
            this.elemType = elemType;
            this.text = text;
            this.imagePath = imagePath;
            this.senderNick = senderNick;
            this.senderFace = senderFace;
            this.offlinePushInfo = offlinePushInfo;
        }
    }

    /** A message in one user's conversation, with that user's read state. */
    private static final class Entry {
        final Record rec;
        boolean read;

        Entry(Record rec, boolean read) {
            this.rec = rec;
            this.read = read;
        }
    }

    private static final class Conv {
        final String peer;
        final ArrayList<Entry> entries = new ArrayList<>();
        boolean pinned;
        long activity;

        Conv(String peer) {
            this.peer = peer;
        }
    }

    private static final class UserState {
        final String id;
        String nick = "";
        String face = "";
        final LinkedHashMap<String, Conv> convs = new LinkedHashMap<>();
        final LinkedHashSet<String> blacklist = new LinkedHashSet<>();

        UserState(String id) {
            this.id = id;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Test-facing API (not part of the real SDK)
    // ------------------------------------------------------------------------------------------

    /**
     * Another user sends a text message: stored in both users' conversations, the receiver's unread
     * count grows, and if the receiver is logged in the message and conversation listeners are
     * told (on the main Looper). Returns the msgID, or null when the receiver has blacklisted the
     * sender or an ID is empty.
     */
    public static String deliver(String fromUserId, String toUserId, String text) {
        return deliverInternal(fromUserId, toUserId, V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, text == null ? "" : text, null);
    }

    /** Like deliver, for an image message whose URLs are imagePath. */
    public static String deliverImage(String fromUserId, String toUserId, String imagePath) {
        return deliverInternal(fromUserId, toUserId, V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null, imagePath == null ? "" : imagePath);
    }

    /** Sets a user's nickname and face URL (null leaves a field unchanged). */
    public static void setUserProfile(String userId, String nickname, String faceUrl) {
        synchronized (LOCK) {
            UserState u = user(userId);
            if (nickname != null) u.nick = nickname;
            if (faceUrl != null) u.face = faceUrl;
        }
    }

    /** ownerUserId blocks blockedUserId: messages from blockedUserId to ownerUserId then fail with 20007. */
    public static void addToBlackList(String ownerUserId, String blockedUserId) {
        synchronized (LOCK) {
            user(ownerUserId).blacklist.add(blockedUserId);
        }
    }

    /** Whether ownerUserId has blacklisted userId. */
    public static boolean isInBlackList(String ownerUserId, String userId) {
        synchronized (LOCK) {
            UserState u = USERS.get(ownerUserId);
            return u != null && u.blacklist.contains(userId);
        }
    }

    /** Unread messages in userId's conversation with peerUserId (0 when there is none). */
    public static int getUnreadCount(String userId, String peerUserId) {
        synchronized (LOCK) {
            UserState u = USERS.get(userId);
            Conv c = u == null ? null : u.convs.get(peerUserId);
            return c == null ? 0 : unread(u, c);
        }
    }

    /** Whether userId has a conversation with peerUserId (false after deleting it). */
    public static boolean hasConversation(String userId, String peerUserId) {
        synchronized (LOCK) {
            UserState u = USERS.get(userId);
            return u != null && u.convs.containsKey(peerUserId);
        }
    }

    /** Whether userId has pinned the conversation with peerUserId. */
    public static boolean isPinned(String userId, String peerUserId) {
        synchronized (LOCK) {
            UserState u = USERS.get(userId);
            Conv c = u == null ? null : u.convs.get(peerUserId);
            return c != null && c.pinned;
        }
    }

    /** Messages of userId's conversation with peerUserId, oldest first, as seen by userId. */
    public static List<V2TIMMessage> getMessages(String userId, String peerUserId) {
        synchronized (LOCK) {
            List<V2TIMMessage> out = new ArrayList<>();
            UserState u = USERS.get(userId);
            Conv c = u == null ? null : u.convs.get(peerUserId);
            if (c != null) {
                for (Entry e : c.entries) {
                    out.add(V2TIMMessage.view(e.rec, userId, e.read));
                }
            }
            return out;
        }
    }

    /** The logged-in user ID, or null. */
    public static String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Main-thread delivery
    // ------------------------------------------------------------------------------------------

    static void post(Runnable r) {
        Handler h = mainHandler;
        if (h == null) {
            synchronized (ImStore.class) {
                h = mainHandler;
                if (h == null) {
                    h = new Handler(Looper.getMainLooper());
                    mainHandler = h;
                }
            }
        }
        h.post(r);
    }

    static void succeed(final V2TIMCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    static void fail(final V2TIMCallback cb, final int code, final String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    static <T> void succeed(final V2TIMValueCallback<T> cb, final T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    static <T> void fail(final V2TIMValueCallback<T> cb, final int code, final String desc) {
        if (cb != null) post(() -> cb.onError(code, desc));
    }

    /** 0 when initialised and logged in, else the error code; the caller holds LOCK. */
    private static int sessionError() {
        if (!initialized) return ERR_SDK_NOT_INITIALIZED;
        if (loginUser == null) return ERR_SDK_NOT_LOGGED_IN;
        return 0;
    }

    private static String describe(int code) {
        switch (code) {
            case ERR_SDK_NOT_INITIALIZED:
                return "sdk not initialized";
            case ERR_SDK_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_INVALID_PARAMETERS:
                return "invalid parameters";
            case ERR_INVALID_CONVERSATION:
                return "invalid conversation";
            case ERR_SVR_MSG_IN_PEER_BLACKLIST:
                return "the receiver has blacklisted the sender";
            default:
                return "error " + code;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Store internals (caller holds LOCK)
    // ------------------------------------------------------------------------------------------

    private static UserState user(String id) {
        UserState u = USERS.get(id);
        if (u == null) {
            u = new UserState(id);
            USERS.put(id, u);
        }
        return u;
    }

    private static int unread(UserState owner, Conv c) {
        int n = 0;
        for (Entry e : c.entries) {
            if (!e.read && !e.rec.sender.equals(owner.id)) n++;
        }
        return n;
    }

    private static long totalUnread(UserState owner) {
        long n = 0;
        for (Conv c : owner.convs.values()) n += unread(owner, c);
        return n;
    }

    private static V2TIMConversation snapshot(UserState owner, Conv c) {
        UserState peer = USERS.get(c.peer);
        String nick = peer == null ? "" : peer.nick;
        String face = peer == null ? "" : peer.face;
        V2TIMMessage last = null;
        if (!c.entries.isEmpty()) {
            Entry e = c.entries.get(c.entries.size() - 1);
            last = V2TIMMessage.view(e.rec, owner.id, e.read);
        }
        return new V2TIMConversation(c.peer, nick.isEmpty() ? c.peer : nick, face, unread(owner, c), c.pinned, last);
    }

    /** Pinned first, then most recent activity first. */
    private static List<Conv> sortedConvs(UserState u) {
        List<Conv> list = new ArrayList<>(u.convs.values());
        Collections.sort(list, (a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            return Long.compare(b.activity, a.activity);
        });
        return list;
    }

    private static void convEvent(UserState owner, Conv c, final boolean isNew) {
        final List<V2TIMConversation> list = new ArrayList<>();
        list.add(snapshot(owner, c));
        post(() -> {
            for (V2TIMConversationListener l : CONV_LISTENERS) {
                if (isNew) {
                    l.onNewConversation(list);
                } else {
                    l.onConversationChanged(list);
                }
            }
        });
    }

    private static void totalUnreadEvent(UserState owner) {
        final long total = totalUnread(owner);
        post(() -> {
            for (V2TIMConversationListener l : CONV_LISTENERS) l.onTotalUnreadMessageCountChanged(total);
        });
    }

    /** "c2c_<peer>" to the peer ID; null when the ID is not a C2C conversation ID. */
    private static String peerOf(String conversationID) {
        if (conversationID == null || !conversationID.startsWith(C2C_PREFIX)) return null;
        String peer = conversationID.substring(C2C_PREFIX.length());
        return peer.isEmpty() ? null : peer;
    }

    private static Record store(String from, String to, int elemType, String text, String imagePath,
                                V2TIMOfflinePushInfo pushInfo) {
        UserState fs = user(from);
        UserState ts = user(to);
        long seq = nextSeq++;
        String msgID = "stub-" + seq + "-" + Long.toHexString(RANDOM.nextLong() & 0xffffffffL);
        Record r = new Record(msgID, seq, System.currentTimeMillis() / 1000L, from, to, elemType, text,
                imagePath, fs.nick, fs.face, pushInfo);

        boolean senderNew = !fs.convs.containsKey(to);
        Conv sc = senderNew ? new Conv(to) : fs.convs.get(to);
        if (senderNew) fs.convs.put(to, sc);
        sc.entries.add(new Entry(r, true));
        sc.activity = seq;
        String current = loginUser;
        if (from.equals(current)) {
            convEvent(fs, sc, senderNew);
        }
        if (!from.equals(to)) {
            boolean receiverNew = !ts.convs.containsKey(from);
            Conv rc = receiverNew ? new Conv(from) : ts.convs.get(from);
            if (receiverNew) ts.convs.put(from, rc);
            rc.entries.add(new Entry(r, false));
            rc.activity = seq;
            if (to.equals(current)) {
                final V2TIMMessage m = V2TIMMessage.view(r, to, false);
                post(() -> {
                    for (V2TIMAdvancedMsgListener l : MSG_LISTENERS) l.onRecvNewMessage(m);
                });
                convEvent(ts, rc, receiverNew);
                totalUnreadEvent(ts);
            }
        }
        return r;
    }

    private static String deliverInternal(String from, String to, int elemType, String text, String imagePath) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) return null;
        synchronized (LOCK) {
            UserState ts = USERS.get(to);
            if (ts != null && ts.blacklist.contains(from)) return null;
            return store(from, to, elemType, text, imagePath, null).msgID;
        }
    }

    // ------------------------------------------------------------------------------------------
    // SDK operations, called by V2TIMManager and the managers
    // ------------------------------------------------------------------------------------------

    static boolean initSDK() {
        // This sets the flag and reports connecting, then connected, straight away without any
        // network. The real SDK is given an app ID and configuration and reports the connection
        // only once it actually succeeds or fails.
        synchronized (LOCK) {
            initialized = true;
        }
        post(() -> {
            for (V2TIMSDKListener l : SDK_LISTENERS) l.onConnecting();
            for (V2TIMSDKListener l : SDK_LISTENERS) l.onConnectSuccess();
        });
        return true;
    }

    static void login(String userId, String userSig, V2TIMCallback cb) {
        synchronized (LOCK) {
            if (!initialized) {
                fail(cb, ERR_SDK_NOT_INITIALIZED, describe(ERR_SDK_NOT_INITIALIZED));
                return;
            }
            // Any non-empty userSig is accepted here and nothing is verified. In the real SDK the
            // server checks the signature, so a wrong or expired userSig makes login fail.
            if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
                fail(cb, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            loginUser = userId;
            final long total = totalUnread(user(userId));
            succeed(cb);
            // Posted after the login callback, so listeners added in onSuccess still get them.
            post(() -> {
                for (V2TIMConversationListener l : CONV_LISTENERS) l.onSyncServerStart();
                for (V2TIMConversationListener l : CONV_LISTENERS) l.onSyncServerFinish();
                for (V2TIMConversationListener l : CONV_LISTENERS) l.onTotalUnreadMessageCountChanged(total);
            });
        }
    }

    static void logout(V2TIMCallback cb) {
        synchronized (LOCK) {
            if (!initialized) {
                fail(cb, ERR_SDK_NOT_INITIALIZED, describe(ERR_SDK_NOT_INITIALIZED));
                return;
            }
            loginUser = null;
            succeed(cb);
        }
    }

    static void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            if (info == null) {
                fail(cb, ERR_INVALID_PARAMETERS, "info is null");
                return;
            }
            UserState u = user(loginUser);
            // Only the nickname and face URL are kept; every other profile field in the info is
            // ignored. The real SDK stores the other fields it sets too, such as the
            // self-signature.
            if (info.getNickNameInternal() != null) u.nick = info.getNickNameInternal();
            if (info.getFaceUrlInternal() != null) u.face = info.getFaceUrlInternal();
            succeed(cb);
        }
    }

    static V2TIMMessage createText(String text) {
        synchronized (LOCK) {
            return V2TIMMessage.newText(text == null ? "" : text, loginUser);
        }
    }

    static V2TIMMessage createImage(String imagePath) {
        synchronized (LOCK) {
            return V2TIMMessage.newImage(imagePath == null ? "" : imagePath, loginUser);
        }
    }

    static String send(final V2TIMMessage msg, String receiver, String groupID,
                       V2TIMOfflinePushInfo pushInfo, final V2TIMSendCallback<V2TIMMessage> cb) {
        synchronized (LOCK) {
            int err = sessionError();
            String desc = null;
            if (err == 0 && msg == null) {
                err = ERR_INVALID_PARAMETERS;
                desc = "message is null";
            } else if (err == 0 && msg.status == V2TIMMessage.STATUS_SEND_SUCC) {
                err = ERR_INVALID_PARAMETERS;
                desc = "message has already been sent";
            } else if (err == 0 && groupID != null && !groupID.isEmpty()) {
                err = ERR_INVALID_PARAMETERS;
                desc = "group messages are not supported by the stand-in";
            } else if (err == 0 && (receiver == null || receiver.isEmpty())) {
                err = ERR_INVALID_PARAMETERS;
                desc = "receiver is empty";
            } else if (err == 0) {
                UserState ts = USERS.get(receiver);
                if (ts != null && ts.blacklist.contains(loginUser)) {
                    err = ERR_SVR_MSG_IN_PEER_BLACKLIST;
                }
            }
            if (err != 0) {
                if (msg != null) msg.status = V2TIMMessage.STATUS_SEND_FAIL;
                fail(cb, err, desc != null ? desc : describe(err));
                return msg == null ? null : msg.msgID;
            }
            if (cb != null) {
                // Progress is reported only as 0 and then 100, and nothing is uploaded, even for
                // an image message. The real SDK uploads the image file and reports the upload's
                // progress as it goes.
                post(() -> {
                    cb.onProgress(0);
                    cb.onProgress(100);
                });
            }
            Record r = store(loginUser, receiver, msg.elemType, msg.getText(), msg.getImagePath(), pushInfo);
            msg.markSent(r);
            succeed(cb, msg);
            return r.msgID;
        }
    }

    static void history(String peer, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            if (peer == null || peer.isEmpty() || count <= 0) {
                fail(cb, ERR_INVALID_PARAMETERS, "userID is empty or count <= 0");
                return;
            }
            List<V2TIMMessage> out = new ArrayList<>();
            UserState u = user(loginUser);
            Conv c = u.convs.get(peer);
            if (c != null) {
                int end = c.entries.size();
                if (lastMsg != null) {
                    end = -1;
                    if (lastMsg.msgID != null) {
                        for (int i = 0; i < c.entries.size(); i++) {
                            if (lastMsg.msgID.equals(c.entries.get(i).rec.msgID)) {
                                end = i;
                                break;
                            }
                        }
                    }
                    if (end < 0) {
                        // Not in this conversation: page back from its place in time.
                        end = 0;
                        for (int i = 0; i < c.entries.size(); i++) {
                            Record r = c.entries.get(i).rec;
                            boolean older = lastMsg.seq > 0 ? r.seq < lastMsg.seq : r.timestamp < lastMsg.timestamp;
                            if (older) end = i + 1;
                        }
                    }
                }
                for (int i = end - 1; i >= 0 && i >= end - count; i--) {
                    Entry e = c.entries.get(i);
                    out.add(V2TIMMessage.view(e.rec, u.id, e.read));
                }
            }
            succeed(cb, out);
        }
    }

    static void conversationList(long seq, int count, V2TIMValueCallback<V2TIMConversationResult> cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            if (count <= 0) {
                fail(cb, ERR_INVALID_PARAMETERS, "count <= 0");
                return;
            }
            UserState u = user(loginUser);
            List<Conv> sorted = sortedConvs(u);
            int from = (int) Math.min(Math.max(seq, 0L), (long) sorted.size());
            int to = (int) Math.min((long) from + count, (long) sorted.size());
            List<V2TIMConversation> page = new ArrayList<>();
            for (int i = from; i < to; i++) page.add(snapshot(u, sorted.get(i)));
            succeed(cb, new V2TIMConversationResult(to, to >= sorted.size(), page));
        }
    }

    static void totalUnreadCount(V2TIMValueCallback<Long> cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            succeed(cb, totalUnread(user(loginUser)));
        }
    }

    static void pin(String conversationID, boolean pinned, V2TIMCallback cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            String peer = peerOf(conversationID);
            UserState u = user(loginUser);
            Conv c = peer == null ? null : u.convs.get(peer);
            if (c == null) {
                fail(cb, ERR_INVALID_CONVERSATION, "conversation not found: " + conversationID);
                return;
            }
            if (c.pinned != pinned) {
                c.pinned = pinned;
                convEvent(u, c, false);
            }
            succeed(cb);
        }
    }

    static void delete(final String conversationID, V2TIMCallback cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            String peer = peerOf(conversationID);
            if (peer == null) {
                fail(cb, ERR_INVALID_CONVERSATION, "invalid conversation ID: " + conversationID);
                return;
            }
            UserState u = user(loginUser);
            Conv c = u.convs.remove(peer);
            if (c != null) {
                final List<String> ids = new ArrayList<>();
                ids.add(conversationID);
                post(() -> {
                    for (V2TIMConversationListener l : CONV_LISTENERS) l.onConversationDeleted(ids);
                });
                if (unread(u, c) > 0) totalUnreadEvent(u);
            }
            succeed(cb);
        }
    }

    /**
     * Marks received messages read. An empty conversationID means every conversation; a
     * cleanTimestamp of 0 means every message, otherwise those sent at or before it (seconds).
     */
    static void cleanUnread(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            if (conversationID == null) {
                fail(cb, ERR_INVALID_PARAMETERS, "conversationID is null");
                return;
            }
            UserState u = user(loginUser);
            List<Conv> targets = new ArrayList<>();
            if (conversationID.isEmpty()) {
                targets.addAll(u.convs.values());
            } else if (conversationID.startsWith(GROUP_PREFIX)) {
                fail(cb, ERR_INVALID_CONVERSATION, "group conversations are not supported by the stand-in");
                return;
            } else {
                String peer = peerOf(conversationID);
                if (peer == null) {
                    fail(cb, ERR_INVALID_CONVERSATION, "invalid conversation ID: " + conversationID);
                    return;
                }
                Conv c = u.convs.get(peer);
                if (c != null) targets.add(c);
            }
            boolean any = false;
            for (Conv c : targets) {
                boolean changed = false;
                for (Entry e : c.entries) {
                    if (!e.read && !e.rec.sender.equals(u.id)
                            && (cleanTimestamp <= 0 || e.rec.timestamp <= cleanTimestamp)) {
                        e.read = true;
                        changed = true;
                    }
                }
                if (changed) {
                    any = true;
                    convEvent(u, c, false);
                }
            }
            if (any) totalUnreadEvent(u);
            succeed(cb);
        }
    }

    static void addToBlackList(List<String> userIDs, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        blackListOp(userIDs, true, cb);
    }

    static void deleteFromBlackList(List<String> userIDs, V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        blackListOp(userIDs, false, cb);
    }

    private static void blackListOp(List<String> userIDs, boolean add,
                                    V2TIMValueCallback<List<V2TIMFriendOperationResult>> cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            if (userIDs == null || userIDs.isEmpty()) {
                fail(cb, ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            UserState u = user(loginUser);
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDs) {
                if (id == null || id.isEmpty() || id.equals(u.id)) {
                    results.add(new V2TIMFriendOperationResult(id, ERR_INVALID_PARAMETERS, "invalid userID"));
                    continue;
                }
                if (add) {
                    u.blacklist.add(id);
                } else {
                    u.blacklist.remove(id);
                }
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            succeed(cb, results);
        }
    }

    static void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> cb) {
        synchronized (LOCK) {
            int err = sessionError();
            if (err != 0) {
                fail(cb, err, describe(err));
                return;
            }
            List<V2TIMFriendInfo> out = new ArrayList<>();
            for (Iterator<String> it = user(loginUser).blacklist.iterator(); it.hasNext(); ) {
                out.add(new V2TIMFriendInfo(it.next()));
            }
            succeed(cb, out);
        }
    }

    static void appStateChange(V2TIMCallback cb) {
        synchronized (LOCK) {
            if (!initialized) {
                fail(cb, ERR_SDK_NOT_INITIALIZED, describe(ERR_SDK_NOT_INITIALIZED));
                return;
            }
            succeed(cb);
        }
    }
}
