package com.pelleza.coduck.api.order

import com.pelleza.coduck.api.pay.Appointment
import com.pelleza.coduck.business.profile.activity.DaySlot

/**
 * One journey (order) as listed by getUserOrder and getCoachOrder. userId is the booking user,
 * coachId the coach. rating is the user's rating of the coach and coach2UserRating the coach's
 * rating of the user; both stay null until given. status may be changed in place after a coach or
 * user action succeeds.
 */
class JourneyEntity {
    var id: Long? = null
    var userId: Long? = null
    var coachId: Long? = null
    var activityId: Long? = null
    var paymentOrderId: String? = null
    var daySlot: DaySlot? = null
    var appointment: Appointment? = null
    var location: String? = null
    var status: JourneyStatusEnum? = null
    var activityName: String? = null
    var userName: String? = null
    var coverUrl: String? = null
    var price: Double? = null
    var trafficCost: Double = 0.0
    var rating: Float? = null
    var coach2UserRating: Float? = null

    /**
     * 行程已开始：the coach confirmed the start, or the user already confirmed completion.
     * A started journey can no longer change its location.
     */
    val isStarted: Boolean
        get() = status == JourneyStatusEnum.COACH_CONFIRM_STARTED
                || status == JourneyStatusEnum.USER_CONFIRM_COMPLETED

    /**
     * 进行中：the coach has accepted the order and it is not finished yet (accepted, departed or
     * started). Cancelling such a journey needs review.
     */
    val isOnGoing: Boolean
        get() = status == JourneyStatusEnum.COACH_CONFIRM_ORDERS
                || status == JourneyStatusEnum.COACH_ON_GOING
                || status == JourneyStatusEnum.COACH_CONFIRM_STARTED

    /**
     * 已完成：the user confirmed the journey was fulfilled.
     */
    val isCompleted: Boolean
        get() = status == JourneyStatusEnum.USER_CONFIRM_COMPLETED

    /**
     * 已取消：the user cancelled the journey.
     */
    val isCanceled: Boolean
        get() = status == JourneyStatusEnum.USER_CANCEL

    /**
     * Waiting for a refund, refunded, or a refund that failed (still shown as waiting).
     */
    val isRefundingOrRefunded: Boolean
        get() = status == JourneyStatusEnum.WAITING_FOR_REFUND
                || status == JourneyStatusEnum.REFUND_COMPLETE
                || status == JourneyStatusEnum.REFUND_FAILED

    /**
     * 支付失败
     */
    val isPayFailed: Boolean
        get() = status == JourneyStatusEnum.FAIL

    /**
     * Payment can be retried while the order is unpaid (待支付) or its payment failed.
     */
    fun canRepay(): Boolean {
        return status == JourneyStatusEnum.CREATE || status == JourneyStatusEnum.FAIL
    }
}
