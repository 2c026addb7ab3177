/*
 * Holds one activity as the activity API sends and receives it, with helpers that turn its raw
 * lists into display strings. The helpers read only the first, cheapest or earliest usable entry.
 * Missing or empty media and locations fall back to an empty string, and missing time slots fall
 * back to a placeholder. Prices must hold at least one entry.
 */
package com.pelleza.coduck.api.course

import com.pelleza.coduck.api.MediaInfo
import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.business.profile.activity.DaySlot
import com.pelleza.common.utils.FormatUtils

class ActivityEntity {
    var id: Long? = null
    var name: String? = null
    var content: String? = null
    var topic: String? = null
    var media: List<MediaInfo>? = null
    var prices = arrayListOf<PriceDurationInfo>()
    var soldCount = 0
    var availableLocations = arrayListOf<String>()
    var availableTimes: ArrayList<DaySlot>? = null
    var city: String? = null
    var isTop: Int? = null
    var isPublic: Int? = null
    /**
     * Status used when none is set or none is deserialized.
     */
    var status: ActivityStatus = ActivityStatus.IN_REVIEW

    // Price per unit of duration of the cheapest option
    fun getPriceBase(): Double {
        // Sorts by total price, not by price per unit, then divides. With (60.0, 1) and (100.0, 4)
        // it picks 60.0 and returns 60.0, not 25.0.
        return prices.sortedBy { it.price }[0].let {
            it.price / it.duration
        }
    }

    fun getDefaultCover(): String {
        if (media.isNullOrEmpty()) {
            return ""
        }
        return media!![0].coverUrl.orEmpty()
    }

    fun getDefaultDistance(): String {
        return ""
    }

    fun getDefaultLocation(): String {
        if (availableLocations.size > 0) {
            return availableLocations[0]
        }
        return ""
    }

    fun removeCover(url: String) {
        // Drops every entry with that cover URL, duplicates included. Null media stays null.
        media = media?.filter { it.coverUrl != url }
    }

    fun getSoldCountText(): String {
        // Checks run from the highest threshold down, so the first match wins: 1999 gives the 500+
        // text, and any count under 500 is shown exactly.
        return if (soldCount >= 100000) {
            "10w+人订过"
        } else if (soldCount >= 50000) {
            "5w+人订过"
        } else if (soldCount >= 10000) {
            "1w+人订过"
        } else if (soldCount >= 2000) {
            "2000+人订过"
        } else if (soldCount >= 500) {
            "500+人订过"
        } else {
            "${soldCount}人订过"
        }
    }

    fun getFirstAvailableTime(isShot: Boolean = true): String {
        if (availableTimes == null) {
            return "暂无"
        }
        // Scans days in sorted date order and returns the first available slot of the earliest day
        // that has one. Days whose timeSlots is null are skipped.
        val times = availableTimes!!.sortedBy { it.date }
        for (time in times) {
            val slot = time.timeSlots?.firstOrNull { it.isAvailable() }
            if (slot != null) {
                // With isShot, the parsed date goes through formatDaywithTomorrow; otherwise the
                // date string is used as stored.
                return if (isShot) {
                    FormatUtils.formatDaywithTomorrow(FormatUtils.str2Date(time.date)) + " ${
                        FormatUtils.formatStartTime(slot.startTime)
                    }"
                } else {
                    "${time.date} ${FormatUtils.formatStartTime(slot.startTime)}"
                }

            }
        }
        return "暂无"
    }
}
