/*
 * Request body for creating or repaying an activity order; trafficCost defaults to zero and
 * tradeNo to null.
 */
package com.pelleza.coduck.api.pay

data class ActivityOrderRequest(
    var amount: Double,
    var trafficCost: Double = 0.0,
    private var activityId: Long?,
    private var appointment: Appointment,
    private var location: String,
    private var system: Int,
    var payType: String?,
    var tradeNo: String? = null
)
