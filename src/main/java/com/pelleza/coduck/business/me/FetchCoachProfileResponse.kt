/*
 * Requests the coach profile for UserStatusManager's current user id, sending -1 when no id is
 * set.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.profile.ProfileInfoResponse
import com.pelleza.coduck.business.UserStatusManager
import retrofit2.Response

internal suspend fun ProfileEditViewModel.fetchCoachProfileResponse(): Response<ProfileInfoResponse> {
    return profileService.fetchCoachProfile(UserStatusManager.userId.value ?: -1L)
}
