/*
 * Holds a fixed prompt text as a PROMPT chat list item whose timestamp is always 0.
 */
package com.pelleza.coduck.business.im.msg

import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.pelleza.coduck.business.im.msg.base.IMMessageType

class PromptMessage(text: String) : BaseMessage() {
    override val messageType: IMMessageType = IMMessageType.PROMPT

    override val timestamp: Long = 0L

    val content: String = text
}
