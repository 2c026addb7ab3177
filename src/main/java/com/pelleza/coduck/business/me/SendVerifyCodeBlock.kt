/*
 * Asks the server for a verification code on the IO dispatcher, then reports success or failure,
 * with a message, to the caller's callback.
 */
package com.pelleza.coduck.business.me

import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送验证码逻辑块。
 *
 * 执行网络请求，根据HTTP响应结果通知调用方。
 */
internal suspend fun ProfileEditViewModel.sendVerifyCodeBlock(
    onComplete: (success: Boolean, message: String) -> Unit
) {
    try {
        val response = withContext(Dispatchers.IO) {
            requestVerifyCodeForPhoneNumber()
        }

        if (response.isSuccessful) {
            onComplete(true, "验证码已发送")
        } else {
            // A failed reply passes its error body text, or an empty string when there is no body.
            val errMsg = response.errorBody()?.string() ?: ""
            onComplete(false, errMsg)
        }
    } catch (e: Exception) {
        // Any thrown exception is logged and reported as a failure built from its localized
        // message.
        PelleZaLogger.e("profile", e.message ?: "")
        onComplete(false, "发送验证码失败：${e.localizedMessage ?: ""}")
    }
}
