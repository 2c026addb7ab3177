/*
 * Holds a payment amount and two user ids. Only amount and payType are visible outside the class,
 * and payType can be reassigned.
 */
package com.pelleza.coduck.api.pay

data class PraiseOrderRequest(
    val amount: Double,
    private val fromUserId: Long,
    private val toUserId: Long,
    private val system: Int,
    var payType: String?,
)
