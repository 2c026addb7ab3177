/*
 * Withdrawal body: amount plus the same card fields CardInfo holds.
 */
package com.pelleza.coduck.api.wallet

class WithdrawRequest(
    var amount: Double = 0.0,
    var memberBankAcctId: String = "",
    var cardHolder: String = "",
    var bankName: String = "",
) {

}
