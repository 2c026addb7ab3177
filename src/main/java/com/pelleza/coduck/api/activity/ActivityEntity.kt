/*
 * Models one bookable activity, with its prices, media, sales count and available days, and works
 * out the earliest start at which it can be booked. getFirstAvailableTime splits availableTimes
 * into one-hour slots with separateTime. It then tries each price's duration, cheapest first,
 * against each day in date order. The companion helpers checkDayAvailable,
 * checkDayModeTimeAvailable and getMaxAvailableDuration decide whether a slot can hold that
 * duration. Durations become hours through PriceDurationInfo, and spans of a day or more have 12
 * hours taken off before they are compared.
 */
package com.pelleza.coduck.api.activity

import com.pelleza.coduck.api.MediaInfo
import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.business.profile.activity.DaySlot
import com.pelleza.coduck.business.profile.activity.TimeSlot
import com.pelleza.common.utils.FormatUtils

class ActivityEntity {

    var id: Long? = null
    var name: String? = null
    var activityTags: ArrayList<String>? = null
    var content: String? = null
    var isPublic: Int? = null
    var topic: String? = null
    var city: String? = null
    var isTop: Int? = null
    var media: List<MediaInfo>? = null
    var prices: ArrayList<PriceDurationInfo> = ArrayList()
    var availableTimes: ArrayList<DaySlot>? = null
    var availableLocationsV2: ArrayList<LocationEntity> = ArrayList()
    /**
     * An entity starts as IN_REVIEW until another status is assigned.
     */
    var status: ActivityStatus = ActivityStatus.IN_REVIEW
    var soldCount: Int = 0

    /**
     * Returns the cheapest price entry, or null when there are no prices; sortedBy is stable, so
     * among equal prices the first in list order wins.
     */
    val minPriceDuration: PriceDurationInfo? get() {
        if (prices.isNotEmpty()) {
            return prices.sortedBy { it.price }[0]
        }
        return null
    }

    /**
     * Returns the first media item's cover URL, or an empty string when media is null, empty or
     * that URL is null.
     */
    val defaultCover: String get() {
        media?.let {
            if (it.isNotEmpty()) {
                return media!![0].coverUrl ?: ""
            }
        }
        return ""
    }

    /**
     * Builds a new list without every item whose cover matches url; a null media list stays null.
     */
    fun removeCover(url: String) {
        media = media?.filter {
            it.coverUrl != url
        }
    }

    /**
     * Buckets the count at 100000, 50000, 10000, 2000 and 500, checking the largest first, so 2500
     * falls in the 2000 bucket and 499 shows the exact count.
     */
    val soldCountText: String? get() {
        if (soldCount >= 100000) {
            return "10w+人订过"
        }
        if (soldCount >= 50000) {
            return "5w+人订过"
        }
        if (soldCount >= 10000) {
            return "1w+人订过"
        }
        if (soldCount >= 2000) {
            return "2000+人订过"
        }
        if (soldCount >= 500) {
            return "500+人订过"
        }
        return "${soldCount}人订过"
    }

    /**
     * Returns the first slot that is available, fits a price's duration and meets the day-mode
     * start-hour rule, or null if none does or availableTimes is null.
     */
    fun getFirstAvailableTime(isShot: Boolean = true): String? {
        var timeSlots: List<DaySlot>? = arrayListOf()
        availableTimes?.let {
            timeSlots = separateTime(it)
        } ?: kotlin.run {
            return null
        }
        // Dates are compared as strings here, so day order follows their lexical order.
        timeSlots = timeSlots?.sortedBy {
            it.date
        }
        // Trying durations in ascending price order favours a start time bookable at the cheapest
        // option.
        val durations = prices.sortedBy { it.price }.map { it.durationStr }
        for (d in durations) {
            for (t in timeSlots!!) {
                if (checkDayAvailable(timeSlots, d, t)) {
                    t.timeSlots?.let {
                        for (tt in it) {
                            if (!checkDayModeTimeAvailable(d, tt.startTime)) {
                                continue
                            }
                            // Uses the split list, so the consecutive run is counted in one-hour
                            // steps from this slot.
                            val maxDuration = getMaxAvailableDuration(timeSlots, t, tt)
                            if (!checkDurationNotEnough(d, maxDuration)) {
                                if (tt.isAvailable){
                                    // With isShot the date is reformatted by
                                    // FormatUtils.formatDaywithTomorrow; otherwise the raw date
                                    // string is used.
                                    if (isShot) {
                                        val date = FormatUtils.str2Date(t.date)
                                        return "${
                                            FormatUtils.formatDaywithTomorrow(
                                                date
                                            )
                                        } ${FormatUtils.formatStartTime(tt.startTime)}"

                                    } else {
                                        return "${t.date} ${FormatUtils.formatStartTime(tt.startTime)}"
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    companion object {

        /**
         * True if the day has any available slot; when a duration is given, that slot must also
         * fit it and, for day-mode durations, start between hours 7 and 12. A null slot list gives
         * false.
         */
        fun checkDayAvailable(
            daySlots: List<DaySlot>?,
            duration: String?,
            daySlot: DaySlot
        ): Boolean {
            daySlot.timeSlots?.let {
                for (slot in it) {
                    if (slot.isAvailable) {
                        if (duration != null) {
                            val maxDuration = getMaxAvailableDuration(daySlots, daySlot, slot)
                            if (!checkDurationNotEnough(duration, maxDuration)) {
                                if (checkDayModeTimeAvailable(duration, slot.startTime)) {
                                    return true
                                }
                            }
                        } else {
                            return true
                        }
                    }
                }
                return false
            } ?: kotlin.run {
                return false
            }
        }

        fun getMaxHoursInDay() = PriceDurationInfo.getMaxHoursInDay()

        /**
         * Returns true when the duration is null or needs more hours than are available, e.g. "1天"
         * is 24 hours, reduced by 12 to 12, so it fits only if maxAvailableDuration is at least
         * 12.
         */
        fun checkDurationNotEnough(duration: String?, maxAvailableDuration: Double): Boolean {
            if (duration == null) {
                return true
            } else {
                val oriDuration = PriceDurationInfo.getDurationNumInHours(duration)
                val heightHoursDuration = if (oriDuration >= getMaxHoursInDay()) {
                    oriDuration - 12
                } else {
                    oriDuration
                }
                if (heightHoursDuration > maxAvailableDuration) {
                    return true
                }
            }
            return false
        }

        /**
         * Durations counted in days may only start at hours 7 to 12 inclusive; other durations may
         * start at any hour, and a null duration never passes.
         */
        fun checkDayModeTimeAvailable(duration: String?, startTime: Int): Boolean {
            duration?.let {
                return if (PriceDurationInfo.isInDayMode(duration)) {
                    startTime in 7..12
                } else {
                    true
                }
            } ?: kotlin.run {
                return false
            }
        }

        /**
         * Adds up the hours of unbroken available time from startTime, first on the same day and
         * then on the following calendar days, and takes 12 off a total above 24. Example: with
         * 9–10, 10–11 and 11–12 available and 12–13 unavailable, starting at 9 gives 1, 2, 3, then
         * stops at 12 and returns 3.
         */
        fun getMaxAvailableDuration(
            daySlots: List<DaySlot>?,
            daySlot: DaySlot?,
            startTime: TimeSlot
        ): Double {
            var result = 0.0
            if (daySlot != null && daySlot.timeSlots != null) {
                var found = false
                var nextServiceEndPoint = 0
                // Consecutive slots on the same day, starting from the requested start time
                for (value in daySlot.timeSlots!!) {
                    if (value.startTime == startTime.startTime) {
                        nextServiceEndPoint = value.endTime
                        // An unavailable starting slot returns 0.0 at once.
                        if (!startTime.isAvailable) {
                            return result
                        }
                        result = (value.endTime - startTime.startTime).toDouble()
                        found = true
                        continue
                    }
                    if (found) {
                        // A gap, or an unavailable slot after the start, ends the run; its length
                        // is measured up to that slot's start.
                        if (value.startTime != nextServiceEndPoint || !value.isAvailable) {
                            val partial = (value.startTime - startTime.startTime).toDouble()
                            return if (partial > getMaxHoursInDay()) partial - 12 else partial
                        }
                        result = (value.startTime - startTime.startTime + value.endTime - value.startTime).toDouble()
                        nextServiceEndPoint = value.endTime
                    }
                }
                // Continue into the following consecutive days
                val nowDaySlotIndex = daySlots!!.indexOf(daySlot)
                var date = daySlot.date
                for ((index, t) in daySlots.withIndex()) {
                    if (index > nowDaySlotIndex) {
                        // The run may only carry over into the next calendar day as reported by
                        // FormatUtils.getDaysAfterDate; a skipped date ends it.
                        if (t.date != FormatUtils.getDaysAfterDate(date, 1)) {
                            return if (result > getMaxHoursInDay()) result - 12 else result
                        }
                        if (t.timeSlots == null) {
                            return if (result > getMaxHoursInDay()) result - 12 else result
                        }
                        var extraTimes = 0.0
                        for (tt in t.timeSlots!!) {
                            // Hours wrap at midnight, so a run ending at 24 must continue with a
                            // slot starting at 0.
                            if (tt.startTime != nextServiceEndPoint % 24 || !tt.isAvailable) {
                                val total = result + extraTimes
                                return if (total > getMaxHoursInDay()) total - 12 else total
                            }
                            extraTimes += (tt.endTime - tt.startTime)
                            nextServiceEndPoint = tt.endTime
                        }
                        result += extraTimes
                    }
                    date = t.date
                }
            }
            return if (result > getMaxHoursInDay()) result - 12 else result
        }

        /**
         * Turns each slot into one-hour slots with the same availability, e.g. an available 9–12
         * becomes 9–10, 10–11 and 11–12. A slot whose end is not past its start adds nothing, and
         * a day with null slots gets an empty list.
         */
        fun separateTime(daySlots: ArrayList<DaySlot>): ArrayList<DaySlot> {
            val result = ArrayList<DaySlot>()
            daySlots.forEach {
                val timeSlots = ArrayList<TimeSlot>()
                it.timeSlots?.forEach { origin ->
                    var startTime = origin.startTime
                    val endTime = origin.endTime
                    while (startTime < endTime) {
                        // Arguments are evaluated left to right, so the start is read before ++
                        // and each new slot is exactly one hour long.
                        val newTime = TimeSlot(startTime, ++startTime, origin.isAvailable)
                        timeSlots.add(newTime)
                    }
                }
                result.add(DaySlot(it.date, timeSlots))
            }
            return result
        }
    }
}
