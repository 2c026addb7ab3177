package com.pelleza.coduck.business.me.switchRole

import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The upload work runs on the IO dispatcher, so the calling thread is not blocked while it runs.
 */
suspend fun uploadImage(image: LocalMedia, prefix: String, onComplete: (Boolean, String, String) -> Unit) {
    withContext(Dispatchers.IO) {
        uploadImageWork(image, prefix, onComplete)
    }
}
