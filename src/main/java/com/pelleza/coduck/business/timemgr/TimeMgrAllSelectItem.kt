/*
 * A date with a mutable int state, as a TimeMgrItem built with 1.
 */
package com.pelleza.coduck.business.timemgr

data class TimeMgrAllSelectItem(val date:String,var state:Int): TimeMgrItem(1)
