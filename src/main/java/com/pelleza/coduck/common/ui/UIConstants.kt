package com.pelleza.coduck.common.ui

/**
 * UI 常量定义
 */
object UIConstants {
    /**
     * 标题最大长度
     */
    const val TITLE_MAX_LENGTH: Int = 20
    /**
     * 默认头像
     */
    const val DEFAULT_AVATAR_URL = "https://assets.example/images/avatars/avatar_56pt_new.png"
}
