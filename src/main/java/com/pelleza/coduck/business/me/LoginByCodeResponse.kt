package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.user.UserLoginRequest
import com.pelleza.coduck.api.user.UserLoginResponse
import retrofit2.Response

/**
 * Runs on the caller's dispatcher; loginByCodeBlock wraps it in IO.
 */
internal suspend fun ProfileEditViewModel.loginByCodeResponse(phoneNum: String, verifyCode: String): Response<UserLoginResponse> {
    return userService.loginByCode(
        UserLoginRequest().also {
            it.phoneNumber = phoneNum
            it.code = verifyCode
        }
    )
}
