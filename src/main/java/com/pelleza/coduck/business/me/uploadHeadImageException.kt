/*
 * Reports a failed head image upload, passing the exception message or empty text.
 */
package com.pelleza.coduck.business.me

fun uploadHeadImageException(
    url: String,
    e: Exception,
    onComplete: ((Boolean, String, String) -> Unit)?
) {
    onComplete?.invoke(false, url, e.message ?: "")
}
