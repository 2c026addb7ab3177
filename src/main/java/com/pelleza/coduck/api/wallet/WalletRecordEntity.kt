/*
 * One wallet transaction, with its title and time ready for display.
 */
package com.pelleza.coduck.api.wallet

import com.pelleza.common.utils.FormatUtils

class WalletRecordEntity {
    var balance: Double? = null
    var id: Long? = null
    var income: Double? = null
    var issuer: String? = null
    var merchantOrderId: String? = null
    var name: String? = null
    var orderSeqId: String? = null
    var orderTime: String? = null
    var orderType: String? = null
    var pay: Double? = null

    val recordTitle: String get() {
        // orderType is compared with WalletOrderType descriptions, not enum names. Any other value
        // shows unchanged, and null shows a fallback label.
        return when (this.orderType) {
            WalletOrderType.WITHDRAW.description -> "提现"
            WalletOrderType.INCOME.description -> "订单-收入"
            else -> this.orderType ?: "未知"
        }
    }

    val orderTimeDisplay: String get() {
        // A null orderTime is passed to the formatter as an empty string.
        val orderTime = this.orderTime ?: ""
        return FormatUtils.formatFullDate(orderTime)
    }
}
