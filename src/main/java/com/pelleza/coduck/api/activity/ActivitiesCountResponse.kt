package com.pelleza.coduck.api.activity

/**
 * Payload of fetchCount: how many activities the user has. 0 until set.
 */
class ActivitiesCountResponse {
    var count: Long = 0
}
