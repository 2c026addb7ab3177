/*
 * Record filter categories, each paired with its display label.
 */
package com.pelleza.coduck.api.wallet

enum class WalletRecordType(val description: String) {
    ALL("全部"),
    INCOME("订单收入"),
    PRAISE("订单-打赏收入"),
    WITHDRAW("提现")
}
