/*
 * Data of an activity-list reply: nullable courses plus a hasMore flag.
 */
package com.pelleza.coduck.api.course

class InnerActivitiesResponse {
    val courses: ArrayList<ActivityEntity>? = null
    val hasMore: Boolean = false
}
