/*
 * Pairs a formatted date string with a time slot; createNow builds one for the current hour of
 * today.
 */
package com.pelleza.coduck.business.profile.activity

import com.pelleza.common.utils.FormatUtils
import java.util.Date

data class SingleTimeDaySlot(
    var date: String,
    var timeSlot: TimeSlot
) {
    companion object {
        fun createNow(): SingleTimeDaySlot {
            val date = FormatUtils.date2Str(Date())
            val hours = Date().hours
            // At 23:xx this gives an end hour of 24, not 0.
            return SingleTimeDaySlot(date, TimeSlot(hours, hours + 1, true))
        }
    }
}
