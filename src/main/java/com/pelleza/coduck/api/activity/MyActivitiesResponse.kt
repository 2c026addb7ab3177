/*
 * A page of activities and a more-pages flag, as returned by fetchActivities.
 */
package com.pelleza.coduck.api.activity

class MyActivitiesResponse {
    var activities: ArrayList<ActivityEntity>? = null
    var hasMore: Boolean = false
}
