/*
 * Maps push type codes in payloads to named cases; 100 is orders red-dot.
 */
package com.pelleza.coduck.push

enum class PushType(val value: Int) {
    REDDOT_ORDERS(100),
}
