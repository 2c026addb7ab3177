/*
 * Pairs an uploaded media URL with its type, stored as an UploadedMediaType ordinal; the default
 * is IMAGE, ordinal 0.
 */
package com.pelleza.coduck.api

data class UploadedMediaInfo(
    var mediaUrl: String? = null,
    var mediaType: Int = UploadedMediaType.IMAGE.ordinal
)
