/*
 * Numbers the two ID card sides; fromInt returns null for any other number.
 */
package com.pelleza.coduck.business.wallet.account

enum class AccountImageType(val value: Int) {
    IDCardFront(0),
    IDCardBack(1)
    ;
    companion object {
        private val map = values().associateBy(AccountImageType::value)
        fun fromInt(type: Int) = map[type]
    }
}
