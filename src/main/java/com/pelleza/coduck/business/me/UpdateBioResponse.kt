/*
 * Builds an update request with its bio set and sends it through userService, returning the raw
 * Retrofit response.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response

/**
 * 更新个人简介网络请求。
 */
internal suspend fun ProfileEditViewModel.updateBioResponse(newBio: String): Response<EmptyResponse> {
    val request = UpdateUserRequest()
    request.bio = newBio
    return userService.updateUserInfo(request)
}
