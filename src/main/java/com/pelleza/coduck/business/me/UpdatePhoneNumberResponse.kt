/*
 * Builds an update request with the phone number set and sends it through userService, returning
 * the Retrofit response for the caller to check.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response

/**
 * 更新手机号网络请求。
 */
internal suspend fun ProfileEditViewModel.updatePhoneNumberResponse(phoneNum: String): Response<EmptyResponse> {
    val request = UpdateUserRequest()
    request.phoneNumber = phoneNum
    return userService.updateUserInfo(request)
}
