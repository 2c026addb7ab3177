/*
 * A page of activities with a more-pages flag; setters are private.
 */
package com.pelleza.coduck.api.activity

class InnerActivitiesResponse {

    var courses: ArrayList<ActivityEntity>? = null
        private set
    var hasMore: Boolean = false
        private set
}
