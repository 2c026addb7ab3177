/*
 * Common base of chat list items, each of which must supply a view type and a timestamp.
 */
package com.pelleza.coduck.business.im.msg.base

abstract class BaseMessage {
    abstract val messageType: IMMessageType

    abstract val timestamp: Long
}
