/*
 * Describes one media item of a user, with every field nullable. A simple check is built on top of
 * those fields: the item is ready only when its status is PUBLIC, and available when it is also
 * given a non-null media URL.
 */
package com.pelleza.coduck.api.media

class UserMediaEntity {
    val mediaId: Long? = null
    val userId: Long? = null
    val mediaUrl: String? = null
    val coverUrl: String? = null
    val mediaType: String? = null
    val duration: Int? = null
    val orderNo: Int? = null
    val isBanned: Boolean? = null
    val status: UserMediaStatusEnum? = null

    fun isStatusReady(): Boolean {
        return status == UserMediaStatusEnum.PUBLIC
    }

    fun isAvailable(): Boolean {
        return isStatusReady() && mediaUrl != null
    }

    /**
     * The match is exact and case-sensitive, so a null mediaType or "VIDEO" yields false.
     */
    fun isVideo(): Boolean {
        return "video" == mediaType
    }
}
