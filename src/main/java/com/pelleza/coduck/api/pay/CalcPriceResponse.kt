/*
 * Price quote split into activity and traffic parts, plus a tooFar flag.
 */
package com.pelleza.coduck.api.pay

data class CalcPriceResponse(
    val activityPrice: Double,
    val trafficPrice: Double,
    val totalPrice: Double,
    val tooFar: Boolean
)
