/*
 * Base for items built from an IM SDK message, adding the sender ID, display text, own-message
 * flag and the raw SDK message.
 */
package com.pelleza.coduck.business.im.msg.base

import com.tencent.imsdk.v2.V2TIMMessage

abstract class TimMessage : BaseMessage() {
    abstract val userId: Long

    abstract val content: String

    abstract val isMe: Boolean

    abstract val rawMsg: V2TIMMessage
}
