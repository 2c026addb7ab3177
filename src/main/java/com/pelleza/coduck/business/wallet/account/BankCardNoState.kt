/*
 * Bank card number check states keyed by number; fromInt gives null for unknown values.
 */
package com.pelleza.coduck.business.wallet.account

enum class BankCardNoState(val value: Int) {
    UNCHECKED(0),
    ERROR(1),
    AVAILABLE(2),
    ;
    companion object {
        private val map = values().associateBy(BankCardNoState::value)
        fun fromInt(state: Int) = map[state]
    }
}
