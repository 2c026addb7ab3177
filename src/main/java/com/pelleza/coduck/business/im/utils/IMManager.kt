/*
 * Wraps the Tencent IM V2 SDK in one process-wide object. init() starts the SDK. login() then
 * signs in with the id and signature from UserStatusManager and, on success, pushes the profile,
 * attaches the message and conversation listeners and loads the block list. The logout, history,
 * read-mark and send calls return early until both initSuccess and loginSuccess are set, so init()
 * then login() must come first. SDK events and query results go out to every IMListener in
 * listeners, and the unread total goes out through a LiveData.
 */
package com.pelleza.coduck.business.im.utils

import androidx.lifecycle.MutableLiveData
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.pelleza.coduck.business.im.msg.base.TimMessage
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.safety.DirtyWordsFilter
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

object IMManager {
    const val TAG = "IMManager"

    /**
     * Holds initSDK's result; login() and the guarded calls refuse to work while it is false.
     */
    private var initSuccess = false
    /**
     * True only between a successful login callback and a successful logout callback. A failed
     * logout leaves it true, and while it is true a second login() returns at once.
     */
    private var loginSuccess = false
    private var convSyncFinished = false

    /**
     * Local copy of blocked user ids as numbers. fetchBlackList() fills it after login, and the
     * add and remove calls update it only when the SDK reports success.
     */
    private var blackList = arrayListOf<Long>()

    /**
     * Total unread message count, starting at 0. It is seeded once after login and then updated
     * from conversation listener events.
     */
    val totalUnreadCount = MutableLiveData(0)

    private const val SDK_APP_ID: Int = 0
    /**
     * Every dispatch in this object walks this list in insertion order and calls the matching
     * method on each entry.
     */
    val listeners = mutableListOf<IMListener>()

    fun init(): Boolean {
        LogUtils.d(TAG, "init: sdkAppId: $SDK_APP_ID")
        // 设置SDK 配置
        val config = V2TIMSDKConfig()
        // The SDK listener is added before initSDK, so it is already in place when the SDK starts.
        V2TIMManager.getInstance().addIMSDKListener(IMSDKListener())

        // 初始化 SDK
        initSuccess = V2TIMManager.getInstance().initSDK(AppBase.instance,
            SDK_APP_ID,
            config)

        // These lifecycle callbacks are registered whatever initSDK returned.
        AppBase.instance
            .registerActivityLifecycleCallbacks(IMActivityLifecycleCallbacks())

        return initSuccess
    }


    fun login() {
        LogUtils.d(TAG, "login")
        // A missing user id becomes the string "-1" here, not an empty string.
        val userId: String = (UserStatusManager.userId.value ?: -1L).toString()
        val userSig: String = UserStatusManager.userSig.value ?: ""
        if (!initSuccess) {
            LogUtils.e(TAG, "login: init failed")
            return
        }
        if (loginSuccess) {
            LogUtils.e(TAG, "login error : hasLoginSuccess=true")
            return
        }
        if (userId.isNotEmpty() && userSig.isNotEmpty()) {
            // The follow-up steps run only from onSuccess, so they act on a logged-in session. On
            // error nothing is retried and loginSuccess stays false, so login() can simply be
            // called again.
            V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {

                override fun onSuccess() {
                    LogUtils.d(TAG, "login onSuccess, userId: $userId")
                    loginSuccess = true
                    updateUserInfo()
                    initMessageListener()
                    fetchBlackList()
                }

                override fun onError(code: Int, desc: String?) {
                   LogUtils.e(TAG, "login onError: $code, $desc")
                }

            })
        }else{
            LogUtils.e(TAG, "login: userId or userSig is empty")
        }
    }

    /**
     * Copies the current name and picture from UserStatusManager into the SDK profile; a failure
     * is only logged.
     */
    fun updateUserInfo() {
        val v2TIMUserFullInfo = V2TIMUserFullInfo()
        v2TIMUserFullInfo.setNickname(UserStatusManager.userName.value)
        v2TIMUserFullInfo.setFaceUrl(UserStatusManager.userPic.value)
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo,
            object : V2TIMCallback {
                override fun onSuccess() {
                    PelleZaLogger.d(TAG, "setSelfInfo onSuccess")
                }

                override fun onError(code: Int, desc: String?) {
                    PelleZaLogger.e(TAG, "setSelfInfo onError: $code, $desc")
                }

            })
    }

    /**
     * If the SDK is not initialised or no login has succeeded, this returns without invoking
     * onComplete, so a caller waiting on it gets no answer.
     */
    fun logout(onComplete: ((Boolean) -> Unit)? = null) {
        val userId: String = (UserStatusManager.userId.value ?: -1L).toString()
        LogUtils.i(TAG, "logout, userId: $userId, hasLoginSuccess: $loginSuccess, initSuccess: $initSuccess")
        if (!initSuccess) {
            LogUtils.e(TAG,"im sdk not init, cannot logout")
            return
        }
        if (!loginSuccess) {
            LogUtils.e(TAG,"login error : hasLoginSuccess=false")
            return
        }
        V2TIMManager.getInstance().logout(object : V2TIMCallback {

            override fun onSuccess() {
                // This is the only place the flag is cleared, which lets a later login() go
                // through.
                loginSuccess = false
                onComplete?.invoke(true)
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(TAG,"logout fail, code: $code, desc: $desc")
                onComplete?.invoke(false)
            }
        })
    }


    // One listener of each kind for the process: a login after a logout registers the same objects
    // again, so SDK events are not handed to the listeners twice.
    private val msgListener = object : V2TIMAdvancedMsgListener() {
        // Each incoming SDK message is converted once with buildToMsg, and that same object goes
        // to every listener.
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            LogUtils.d(TAG, "onRecvNewMessage: $msg")
            val imMessage = msg.buildToMsg()
            for (listener in listeners) {
                listener.onNewMessage(imMessage)
            }
        }
    }

    private val conversationListener = object : V2TIMConversationListener() {


        override fun onTotalUnreadMessageCountChanged(count: Long) {
            LogUtils.d(TAG, "onTotalUnreadMessageCountChanged: $totalUnreadCount")
            // postValue hands the update to the main thread, so this works from an SDK callback
            // thread. toInt() truncates a count above Int.MAX_VALUE.
            totalUnreadCount.postValue(count.toInt())
        }

        override fun onSyncServerStart() {
            convSyncFinished = false
        }

        override fun onSyncServerFinish() {
            convSyncFinished = true
        }

        override fun onSyncServerFailed() {
            convSyncFinished = false
        }

        // A null list from the SDK is passed on as an empty list, so listeners never see null; the
        // change and delete events below do the same.
        override fun onNewConversation(v2TIMConversationList: List<V2TIMConversation>?) {
            LogUtils.i(TAG, "onNewConversation: $v2TIMConversationList")
            for (listener in listeners) {
                listener.onConversationAdd(v2TIMConversationList ?: emptyList())
            }
        }

        override fun onConversationChanged(v2TIMConversationList: List<V2TIMConversation>?) {
            LogUtils.i(TAG, "onConversationChanged: $v2TIMConversationList")
            for (listener in listeners) {
                listener.onConversationUpdate(v2TIMConversationList ?: emptyList())
            }
        }

        override fun onConversationDeleted(conversationIDList: List<String>?) {
            LogUtils.i(TAG, "onConversationDeleted: $conversationIDList")
            for (listener in listeners) {
                listener.onConversationDelete(conversationIDList ?: emptyList())
            }
        }

    }

    /**
     * Called after each successful login. It registers the message listener, asks once for the
     * current unread total to seed totalUnreadCount, then leaves later changes to the conversation
     * listener. A null count leaves the LiveData unchanged.
     */
    fun initMessageListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener)
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
            override fun onSuccess(count: Long?) {
                LogUtils.d(TAG, "getTotalUnreadMessageCount: $count")
                if (count != null) totalUnreadCount.postValue(count.toInt())
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(TAG, "getTotalUnreadMessageCount fail, code: $code, desc: $desc")
            }
        })
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    }

    /**
     * Loads one page of conversations from startSeq and reports it to every listener with nextSeq,
     * which the caller passes as startSeq for the next page. hasMore is the inverse of the SDK's
     * isFinished. Example: startSeq 0 returning nextSeq 20 with isFinished false gives hasMore
     * true, so the next call uses startSeq 20. A failed call or a null result runs onFailure
     * instead.
     */
    fun getConversationList(startSeq: Long, loadCount: Int, onFailure: (() -> Unit)? = null) {
        LogUtils.i(TAG, "getConversationList startSeq $startSeq loadCount $loadCount")
        V2TIMManager.getConversationManager()
            .getConversationList(startSeq, loadCount, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onError(code: Int, desc: String?) {
                    LogUtils.e(TAG, "getConversationListImpl error #$code, desc = $desc")
                    onFailure?.invoke()
                }

                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                    val v2TIMConversationList: List<V2TIMConversation>? = v2TIMConversationResult?.conversationList
                    LogUtils.i(TAG, "getConversationListImpl success size=" + v2TIMConversationList?.size + ", nextSeq=" + v2TIMConversationResult?.nextSeq + ", isFinished=" + v2TIMConversationResult?.isFinished)
                    if (v2TIMConversationResult == null) {
                        onFailure?.invoke()
                        return
                    }
                    for (listener in listeners) {
                        listener.onGetConversationList(startSeq = startSeq,
                                nextSeq = v2TIMConversationResult.nextSeq,
                                hasMore = !v2TIMConversationResult.isFinished,
                                list = v2TIMConversationList ?: emptyList());
                    }
                }
            })
    }

    /**
     * The outcome is only logged; the caller gets no callback either way.
     */
    fun pinConversation(conversationId: String, isPinned: Boolean) {
        V2TIMManager.getConversationManager().pinConversation(conversationId, isPinned, object : V2TIMCallback {

            override fun onSuccess() {
                PelleZaLogger.i(TAG, "pinConversation success, conversationId:$conversationId, isPinned:$isPinned")
            }

            override fun onError(code: Int, desc: String?) {
                PelleZaLogger.e(TAG,"pinConversation fail,code:$code,desc:$desc, conversationId:$conversationId, isPinned:$isPinned")
            }
        })
    }

    /**
     * On success the listeners are told at once with a one-element id list. On failure only
     * onFailure runs.
     */
    fun deleteConversation(conversationId: String, onFailure: (() -> Unit)?) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, object : V2TIMCallback {

            override fun onSuccess() {
                LogUtils.i(TAG, "deleteConversation success, conversationId:$conversationId")
                for (listener in listeners) {
                    listener.onConversationDelete(listOf(conversationId))
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(TAG,"deleteConversation fail,code:$code,desc:$desc, conversationId:$conversationId")
                onFailure?.invoke()
            }
        })
    }

    /**
     * Fetches up to count one-to-one history messages with userId, using lastMsg's raw SDK message
     * as the paging anchor when one is given. Results are converted with buildToMsg before the
     * callback. If the SDK is not initialised or not logged in, it returns without calling
     * callback.
     */
    fun getMessageList(userId: String, count: Int, lastMsg: TimMessage? = null, callback: ((Boolean, List<BaseMessage>)-> Unit)? = null) {
        LogUtils.i(TAG, "getHistoryMsg userId: $userId, count: $count, lastMsg: $lastMsg")
        if (!initSuccess) {
            LogUtils.e(TAG,"im sdk not init, cannot GetMsgHistory")
            return
        }
        if (!loginSuccess) {
            LogUtils.e(TAG,"login error : hasLoginSuccess=false")
            return
        }
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, count, lastMsg?.rawMsg, object : V2TIMValueCallback<List<V2TIMMessage>> {

            override fun onError(code: Int, desc: String) {
                LogUtils.e(TAG, "getMsgHistory  userId: $userId ,failed, code = $code, desc = $desc")
                callback?.invoke(false, emptyList())
            }

            override fun onSuccess(v2TIMMessages: List<V2TIMMessage>) {
                LogUtils.d(TAG, "getMsgHistory success userId: $userId, messageInfoList size = " + v2TIMMessages.size)
                callback?.invoke(true, v2TIMMessages.map { it.buildToMsg() })
            }
        })
    }

    /**
     * Clears the unread count of one conversation. cleanTimestamp and cleanSequence pass through
     * unchanged and both default to 0. onComplete runs before the log line, and it is skipped
     * entirely when the guards return early.
     */
    fun markMsgRead(conversationId: String, cleanTimestamp: Long = 0L, cleanSequence: Long = 0L, onComplete: ((Boolean) -> Unit)? = null) {
        if (!initSuccess) {
            LogUtils.e(TAG,"im sdk not init, cannot MarkMsgRead")
            return
        }
        if (!loginSuccess) {
            LogUtils.e(TAG,"login error : hasLoginSuccess=false")
            return
        }
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationId, cleanTimestamp, cleanSequence, object : V2TIMCallback {

            override fun onError(code: Int, desc: String?) {
                onComplete?.invoke(false)
                LogUtils.e(TAG, "[markMsgRead] onError: $code, $desc, conversationId: $conversationId")
            }

            override fun onSuccess() {
                onComplete?.invoke(true)
                LogUtils.i(TAG, "[markMsgRead] onSuccess, conversationId: $conversationId")
            }
        })

    }

    /**
     * The id is sent to the SDK as a decimal string. It joins the local list only after success,
     * so isBlackList() does not change on failure.
     */
    fun addToBlackList(userId: Long, onComplete: ((Boolean) -> Unit)?) {
        V2TIMManager.getFriendshipManager().addToBlackList(arrayListOf(userId.toString()), object: V2TIMValueCallback<MutableList<V2TIMFriendOperationResult>>{
            override fun onSuccess(t: MutableList<V2TIMFriendOperationResult>?) {
                LogUtils.i(TAG, "addToBlackList success")
                blackList.add(userId)
                onComplete?.invoke(true)
            }

            override fun onError(code: Int, desc: String?) {
               LogUtils.e(TAG, "addToBlackList fail, code: $code, desc: $desc")
                onComplete?.invoke(false)
            }

        })
    }

    /**
     * Rebuilds blackList from the server after login. The list is cleared first, so a null or
     * empty result leaves it empty. A non-numeric user id makes toLong() throw; the catch keeps
     * the ids parsed before it and drops the rest. On error the previous list is kept.
     */
    private fun fetchBlackList() {
        V2TIMManager.getFriendshipManager().getBlackList(object : V2TIMValueCallback<MutableList<V2TIMFriendInfo>> {
            override fun onSuccess(v2TIMFriendInfos: MutableList<V2TIMFriendInfo>?) {
                LogUtils.i(TAG, "fetchBlackList success")
                blackList.clear()
                if (v2TIMFriendInfos != null) {
                    try {
                        for (v2TIMFriendInfo in v2TIMFriendInfos) {
                            val userID: String = v2TIMFriendInfo.userID
                            blackList.add(userID.toLong())
                        }
                    }catch (e:Exception){
                        LogUtils.e(TAG, "fetchBlackList error: ${e.message}")
                    }

                }
            }

            override fun onError(code: Int, desc: String?) {
               LogUtils.e(TAG, "fetchBlackList fail, code: $code, desc: $desc")
            }

        })
    }

    /**
     * Answers from the local list only, with no SDK query, so it reflects whatever
     * fetchBlackList() and the add and remove calls have recorded so far.
     */
    fun isBlackList(userId: Long): Boolean {
        return blackList.contains(userId)
    }

    /**
     * Works like addToBlackList in reverse: the local entry is removed only after the SDK reports
     * success.
     */
    fun removeFromBlackList(userId: Long, onComplete: ((Boolean) -> Unit)?) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(arrayListOf(userId.toString()), object: V2TIMValueCallback<MutableList<V2TIMFriendOperationResult>>{
            override fun onSuccess(t: MutableList<V2TIMFriendOperationResult>?) {
                LogUtils.i(TAG, "removeFromBlackList success")
                blackList.remove(userId)
                onComplete?.invoke(true)
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(TAG, "removeFromBlackList fail, code: $code, desc: $desc")
                onComplete?.invoke(false)
            }

        })
    }

    /**
     * The text passes through DirtyWordsFilter first, and the filtered version is both sent and
     * used in the offline push preview. If the SDK is not initialised, this returns without
     * calling onComplete. If no login has succeeded, onComplete gets false, a fixed message and a
     * null message.
     */
    fun sendTextMessage(receiverId: String, text: String, onComplete: ((Boolean, String, V2TIMMessage?) -> Unit)? = null) {
        LogUtils.d(TAG, "[sendTextMessage] sendTxtMsg: $text")
        val text = DirtyWordsFilter.getInstance().filterText(text)
        val v2TIMMessage: V2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text)
        if (!initSuccess) {
            LogUtils.e(TAG,"[sendTextMessage] im sdk not init, cannot sendMsg")
            return
        }
        if (!loginSuccess) {
            onComplete?.invoke(false, "登录超时，请重新登录", null)
            LogUtils.e(TAG,"[sendTextMessage] login error : hasLoginSuccess=false")
            return
        }
        // 离线推送默认文本
        val offlinePushInfo: V2TIMOfflinePushInfo =
            buildPushInfo(receiverId, UserStatusManager.userName.value ?: "", text)

        // Sent one-to-one: an empty group id, priority 0 and false for online-only are passed
        // along with the push info.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiverId, "", 0, false, offlinePushInfo, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {
                LogUtils.i(TAG, "[sendTxtMsg] onProgress: $progress")
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(TAG, "[sendTxtMsg] onError: $code, $desc, userId:$receiverId")

                // Each listed SDK error code maps to its own fixed user-facing text, and any other
                // code falls back to the generic failure text. sendImageMessage repeats the same
                // table, so a change here needs the same change there.
                when (code) {
                    6014 -> onComplete?.invoke(false, "登录超时，请重新登录", null)
                    20007 -> onComplete?.invoke(false, "对方已将您设置黑名单，请稍后重试", null)
                    20012 -> onComplete?.invoke(false, "您已被系统禁言，请稍后重试", null)
                    80001, 80004 -> onComplete?.invoke(false, "警告：此消息可能包含敏感内容，请注意网络文明", null)
                    else -> onComplete?.invoke(false, "消息发送失败，请稍后重试", null)
                }
            }



            // On success the text argument is empty and the SDK's sent message is handed back.
            override fun onSuccess(msg: V2TIMMessage?) {
                LogUtils.i(TAG, "[sendTxtMsg] onSuccess: $msg, $text")
                onComplete?.invoke(true, "", msg)
            }
        })
    }


    /**
     * Unlike sendTextMessage, this creates the message only after the guards pass. The push
     * preview uses a fixed placeholder instead of the content, and imagePath goes to the SDK as a
     * local file path.
     */
    fun sendImageMessage(receiverId: String, imagePath: String, onComplete: ((Boolean, String, V2TIMMessage?) -> Unit)? = null) {
        LogUtils.d(TAG, "[sendImageMessage] sendImageMsg: $imagePath")
        if (!initSuccess) {
            LogUtils.e(TAG,"[sendImageMessage] im sdk not init, cannot sendMsg")
            return
        }
        if (!loginSuccess) {
            onComplete?.invoke(false, "登录超时，请重新登录", null)
            LogUtils.e(TAG,"[sendImageMessage] login error : hasLoginSuccess=false")
            return
        }
        // 创建图片消息
        val v2TIMMessage: V2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(imagePath)
        // 离线推送默认文本
        val offlinePushInfo: V2TIMOfflinePushInfo = buildPushInfo(receiverId, UserStatusManager.userName.value?: "", "[图片]")
        // Same send arguments and error-code mapping as sendTextMessage.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiverId, "", 0, false, offlinePushInfo, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {
                LogUtils.i(TAG, "[sendImageMsg] onProgress: $progress")
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(TAG, "[sendImageMsg] onError: $code, $desc, userId:$receiverId")

                when (code) {
                    6014 -> onComplete?.invoke(false, "登录超时，请重新登录", null)
                    20007 -> onComplete?.invoke(false, "对方已将您设置黑名单，请稍后重试", null)
                    20012 -> onComplete?.invoke(false, "您已被系统禁言，请稍后重试", null)
                    80001, 80004 -> onComplete?.invoke(false, "警告：此消息可能包含敏感内容，请注意网络文明", null)
                    else -> onComplete?.invoke(false, "消息发送失败，请稍后重试", null)
                }
            }


            override fun onSuccess(msg: V2TIMMessage?) {
                LogUtils.i(TAG, "[sendImageMsg] onSuccess: $msg, $imagePath")
                onComplete?.invoke(true, "", msg)
            }
        })
    }

}
