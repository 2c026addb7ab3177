/*
 * Represents an SDK message whose element type has no dedicated class, keeping its timestamp and
 * showing a fixed upgrade notice as its content.
 */
package com.pelleza.coduck.business.im.msg

import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.pelleza.coduck.business.im.msg.base.IMMessageType
import com.tencent.imsdk.v2.V2TIMMessage

class UnknownMessage(raw: V2TIMMessage) : BaseMessage() {

    override val messageType: IMMessageType = IMMessageType.UNKNOWN

    override val timestamp: Long = raw.timestamp

    val content: String = "Sorry your version is too low. Please update to the latest version."

}
