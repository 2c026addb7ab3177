/*
 * Maps a journey status to the Chinese label shown for it, and defines CREATE as the default
 * status constant. Most statuses get a fixed label. The two exceptions are COACH_CONFIRM_STARTED
 * and USER_CONFIRM_COMPLETED: there the viewer's side, and for the user side the journey's rating,
 * decide the label.
 */
package com.pelleza.coduck.api.order

val JOURNEY_STATUS_DEFAULT = JourneyStatusEnum.CREATE

/**
 * A true isUserorCoach selects the user-side labels. For example, COACH_CONFIRM_STARTED yields
 * "进行中" when it is true and "待用户确认完成" when it is false.
 */
fun JourneyStatusEnum.getDisplayUIText(entity : JourneyEntity, isUserorCoach: Boolean) : String {
    if (this == JourneyStatusEnum.CREATE) {
        return "待支付"
    }
    if (this == JourneyStatusEnum.FAIL) {
        return "支付失败"
    }
    if (this ==  JourneyStatusEnum.PAYMENT_COMPLETED) {
        return "等待接单"
    }
    if (this == JourneyStatusEnum.COACH_CONFIRM_ORDERS) {
        return "未开始"
    }

    if (this == JourneyStatusEnum.COACH_ON_GOING) {
        return "搭子已出发"
    }

    if (this == JourneyStatusEnum.COACH_CONFIRM_STARTED) {
        //当前用户等同于用户
        if (isUserorCoach) {
            return "进行中"
        }
        return "待用户确认完成"
    }

    // The coach side always sees completed. The user side sees completed once rating is non-null,
    // and the to-be-rated label before that.
    if (this == JourneyStatusEnum.USER_CONFIRM_COMPLETED) {
        if (!isUserorCoach) {
            return "已完成"
        }
        //当前用户等同于用户
        if (entity.rating != null) {
            return "已完成"
        }
        return "待评价"
    }

    if (this == JourneyStatusEnum.USER_CANCEL) {
        return "订单已取消"
    }

    if (this == JourneyStatusEnum.WAITING_FOR_REFUND) {
        return "等待退款中"
    }

    if (this == JourneyStatusEnum.REFUND_COMPLETE) {
        return "已退款"
    }

    // Shows the same waiting-for-refund label as WAITING_FOR_REFUND instead of its own
    // description.
    if (this == JourneyStatusEnum.REFUND_FAILED) {
        return "等待退款中"
    }

    // Falls back to the enum's own description for any status without a branch above.
    return description
}
