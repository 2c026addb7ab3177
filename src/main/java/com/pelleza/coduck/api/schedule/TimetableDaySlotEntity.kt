/*
 * Pairs a date with its time slots; lists of these are both submitted and returned by queries.
 */
package com.pelleza.coduck.api.schedule

data class TimetableDaySlotEntity(
    var date: String? = null,
    var timeSlots: ArrayList<TimetableTimeSlotEntity>? = null
)
