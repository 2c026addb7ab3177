/*
 * Carries the order string and trade number that both activity order responses hold as their data.
 */
package com.pelleza.coduck.api.pay

data class ResponseData(
    val orderStr: String,
    val tradeNo: String
)
