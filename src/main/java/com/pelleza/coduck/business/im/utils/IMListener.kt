package com.pelleza.coduck.business.im.utils

import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.tencent.imsdk.v2.V2TIMConversation

/**
 * IM事件监听
 */
interface IMListener {

    /**
     * 新消息
     */
    fun onNewMessage(message: BaseMessage) {}

    /**
     * 收到会话列表通知
     */
    fun onConversationUpdate(conversationList: List<V2TIMConversation>) {}

    /**
     * 收到会话列表添加通知
     */
    fun onConversationAdd(conversationList: List<V2TIMConversation>) {}

    /**
     * 收到会话列表删除通知
     */
    fun onConversationDelete(conversationIdList: List<String>) {}

    /**
     * 获取会话列表成功回调
     */
    fun onGetConversationList(
        startSeq: Long,
        nextSeq: Long,
        hasMore: Boolean,
        list: List<V2TIMConversation>
    ) {

    }

}
