/*
 * One price option: a total price and the duration it covers.
 */
package com.pelleza.coduck.api.course

data class PriceDurationInfo(
    var price: Double,
    var duration: Int
)
