package com.pelleza.coduck.api.reddot

/**
 * Unread order counts for each side. Returned by reddotInfo and sent to resetInfo; on reset only
 * the current role's count is set to 0 and the other stays null, so Gson leaves it out of the body
 * and the server keeps it.
 */
class ReddotEntity {
    var userOrderCount: Int? = null
    var coachOrderCount: Int? = null
}
