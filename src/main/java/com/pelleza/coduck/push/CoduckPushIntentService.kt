/*
 * Handles callbacks from the push SDK's GTIntentService and turns them into app state held in
 * UserStatusManager LiveData. The client id is posted as soon as it arrives. Pass-through messages
 * are decoded from bytes to text, logged, and parsed into PushEntity by handleMessagePayload,
 * which updates the orders red-dot count for the current role. pushGtShow and pushGtClick send
 * display and click receipts back through PushManager and return its result.
 */
package com.pelleza.coduck.push

import android.content.Context
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.common.utils.GsonUtils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import kotlin.text.Charsets

private const val ACTION_FOO = "com.pelleza.coduck.push.action.FOO"
private const val ACTION_BAZ = "com.pelleza.coduck.push.action.BAZ"

private const val EXTRA_PARAM1 = "com.pelleza.coduck.push.extra.PARAM1"
private const val EXTRA_PARAM2 = "com.pelleza.coduck.push.extra.PARAM2"

class CoduckPushIntentService : GTIntentService() {

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload

        // The payload bytes are read as UTF-8, so a sender using another charset would produce
        // garbled JSON here.
        val data = payload.toString(Charsets.UTF_8)
        PelleZaLogger.d("intentSer", "receiver payload = $data")
        handleMessagePayload(data)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
    }

    override fun onReceiveClientId(context: Context?, clientid: String) {
        PelleZaLogger.i("intentSer", "onReceiveClientId -> clientid = $clientid")
        // postValue, unlike setValue, can be called from any thread; if several ids are posted
        // before the main thread runs, only the last one is delivered.
        UserStatusManager.cid.postValue(clientid)
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
    }

    // 发送展示回执
    fun pushGtShow(context: Context?, taskid: String?, messageid: String?): Boolean {
        val result = PushManager.getInstance()
            .sendFeedbackMessage(context, taskid, messageid, 60001)
        return result
    }

    // 发送点击回执
    fun pushGtClick(context: Context?, taskid: String?, messageid: String?): Boolean {
        // Returns the SDK's Boolean as is; nothing in this method retries a failed receipt.
        val result = PushManager.getInstance()
            .sendFeedbackMessage(context, taskid, messageid, 60002)
        return result
    }

    private fun handleMessagePayload(data: String) {
        // Example: {"pushType":100,"coachReddotCount":1} with role Coach posts 1 to
        // ordersMsgCount; a null pushType, or any value other than 100, changes nothing.
        val pushEntity = GsonUtils.fromJson(data, PushEntity::class.java)

        if (pushEntity.pushType != null) {
            when (pushEntity.pushType) {
                PushType.REDDOT_ORDERS.value -> {
                    // A role other than Coach or User, including a null role, posts nothing; a
                    // missing count field in the payload posts null.
                    if (UserStatusManager.role.value == Role.Coach) {
                        UserStatusManager.ordersMsgCount.postValue(pushEntity.coachReddotCount)
                    } else if (UserStatusManager.role.value == Role.User) {
                        UserStatusManager.ordersMsgCount.postValue(pushEntity.userReddotCount)
                    }
                }
            }
        }
    }
}
