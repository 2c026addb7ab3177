/*
 * Builds the two parts of upload's object key: a folder prefix for each ObjectType and a hex
 * SHA-256 of the payload.
 */
package com.pelleza.coduck.api.oss

import java.security.MessageDigest

internal fun OSSService.getObjectPrefix(type: ObjectType) : String {
    return when(type) {
        ObjectType.IMAGE -> "images/"
        ObjectType.VIDEO -> "videos/"
        ObjectType.OTHER -> "others/"
    }
}


fun ByteArray.calculateSHA256(): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(this)
    // Each byte becomes two lowercase hex digits, giving a 64-character string.
    return hashBytes.joinToString("") { "%02x".format(it) }
}
