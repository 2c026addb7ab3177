/*
 * Holds a mutable start and end value plus an availability flag.
 */
package com.pelleza.coduck.business.profile.activity

data class TimeSlot(
    var startTime: Int,
    var endTime: Int,
    var isAvailable: Boolean
)
