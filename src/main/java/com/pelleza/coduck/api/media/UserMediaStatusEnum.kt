/*
 * Lists media states, each with a Chinese description; only PUBLIC counts as ready.
 */
package com.pelleza.coduck.api.media

/**
 * 视频状态枚举
 */
enum class UserMediaStatusEnum(val description : String) {
    CREATE("创建"),
    IN_REVIEW("审核中"),
    REVIEW_FAILED("审核失败"),
    PUBLIC("开放可见"),
    DELETED("已删除")
}
