/*
 * Sends a new birthday on the IO dispatcher; on a successful reply it stores the date in
 * UserStatusManager before calling back with true.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.common.utils.PelleZaLogger
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新生日网络逻辑块。
 *
 * 发送更新请求，成功后同步全局状态并通知调用方。
 */
internal suspend fun ProfileEditViewModel.updateBirthdayBlock(
    birth: Date,
    onComplete: (success: Boolean) -> Unit
) {
    try {
        val response = withContext(Dispatchers.IO) {
            updateBirthdayResponse(birth)
        }

        if (response.isSuccessful) {
            UserStatusManager.updateBirthday(birth)
            onComplete(true)
        } else {
            // A failed reply and a thrown exception both report false, with no message.
            onComplete(false)
        }
    } catch (e: Exception) {
        PelleZaLogger.e("profile", e.message ?: "")
        onComplete(false)
    }
}
