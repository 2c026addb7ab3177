/*
 * Pairs a price with a duration text whose unit is hours "小时", minutes "分钟" or days "天". The
 * helpers strip the unit and parse the number; text with none of these units yields 0.0.
 */
package com.pelleza.coduck.api.activity

class PriceDurationInfo(var price: Double, var durationStr: String) {

    companion object {
        fun getDurationNumInHours(duration: String): Double {
            return when {
                duration.contains("小时") -> duration.replace("小时", "").toDouble()
                duration.contains("分钟") -> duration.replace("分钟", "").toDouble() / 60
                duration.contains("天") -> duration.replace("天", "").toDouble() * 24
                else -> 0.0
            }
        }

        /**
         * Takes 12 off anything of 24 hours or more, so "1天" needs 12 hours.
         */
        fun getDurationNumInHoursNeed(duration: String): Double {
            val oriDuration = getDurationNumInHours(duration)
            return if (oriDuration >= getMaxHoursInDay()) {
                oriDuration - 12
            } else {
                oriDuration
            }
        }

        fun isInDayMode(duration: String): Boolean {
            return duration.contains("天")
        }

        fun getMaxHoursInDay(): Int {
            return 24
        }
    }

    /**
     * Returns the number without unit conversion, so "30分钟" gives 30.0.
     */
    fun getDurationNum(): Double {
        return when {
            durationStr.contains("小时") -> durationStr.replace("小时", "").toDouble()
            durationStr.contains("分钟") -> durationStr.replace("分钟", "").toDouble()
            durationStr.contains("天") -> durationStr.replace("天", "").toDouble()
            else -> 0.0
        }
    }

    fun getDurationNumInHours(): Double {
        return when {
            durationStr.contains("小时") -> durationStr.replace("小时", "").toDouble()
            durationStr.contains("分钟") -> durationStr.replace("分钟", "").toDouble() / 60
            durationStr.contains("天") -> durationStr.replace("天", "").toDouble() * 24
            else -> 0.0
        }
    }
}
