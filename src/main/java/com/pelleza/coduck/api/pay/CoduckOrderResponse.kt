/*
 * Order creation result carrying the payment info string and trade number.
 */
package com.pelleza.coduck.api.pay

data class CoduckOrderResponse(val mpayInfo: String, val tradeNo: String) {}
