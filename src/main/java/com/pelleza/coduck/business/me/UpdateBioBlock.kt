/*
 * Sends a new bio to the server on the IO dispatcher; only a successful reply updates the bio held
 * by UserStatusManager.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新个人简介网络逻辑块。
 *
 * 发送更新请求，成功后同步全局状态并通知调用方。
 */
internal suspend fun ProfileEditViewModel.updateBioBlock(
    newBio: String,
    onComplete: ((success: Boolean) -> Unit)?
) {
    try {
        val response = withContext(Dispatchers.IO) {
            updateBioResponse(newBio)
        }

        if (response.isSuccessful) {
            // The shared state changes before the callback runs, so it is already updated when
            // success is reported.
            UserStatusManager.updateBio(newBio)
            onComplete?.invoke(true)
        } else {
            // A null callback means no one is told of the result.
            onComplete?.invoke(false)
        }
    } catch (e: Exception) {
        PelleZaLogger.e("profile", e.message ?: "")
        onComplete?.invoke(false)
    }
}
