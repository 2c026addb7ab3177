/*
 * Backs a one-to-one chat screen with the peer identified by userId. It loads the peer profile
 * into userInfo and decides whether a phone call is allowed, either locally or through
 * JourneyService. It pages message history from IMManager into msgList, adding timestamp
 * separators, and appends sent and received messages at the end of that list. Fetch, send, block
 * and mark-read calls return early until userId is set to a positive value. Blacklist state is
 * asked of IMManager on every isBlocked call, so a block takes effect at once in both the call and
 * chat checks.
 */
package com.pelleza.coduck.business.im.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.order.JourneyService
import com.pelleza.coduck.api.user.AdminType
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.api.user.CoachVerifyStatus
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.im.msg.TimestampMessage
import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.pelleza.coduck.business.im.msg.base.TimMessage
import com.pelleza.coduck.business.im.utils.IMListener
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.im.utils.buildToMsg
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.ListLiveData
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatViewModel : ViewModel(), IMListener {

    /**
     * -1 means unset; every guarded method treats any value <= 0 as "no peer".
     */
    var userId: Long = -1
    var userInfo = MutableLiveData<BaseUserInfo?>(null)

    fun getUserName(): String {
        return userInfo.value?.userName ?: "" ;
    }

    fun getFaceUrl(): String {

        // Falls back to a fixed default avatar only when headPic is null; loadUserInfo replaces an
        // empty headPic with the same default.
        return userInfo.value?.headPic
            ?:"https://cdn.example/images/avatars/avatar_56pt_new.png"
    }

    // 是否允许拨打电话
    private var isPhoneCallAllowed = false

    /**
     * Combines the cached result of checkPhoneCallAllowed with a live blacklist check, so blocking
     * after the check still disables calls.
     */
    fun isPhoneCallAllowed() = isPhoneCallAllowed && !isBlocked()

    /**
     * In the callback, the first Boolean is whether the check completed and the second is whether
     * calling is allowed. A missing adminType counts as NONE, so a peer without profile data falls
     * through to the phone-number check.
     */
    fun checkPhoneCallAllowed(onComplete: (Boolean, Boolean) -> Unit) {
        // 如果当前用户有运营权限，或对方不是普通用户，直接允许拨打电话
        if (UserStatusManager.hasOpsAuth() || (userInfo.value?.adminType ?: AdminType.NONE.ordinal) != AdminType.NONE.ordinal) {
            isPhoneCallAllowed = true
            onComplete(true, true)
            return
        }
        // 如果对方没有手机号或已被拉黑，则不能拨打电话
        if (userInfo.value?.phoneNumber.isNullOrEmpty() || isBlocked()) {
            // The flag becomes false here, and the callback reports the call as not allowed.
            isPhoneCallAllowed = false
            onComplete(true, false)
            return
        }
        // 其余情况调用 API 检查
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    journeyService.checkPhoneCallAllowed(userId)
                }
                // A successful HTTP status with a null body is handled the same as an HTTP
                // failure.
                if (response.isSuccessful && response.body() != null) {
                    val res = response.body()!!
                    // The flag is true only when success is set and data is exactly true; data of
                    // null or false both give false.
                    isPhoneCallAllowed = res.success && res.data == true // 标志位设置为 API 的返回值
                    if (res.success) {
                        onComplete(true, res.data == true)
                    } else {
                        // The API answered but reported failure, so the check counts as not
                        // completed.
                        onComplete(false, false)
                    }
                } else {
                    PelleZaLogger.e("chat", "checkPhoneCallAllowed failed: ${response.message()}")
                    isPhoneCallAllowed = false // 标志位设置为 false
                    onComplete(false, false)
                }
            } catch (ex: Exception) {
                PelleZaLogger.e("chat", ex.message ?: "")
                isPhoneCallAllowed = false // 标志位设置为 false
                onComplete(false, false)
            }
        }
    }

    /**
     * Chat permission depends only on the blacklist, not on the phone-call rules.
     */
    fun isChatAllowd() = !isBlocked()

    val isSendBtnEnable = MutableLiveData<Boolean>(false)
    /**
     * Kept oldest-first: history pages are inserted at index 0 and new messages are appended at
     * the end.
     */
    val msgList: ListLiveData<BaseMessage> = ListLiveData(emptyList())

    override fun onNewMessage(message: BaseMessage) {
        // Only messages of this conversation (sent by its peer) are appended, after the newest one.
        if ((message as? TimMessage)?.userId != userId) return
        // Inserting at the current size appends; a null list value is treated as size 0.
        msgList.itemInserted(msgList.value?.size?:0, message)
    }

    /**
     * Both services are created from the shared Retrofit instance when the ViewModel is
     * constructed.
     */
    private var userService: UserService = NetworkManager.retrofit.create(UserService::class.java)
    private var journeyService: JourneyService =
        NetworkManager.retrofit.create(JourneyService::class.java)

    /**
     * Uses the userId parameter for the request only; the userId field is not assigned here.
     */
    fun loadUserInfo(userId: Long, onComplete: (Boolean, BaseUserInfo?) -> Unit) {
        // 请求用户信息
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.getUserInfo(userId)
                }
                if (response.isSuccessful && response.body() != null) {
                    val res = response.body()!!
                    if (res.success) {
                        // If success is set but data is null, userInfo becomes null and onComplete
                        // still reports true with a null user.
                        userInfo.value = res.data?.user
                        if (userInfo.value?.headPic.isNullOrEmpty()) {
                            // Mutates the object already held by userInfo without setting a new
                            // value, so observers are not notified of the changed headPic.
                            userInfo.value?.headPic =
                                "https://cdn.example/images/avatars/avatar_56pt_new.png"
                        }
                        onComplete(true, res.data?.user)
                    } else {
                        onComplete(false, null)
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: ${response.message()}")
                    onComplete(false, null)
                }
            } catch (ex: Exception) {
                PelleZaLogger.e("chat", ex.message ?: "")
                onComplete(false, null)
            }
        }
    }

    // --- Message History Loading ---

    companion object {
        private const val TAG = "ChatViewModel"
        /**
         * A page shorter than this marks the end of history.
         */
        private const val MSG_PAGE_COUNT = 30 // 每页拉取的消息数
        /**
         * Compared against message timestamps in seconds.
         */
        private const val MSG_TIME_THRESHOLD = 1800L // 30分钟，单位：秒
    }

    /**
     * Set to false once a short page arrives and never set back to true in this class.
     */
    private var mHasMoreHistory = true // 是否还有更多历史消息
    private var mIsFetching = false // 是否正在拉取消息

    /**
     * 拉取消息列表（用于初始加载和下拉刷新）
     * @param isFirst true表示刷新（重置），false表示加载更多
     */
    fun fetchMsgHistory(isFirst: Boolean) {
        // Without a peer id there is no conversation to fetch.
        if (userId <= 0) {
            LogUtils.w(TAG, "userId is empty")
            return
        }

        // 如果不是刷新，且没有更多历史消息，则返回
        if (!isFirst && !mHasMoreHistory) {
            return
        }

        // 获取最早的一条真实消息（跳过时间戳）作为拉取起点
        val lastMsg = msgList.value?.firstOrNull { it is TimMessage } as? TimMessage

        // A request already in flight makes later calls return without queuing them.
        if (mIsFetching) {
            return
        }
        mIsFetching = true

        IMManager.getMessageList(
            userId.toString(),
            MSG_PAGE_COUNT,
            lastMsg
        ) { success, list ->
            mIsFetching = false

            if (!success) {
                LogUtils.e(TAG, "fetchMsgHistory failed: $list")
                return@getMessageList
            }

            // 判断是否还有更多数据
            if (list.size < MSG_PAGE_COUNT) {
                mHasMoreHistory = false
            }

            // 标记当前会话所有消息为已读
            if (isFirst) {
                // isFirst only bypasses the no-more-history check and triggers mark-read; it does
                // not clear msgList.
                markCurrentConversationAllRead()
            }

            // 处理消息列表，反转顺序并插入时间戳
            val resultList = processMessageList(list.reversed())

            PelleZaLogger.d(
                TAG,
                "onGetMessageList: userId=${userId}, list.size=${list.size}, resultList.size=${resultList.size}"
            )
            msgList.itemRangeInserted(
                0,
                resultList.size,
                resultList,
            )
        }
    }

    // --- End Message History Loading ---

    /**
     * 判断当前是否是用户向教练发起的对话
     * @return true: 用户 -> 教练; false: 其他
     */
    fun isToCoach(): Boolean {
        // Depends only on the current user's role, not on the peer's.
        return UserStatusManager.role.value == Role.User
    }

    /**
     * 判断目标用户教练资料是否可用
     * @return true: 资料可用; false: 不可用
     */
    fun isCoachProfileAvailable(): Boolean {
        // True only for PASSED; a null userInfo gives false.
        return userInfo.value?.coachStatus == CoachVerifyStatus.PASSED
    }

    /**
     * 返回当前会话对端用户是否处于黑名单中
     */
    fun isBlocked(): Boolean = IMManager.isBlackList(userId)

    /**
     * 拉黑/解除拉黑用户
     * @param isBlock true: 拉黑; false: 解除拉黑
     */
    fun blockUser(isBlock: Boolean) {
        if (userId <= 0) {
            PelleZaLogger.w(TAG, "userId is empty")
            return
        }

        // Both branches only show a toast with the result; later isBlocked calls read the new
        // state from IMManager.
        if (isBlock) {
            IMManager.addToBlackList(userId) { success ->
                com.pelleza.coduck.common.ui.ToastUtil.showToast(
                    com.pelleza.common.base.AppBase.instance as android.content.Context,
                    if (success) "用户已拉黑" else "拉黑用户失败"
                )
            }
        } else {
            IMManager.removeFromBlackList(userId) { success ->
                com.pelleza.coduck.common.ui.ToastUtil.showToast(
                    com.pelleza.common.base.AppBase.instance as android.content.Context,
                    if (success) "用户已解除拉黑" else "解除拉黑用户失败"
                )
            }
        }
    }

    // --- Message Sending Logic ---

    /**
     * 发送文本消息
     * @param text 文本内容
     */
    fun sendText(text: String) {

        if (userId <= 0) {
            LogUtils.w(TAG, "userId is empty")
            return
        }
        // Reported before sending, so a failed send is still tracked.
        TrackManager.getInstance().doReport("coduck_send_im", mapOf( "to_user_id" to userId.toString(), "msg_type" to "text"))
        // On success the returned IM message is converted with buildToMsg and appended; on
        // failure, msg holds the text shown in the toast.
        IMManager.sendTextMessage(userId.toString(), text) { success, msg, message ->
            if (success && message != null) {
                LogUtils.d(TAG, "sendText success: $message")
                // 设置消息列表
                msgList.itemInserted(msgList.value?.size ?: 0, message.buildToMsg())
            } else {
                LogUtils.e(TAG, "sendText failed: $message")
                ToastUtil.showToast(com.pelleza.common.base.AppBase.instance as android.content.Context, msg)

            }
        }
    }

    /**
     * 发送图片消息
     * @param path 图片文件路径
     */
    fun sendImage(path: String) {
        if (userId <= 0) {
            LogUtils.w(TAG, "userId is empty")
            return
        }
        // Reported before sending, as in sendText.
        TrackManager.getInstance().doReport("coduck_send_im", mapOf("to_user_id" to userId.toString(), "msg_type" to "image"))

        IMManager.sendImageMessage(userId.toString(), path) { success, msg, message ->
            if (success && message != null) {
                LogUtils.d(TAG, "sendImage success: $message")
                msgList.itemInserted(msgList.value?.size ?: 0, message.buildToMsg())
            } else {
                LogUtils.e(TAG, "sendImage failed: $message")
                ToastUtil.showToast(com.pelleza.common.base.AppBase.instance as android.content.Context, msg)
            }
        }
    }

    /**
     * 标记当前会话所有消息为已读
     */
    fun markCurrentConversationAllRead() {
        if (userId <= 0) {
            LogUtils.w(TAG, "userId is empty")
            return
        }
        // Conversation id is the c2c_ prefix plus the peer id, e.g. userId 42 gives "c2c_42".
        val data = "c2c_$userId"
        IMManager.markMsgRead(data)

    }

    /**
     * 处理消息列表，在相距超过30分钟的消息之间插入时间戳
     *
     * @param list 原始消息列表（已反转）
     * @return 处理后的消息列表（包含时间戳）
     */
    private fun processMessageList(list: List<BaseMessage>): List<BaseMessage> {
        val resultList = mutableListOf<BaseMessage>()
        var lastMessage: BaseMessage? = null

        for (item in list) {
            // The first item of each page always gets a separator. Later items get one when the
            // gap from the previous item is at least 1800 s and that item's timestamp is positive.
            // For example, 1000 then 2900 differ by 1900, so a separator is inserted before 2900.
            if (lastMessage == null ||
                (lastMessage.timestamp > 0 && (item.timestamp - lastMessage.timestamp >= MSG_TIME_THRESHOLD))
            ) {
                // Converts seconds to milliseconds for the separator, e.g. 2900 becomes 2900000.
                resultList.add(TimestampMessage(item.timestamp * 1000))
            }
            resultList.add(item)
            lastMessage = item
        }

        return resultList
    }

}
