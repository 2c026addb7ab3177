package com.pelleza.coduck.api.profile

/**
 * Body of createCover and updateProfile: the owner's user id and the cover image url.
 */
class CreateProfileVo {
    var userId: Long? = null
    var coverPhoto: String? = null
}
