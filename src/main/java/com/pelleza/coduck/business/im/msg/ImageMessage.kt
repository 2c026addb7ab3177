/*
 * Wraps an image message from the IM SDK as a TimMessage for the chat list, choosing the own or
 * received view type from isSelf and showing a fixed placeholder as its content.
 */
package com.pelleza.coduck.business.im.msg

import com.pelleza.coduck.business.im.msg.base.IMMessageType
import com.pelleza.coduck.business.im.msg.base.TimMessage
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMMessage

class ImageMessage(raw: V2TIMMessage) : TimMessage() {
    override val messageType: IMMessageType =
        if (raw.isSelf) IMMessageType.IMAGE_ME else IMMessageType.IMAGE_OTHERS

    override val timestamp: Long = raw.timestamp

    override val rawMsg: V2TIMMessage = raw

    override val isMe: Boolean = raw.isSelf

    /**
     * A sender ID that does not parse as a Long becomes 0.
     */
    override val userId: Long = raw.sender.toLongOrNull() ?: 0L

    override val content: String = "[图片]"

    val faceUrl: String = raw.faceUrl ?: ""

    /**
     * Takes the second entry of the image list, not the first, so with fewer than two entries url
     * is null.
     */
    val url: String? = raw.imageElem?.imageList?.getOrNull(1)?.url

    val imageList:List<V2TIMImageElem.V2TIMImage> = raw.imageElem?.imageList ?: emptyList()
}
