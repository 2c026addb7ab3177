/*
 * Wraps a text message from the IM SDK as a TimMessage, choosing the own or received view type
 * from isSelf and reading content from the text element, with null text becoming empty.
 */
package com.pelleza.coduck.business.im.msg

import com.pelleza.coduck.business.im.msg.base.IMMessageType
import com.pelleza.coduck.business.im.msg.base.TimMessage
import com.tencent.imsdk.v2.V2TIMMessage

class TextMessage(raw: V2TIMMessage) : TimMessage() {
    override val messageType: IMMessageType =
        if (raw.isSelf) IMMessageType.TEXT_ME else IMMessageType.TEXT_OTHERS

    override val timestamp: Long = raw.timestamp

    override val rawMsg: V2TIMMessage = raw

    override val isMe: Boolean = raw.isSelf

    /**
     * A sender ID that is not numeric or overflows Long becomes 0.
     */
    override val userId: Long = raw.sender.toLongOrNull() ?: 0L

    override val content: String = raw.textElem.text ?: ""

    /**
     * Unlike the other fields this is a var, so the avatar URL can be replaced after construction.
     */
    var faceUrl: String = raw.faceUrl ?: ""
}
