/*
 * Typed CommonResponse for loginByCode; its nullable data holds the token and the user record.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class UserLoginResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerLoginResponse?,
    error: ErrorData
) : CommonResponse<InnerLoginResponse>(
    statusCode,
    success,
    data,
    error
)
