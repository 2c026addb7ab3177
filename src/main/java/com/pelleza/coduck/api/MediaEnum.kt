/*
 * Lists the media kinds, and each kind carries a label string for display.
 */
package com.pelleza.coduck.api

enum class MediaEnum(val displayText: String) {
    IMAGE("图片"),
    VIDEO("视频"),
    AUDIO("音频")
}
