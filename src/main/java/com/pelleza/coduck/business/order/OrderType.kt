/*
 * Kind of order that a payment dialog is opened for.
 */
package com.pelleza.coduck.business.order

enum class OrderType {
    ActivityOrder, PraiseOrder
}
