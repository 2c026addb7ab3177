/*
 * Converts SDK messages into chat list items and builds offline push payloads for the IM
 * conversation route.
 */
package com.pelleza.coduck.business.im.utils

import com.pelleza.coduck.business.im.msg.ImageMessage
import com.pelleza.coduck.business.im.msg.TextMessage
import com.pelleza.coduck.business.im.msg.UnknownMessage
import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import java.util.UUID

fun V2TIMMessage.buildToMsg(): BaseMessage {
    // Text and image elements map to their own classes, and every other element type becomes
    // UnknownMessage.
    return when (elemType) {
        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
            TextMessage(this)
        }

        V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
            ImageMessage(this)
        }

        else -> {
            UnknownMessage(this)
        }
    }
}

fun buildPushInfo(
    userId: String,
    title: String,
    desc: String
): V2TIMOfflinePushInfo {
    val info = V2TIMOfflinePushInfo()
    info.title = title
    info.desc = desc
    // ext holds a JSON payload encoded as bytes, with a new random UUID on each call and a route
    // to the im page that carries userId as the conversation ID.
    info.ext = """
        {
          "id": "${UUID.randomUUID()}",
          "route": {
            "page": "im",
            "data": {
              "convId": "$userId"
            }
          }
        }
        """.trimIndent().toByteArray()
    return info
}
