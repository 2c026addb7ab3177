/*
 * Fixes the CommonResponse payload type to UserProfileEntity and passes every argument straight to
 * the parent constructor.
 */
package com.pelleza.coduck.api.profile

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class ProfileInfoResponse(statusCode: Int, success: Boolean, data: UserProfileEntity?, error: ErrorData) :
    CommonResponse<UserProfileEntity>(statusCode, success, data, error)
