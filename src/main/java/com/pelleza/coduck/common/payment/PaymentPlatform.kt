/*
 * Gives each payment platform an integer for FusedPayRequest and a two-character string code.
 */
package com.pelleza.coduck.common.payment

enum class PaymentPlatform(val intValue : Int) {
    WECHAT_MINI(4),
    ALIPAY_MINI(7)
    ;

    val mapped2Server : String
        get() {
            return when(this){
                WECHAT_MINI -> "W2"
                ALIPAY_MINI -> "A2"
            }
        }
}
