/*
 * An extension on ProfileEditViewModel uploads a chosen image to OSS under "avatars". It then
 * sends the stored object name to the backend and reports each outcome to the optional callback on
 * the main thread. Control passes from the OSS completion callback into a new coroutine. That
 * coroutine calls uploadHeadImageResponse on IO, then hands off to the success, failure or
 * exception handler on Main.
 */
package com.pelleza.coduck.business.me

import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.coduck.api.oss.OSSService
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ProfileEditViewModel.performHeadImageUpload(
    image: LocalMedia,
    onComplete: ((success: Boolean, objName: String?, message: String?) -> Unit)? = null
) {
    withContext(Dispatchers.IO) {
        OSSService.shared.uploadImage(image, "avatars") { result, name, msg ->
            GlobalScope.launch {
                // The backend call is made only when the upload succeeded and returned a non-empty
                // object name.
                if (result && !name.isNullOrEmpty()) {
                    try {
                        val response = withContext(Dispatchers.IO) {
                            uploadHeadImageResponse(this@performHeadImageUpload, name)
                        }

                        if (response.isSuccessful) {
                            withContext(Dispatchers.Main) {
                                uploadHeadImageSuccess(name, onComplete)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                uploadHeadImageFailure(name, response, onComplete)
                            }
                        }
                    } catch (e: Exception) {
                        // A null exception message is logged as an empty string.
                        PelleZaLogger.e("profile", e.message ?: "")
                        withContext(Dispatchers.Main) {
                            uploadHeadImageException(name, e, onComplete)
                        }
                    }
                }else{
                    // Reported on the main thread like the other outcomes, since the callback shows
                    // a toast; returning here skips uploadHeadImageResult.
                    withContext(Dispatchers.Main) {
                        onComplete?.invoke(result, name, msg)
                    }
                    return@launch
                }
                // This runs after the backend call whatever its outcome, including a caught
                // exception. A null OSS message is passed on as an empty string.
                withContext(Dispatchers.Main) {
                    uploadHeadImageResult(result, name, msg ?: "", onComplete)
                }
            }
        }
    }
}
