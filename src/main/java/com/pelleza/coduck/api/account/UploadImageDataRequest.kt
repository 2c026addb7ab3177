/*
 * Request body that names an image and carries its data as a string for upload.
 */
package com.pelleza.coduck.api.account

data class UploadImageDataRequest(
    var name: String,
    var data: String
)
