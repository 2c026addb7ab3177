/*
 * Result of a withdrawal call, with success and completion flags.
 */
package com.pelleza.coduck.api.wallet

data class WithdrawResponse(
    val success: Boolean,
    val isComplete: Boolean
)
