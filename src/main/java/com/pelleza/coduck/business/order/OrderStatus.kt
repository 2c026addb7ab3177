/*
 * Lists the four order states, each with a Chinese description string.
 */
package com.pelleza.coduck.business.order

enum class OrderStatus(val description: String) {
    WAITING("未开始"),
    NEED_CONFIRM("待用户确认"),
    DONE("已完成"),
    CANCELED("已取消")
}
