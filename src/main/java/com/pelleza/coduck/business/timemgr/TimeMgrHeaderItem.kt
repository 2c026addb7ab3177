/*
 * A date header row, always view type 0, whose text is shown above its group.
 */
package com.pelleza.coduck.business.timemgr

data class TimeMgrHeaderItem(val date: String) : TimeMgrItem(0)
