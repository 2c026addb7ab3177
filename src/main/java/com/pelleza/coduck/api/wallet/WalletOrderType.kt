/*
 * Wallet order kinds; WalletRecordEntity compares orderType against these labels.
 */
package com.pelleza.coduck.api.wallet

enum class WalletOrderType(val description: String) {
    INCOME("结算"),
    WITHDRAW("提现")
}
