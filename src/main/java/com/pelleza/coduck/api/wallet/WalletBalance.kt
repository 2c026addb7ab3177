/*
 * Available and unavailable wallet amounts returned by the balance endpoint.
 */
package com.pelleza.coduck.api.wallet

data class WalletBalance(
    val availableBalance: Double,
    val unavailableBalance: Double
)
