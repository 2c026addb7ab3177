package com.pelleza.coduck.api.user

/**
 * Body of Tencent Cloud's getfaceid call. Field names follow that endpoint. liveService left null is
 * not sent; sourcePhotoStr is a Base64 image and sourcePhotoType "2" marks it as a clear photo.
 */
class VerificationFaceIdRequest {
    var webankAppId: String? = null
    var orderNo: String? = null
    var name: String? = null
    var idNo: String? = null
    var userId: String? = null
    var sourcePhotoStr: String? = null
    var sourcePhotoType: String? = null
    var liveService: String? = null
    var version: String? = null
    var sign: String? = null
    var nonce: String? = null
}
