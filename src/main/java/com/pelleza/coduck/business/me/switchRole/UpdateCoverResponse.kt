/*
 * Builds a profile request holding the current user id and the cover URL. It sends the request to
 * the create endpoint when isCreate is true, and to the profile update endpoint otherwise.
 */
package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response

suspend fun SwitchRoleViewModel.updateCoverResponse(isCreate: Boolean, url: String): Response<EmptyResponse> {
    return if (isCreate) {
        val createProfileVo = com.pelleza.coduck.api.profile.CreateProfileVo()
        // The user id is read from its current value at call time.
        createProfileVo.userId = com.pelleza.coduck.business.UserStatusManager.userId.value
        createProfileVo.coverPhoto = url
        this.profileService.createCover(createProfileVo)
    } else {
        val createProfileVo = com.pelleza.coduck.api.profile.CreateProfileVo()
        createProfileVo.userId = com.pelleza.coduck.business.UserStatusManager.userId.value
        createProfileVo.coverPhoto = url
        this.profileService.updateProfile(createProfileVo)
    }
}
