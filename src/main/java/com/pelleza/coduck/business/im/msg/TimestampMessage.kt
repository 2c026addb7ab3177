/*
 * A chat list separator item for a point in time; its display string is formatted once by
 * StringUtils at construction and is not recomputed.
 */
package com.pelleza.coduck.business.im.msg

import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.pelleza.coduck.business.im.msg.base.IMMessageType
import com.pelleza.coduck.common.StringUtils

class TimestampMessage(ts: Long) : BaseMessage() {

    override val messageType: IMMessageType = IMMessageType.TIMESTAMP

    override val timestamp: Long = ts

    val content: String = StringUtils.getChatDetailDisplayTime(ts)
}
