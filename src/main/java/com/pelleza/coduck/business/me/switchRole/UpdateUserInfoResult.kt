/*
 * Sends the view model's currently selected tags as a user info update and returns the raw
 * response.
 */
package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response

suspend fun SwitchRoleViewModel.updateUserInfoResult(): Response<EmptyResponse> {
    val updateUserRequest = com.pelleza.coduck.api.user.UpdateUserRequest()
    updateUserRequest.tags = this.selectedTags
    return this.userService.updateUserInfo(updateUserRequest)
}
