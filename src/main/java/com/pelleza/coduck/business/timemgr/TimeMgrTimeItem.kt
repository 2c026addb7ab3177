/*
 * An hourly slot row with view type 2, whose state changes when the user taps it.
 */
package com.pelleza.coduck.business.timemgr

data class TimeMgrTimeItem(val date: String, val time: Int, var state: Int) : TimeMgrItem(2)
