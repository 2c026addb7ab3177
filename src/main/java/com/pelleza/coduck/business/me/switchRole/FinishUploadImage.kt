package com.pelleza.coduck.business.me.switchRole

/**
 * Passes the upload result, URL and message to the optional callback, if one is set.
 */
fun SwitchRoleViewModel.finishUploadImage(onComplete: ((Boolean, String, String) -> Unit)?, result: Boolean, url: String, msg: String) {
    onComplete?.invoke(result, url, msg)
}
