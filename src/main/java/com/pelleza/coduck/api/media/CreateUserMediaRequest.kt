package com.pelleza.coduck.api.media

/**
 * Body of createMedia. mediaType is an UploadedMediaType name ("IMAGE", "VIDEO") and orderNo the
 * album slot.
 */
class CreateUserMediaRequest {
    var userId: Long? = null
    var mediaUrl: String? = null
    var mediaType: String? = null
    var orderNo: Int? = null
}
