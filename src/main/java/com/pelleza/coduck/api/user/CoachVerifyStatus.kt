/*
 * Coach verification states, each with a Chinese display label.
 */
package com.pelleza.coduck.api.user

enum class CoachVerifyStatus(val displayText: String) {
    NONE("未认证"),
    WAITING("等待审核"),
    IN_REVIEW("审核中"),
    PASSED("审核通过"),
    FAILED("审核失败")
}
