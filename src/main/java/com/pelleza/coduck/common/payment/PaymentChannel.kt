/*
 * Lists the payment channels the app offers, each with the short code sent to the server.
 */
package com.pelleza.coduck.common.payment

enum class PaymentChannel {
    ALI_PAY, WE_PAY;

    val mapped2Server: String
        get() {
            return when (this) {
                ALI_PAY -> "A2"
                WE_PAY -> "W2"
            }
        }
}
