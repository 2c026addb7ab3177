/*
 * Mutable filter body for feed/filter. Every criterion starts null, while isRefresh starts true.
 */
package com.pelleza.coduck.api.feed

class FeedFilterRequest {
    var isRefresh: Boolean = true
    var genders: ArrayList<Int>? = null
    var ageMin: Int? = null
    var ageMax: Int? = null
    var distance: Int? = null
    var channelId: Long? = null
    var earliest: Int? = null
}
