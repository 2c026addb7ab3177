/*
 * Typed CommonResponse for register; it shares InnerLoginResponse with login, so both return a
 * token and a user.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class UserRegisterResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerLoginResponse?,
    error: ErrorData
) : CommonResponse<InnerLoginResponse>(
    statusCode,
    success, data, error
)
