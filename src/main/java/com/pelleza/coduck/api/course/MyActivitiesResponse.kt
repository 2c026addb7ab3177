/*
 * Data of one user's activity list for a status, with hasMore.
 */
package com.pelleza.coduck.api.course

class MyActivitiesResponse {
    var activities: ArrayList<ActivityEntity>? = null
    var hasMore: Boolean = false
}
