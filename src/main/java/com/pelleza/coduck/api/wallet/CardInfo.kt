/*
 * Holds one bound bank card and builds its short display name.
 */
package com.pelleza.coduck.api.wallet

class CardInfo {
    var tailNumber: String? = null
        private set
    var bankType: BankType = BankType.BOC
    var bankName: String = ""
    var cardHolder: String = ""
    val cardType: BankCardType = BankCardType.SAVING
    var memberBankAcctId: String = ""


    /**
     * With tailNumber "62221234" the result ends in "(1234)", and a null tailNumber shows
     * "(null)".
     */
    fun formatCardName(): String {
        return "${bankType.description}(${tailNumber?.takeLast(4)})"
    }
}
