/*
 * Holds one order's data as mutable properties, pairing a TimeSlot time and a string date with an
 * OrderStatus.
 */
package com.pelleza.coduck.business.order

import com.pelleza.coduck.business.profile.activity.TimeSlot

data class OrderInfo(
    var name: String,
    var imageURL: String,
    var orderId: Long,
    var userName: String,
    var price: Double ,
    var time: TimeSlot,
    var date: String,
    var location: String,
    var status: OrderStatus
)
