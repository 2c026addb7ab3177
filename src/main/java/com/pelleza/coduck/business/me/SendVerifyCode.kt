/*
 * Requests a verification code on the IO dispatcher and reports to onComplete, using the HTTP
 * error body or the exception message as failure text.
 */
package com.pelleza.coduck.business.me

import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileEditViewModel.sendVerifyCodeBlock(
        phoneNumber: String,
        onComplete: ((isSuccess: Boolean, msg: String?) -> Unit)
) {
    try {
        val result = withContext(Dispatchers.IO) { requestVerifyCode(phoneNumber) }
        if (result.isSuccessful) {
            onComplete.invoke(true, "验证码已发送")
        } else {
            // An OkHttp error body can be read only once, so this call consumes it.
            onComplete.invoke(false, (result.errorBody()?.string() ?: ""))
        }
    } catch (e: Exception) {
        PelleZaLogger.e("profile", e.message ?: "")
        onComplete.invoke(false, ("发送验证码失败：" + (e.localizedMessage ?: "")))
    }
}
