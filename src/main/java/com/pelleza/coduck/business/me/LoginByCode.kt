/*
 * Logs in with a phone number and verification code, sending the request on the IO dispatcher and
 * reporting the outcome to onComplete as a success flag, a message and user info.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.base.AppBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileEditViewModel.loginByCodeBlock(
        phoneNum: String,
        verifyCode: String,
        onComplete: ((isSuccess: Boolean, errorMsg: String?, userInfo: BaseUserInfo?) -> Unit)
) {
    try {
        // Only the request is moved to IO; the callback runs on the calling dispatcher.
        val response = withContext(Dispatchers.IO) {
            loginByCodeResponse(phoneNum, verifyCode)
        }
        val responseBody = response.body()
        if (!response.isSuccessful || responseBody == null) {
            onComplete.invoke(
                false,
                AppBase.instance.getString(R.string.common_network_error_tips),
                null
            )
            return
        }
        // 处理登陆结果响应
        if (responseBody.success) {
            TrackManager.getInstance().trackLogin()
            val userInfoWithToken = responseBody.data
            // A missing token is stored as an empty string.
            val token = userInfoWithToken?.token ?: ""

            // 保存Token
            NetworkManager.updateToken(token)

            onComplete.invoke(true, "", userInfoWithToken?.user)
        } else {
            onComplete.invoke(false, responseBody.error?.errorMessage ?: "", null)
        }
    } catch (e: Exception) {
        // Any exception, including coroutine cancellation, becomes a failure carrying a fixed
        // prefix plus the exception message.
        onComplete.invoke(false, "登陆失败：${e.localizedMessage ?: ""}", null)
    }
}
