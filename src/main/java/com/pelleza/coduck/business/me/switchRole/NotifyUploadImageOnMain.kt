/*
 * Switches to the main dispatcher before handing an upload result to finishUploadImage, so
 * callbacks can touch UI state.
 */
package com.pelleza.coduck.business.me.switchRole

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SwitchRoleViewModel.notifyUploadImageOnMain(onComplete: ((Boolean, String, String) -> Unit)?, result: Boolean, url: String, msg: String) {
    withContext(Dispatchers.Main) {
        finishUploadImage(onComplete, result, url, msg)
    }
}
