/*
 * View types for chat list items, with text and image each split into own and received variants.
 */
package com.pelleza.coduck.business.im.msg.base

enum class IMMessageType {
    TEXT_ME,
    TEXT_OTHERS,
    IMAGE_ME,
    IMAGE_OTHERS,
    TIMESTAMP,
    PROMPT,
    UNKNOWN
}
