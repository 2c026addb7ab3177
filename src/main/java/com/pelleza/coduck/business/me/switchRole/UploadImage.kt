package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.api.oss.OSSService
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun SwitchRoleViewModel.uploadImage(image: LocalMedia, prefix: String, onComplete: ((Boolean, String, String) -> Unit)?) {
    // A coroutine is launched inside the upload callback so the suspending notifyUploadImageOnMain
    // can be called from it.
    OSSService.shared.uploadImage(image, prefix) { result, url, msg ->
        // 在主线程中回调结果
        GlobalScope.launch {
            notifyUploadImageOnMain(onComplete, result, url, msg)
        }
    }
}
