/*
 * Day label, weekday text and a selection flag toggled by taps.
 */
package com.pelleza.coduck.business.timemgr

data class TimeMgrDaySlot( val date: String,
                           val dayOfWeek: String,
                           var isSelected: Boolean = false)
