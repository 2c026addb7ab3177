/*
 * Builds an update request with the birthday formatted as text and an age computed from that date,
 * then sends it via userService.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.network.EmptyResponse
import com.pelleza.common.utils.FormatUtils
import java.util.Date
import retrofit2.Response

/**
 * 更新生日网络请求。
 *
 * 根据生日自动计算年龄并一并提交。
 */
internal suspend fun ProfileEditViewModel.updateBirthdayResponse(birth: Date): Response<EmptyResponse> {
    val request = UpdateUserRequest()
    request.birthday = FormatUtils.date2Str(birth)
    // Age comes from the same date, so both fields describe one birthday.
    request.age = FormatUtils.calcAgeFromBirthday(birth)
    return userService.updateUserInfo(request)
}
