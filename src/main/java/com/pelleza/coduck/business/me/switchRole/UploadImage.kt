/*
 * Uploads a picked image through the shared OSS service in two forms. One form takes a callback
 * and delivers the result on the main thread. The other is a suspend function that starts the
 * upload on the IO dispatcher.
 */
package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.api.oss.OSSService
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun SwitchRoleViewModel.uploadImageRequest(image: LocalMedia, prefix: String, onComplete: ((Boolean, String, String) -> Unit)?) {
    OSSService.shared.uploadImage(image, prefix) { result, url, msg ->
        // 在主线程中回调结果
        GlobalScope.launch {
            // A null URL or message from the uploader becomes an empty string.
            notifyUploadImageOnMain(onComplete, result, url ?: "", msg ?: "")
        }
    }
}

suspend fun uploadImage(image: LocalMedia, prefix: String, onComplete: (Boolean, String, String) -> Unit) {
    withContext(Dispatchers.IO) {
        uploadImageWork(image, prefix, onComplete)
    }
}

private fun uploadImageWork(image: LocalMedia, prefix: String, onComplete: (Boolean, String, String) -> Unit) =
    OSSService.shared.uploadImage(image, prefix) { result, url, msg -> onComplete(result, url ?: "", msg ?: "") }
