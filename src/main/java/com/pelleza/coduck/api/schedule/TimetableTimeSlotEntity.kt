/*
 * One time range within a day and its availability; every field defaults to null.
 */
package com.pelleza.coduck.api.schedule

data class TimetableTimeSlotEntity(
    var startTime: Int? = null,
    var endTime: Int? = null,
    var isAvailable: Boolean? = null
)
