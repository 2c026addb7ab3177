/*
 * Typed CommonResponse for getUserInfo; its nullable data pairs a BaseUserInfo with a LocationInfo
 * for that user.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class UserInfoResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerUserInfoResponse?,
    error: ErrorData
) : CommonResponse<InnerUserInfoResponse>(
    statusCode,
    success,
    data,
    error
)
