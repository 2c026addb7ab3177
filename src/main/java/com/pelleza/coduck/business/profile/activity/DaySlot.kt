/*
 * Holds one date and its time slots. createNow builds a one-hour slot for the current date and
 * hour.
 */
package com.pelleza.coduck.business.profile.activity

import com.pelleza.common.utils.FormatUtils

import java.util.Date

data class DaySlot(
    val date: String,
    var timeSlots: ArrayList<TimeSlot>?
) {
    companion object{
        fun createNow(): DaySlot{
            val day = FormatUtils.date2Str(Date())
            val time = FormatUtils.formatStartTime(Date().hours)
            // The end is the start plus one, so if the formatted start is "14", the slot runs from
            // 14 to 15.
            val timeSlot = TimeSlot(time.toInt(), time.toInt() + 1, true)
            return DaySlot(day, arrayListOf(timeSlot))
        }
    }
}
