/*
 * Forwards a result, URL and message unchanged to the optional callback.
 */
package com.pelleza.coduck.business.me

fun uploadHeadImageResult(
    result: Boolean,
    url: String,
    msg: String,
    onComplete: ((Boolean, String, String) -> Unit)?
) {
    onComplete?.invoke(result, url, msg)
}
