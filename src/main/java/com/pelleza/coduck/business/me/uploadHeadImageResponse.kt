/*
 * Builds a request that sets only the head picture URL and sends it through the view model's user
 * service, returning the raw response on the caller's dispatcher.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response

suspend fun uploadHeadImageResponse(
    model: ProfileEditViewModel,
    url: String
): Response<EmptyResponse> {
    return model.userService.updateUserInfo(
        UpdateUserRequest().apply {
            headPic = url
        }
    )
}
