/*
 * The base for adapter rows, where type is the RecyclerView view type that each subclass fixes.
 */
package com.pelleza.coduck.business.timemgr

abstract class TimeMgrItem(val type: Int)
